/*
 * Exposes the app's data operations through one process-wide instance that forwards every
 * AppContract call unchanged to an AppLocalDataSource built over the LiteOrm instance from
 * LiteOrmHelper. Callers receive the Observables the local source creates, so no work happens
 * until they subscribe. The first getInstance call builds that source from App.getInstance(), so
 * the application object must already exist by then.
 */
package com.braletec.cubohue.data;

import com.braletec.cubohue.base.App;
import com.braletec.cubohue.data.bean.NoticeData;
import com.braletec.cubohue.data.bean.CommentNoticeBean;
import com.braletec.cubohue.data.bean.MovieSearchResult;
import com.braletec.cubohue.data.db.LiteOrmHelper;

import java.io.File;
import java.util.List;

import rx.Observable;

public class AppRepository implements AppContract {

    /**
     * volatile makes the double-checked locking in getInstance sound: without it another thread
     * could see a non-null reference to a repository whose construction has not finished.
     */
    private static volatile AppRepository sInstance;
    /**
     * The single backing source; every overridden method delegates to it with no caching or
     * transformation of the result.
     */
    private AppLocalDataSource mLocalDataSource;

    // 防止直接实例化
    private AppRepository() {
        mLocalDataSource = new AppLocalDataSource(App.getInstance(), LiteOrmHelper.getInstance());
    }

    /**
     * Checks once without locking for the common case, then again inside the class lock so that
     * two threads racing on first use create only one repository.
     */
    public static AppRepository getInstance() {
        if (sInstance == null) {
            synchronized (AppRepository.class) {
                if (sInstance == null) {
                    sInstance = new AppRepository();
                }
            }
        }
        return sInstance;
    }

    @Override
    public Observable<File> saveImageToLocal2(String pic_url, String dirPath) {
        return mLocalDataSource.saveImageToLocal2(pic_url,dirPath);
    }
    @Override
    public Observable<List<CommentNoticeBean.DataBean>> updateNoticeNew( List<CommentNoticeBean.DataBean> list) {
        return mLocalDataSource.updateNoticeNew(list);
    }
    @Override
    public Observable<List<CommentNoticeBean.DataBean>> updateNoticeNew2( List<CommentNoticeBean.DataBean> list) {
        return mLocalDataSource.updateNoticeNew2(list);
    }
    @Override
    public Observable<List<CommentNoticeBean.DataBean>> clearNoticesUnreadNew() {
        return mLocalDataSource.clearNoticesUnreadNew();
    }

    @Override
    public Observable<List<CommentNoticeBean.DataBean>> noticeListNew() {
        return mLocalDataSource.noticeListNew();
    }

    @Override
    public Observable<CommentNoticeBean.DataBean> updateNoticeNew(CommentNoticeBean.DataBean notice) {
        return mLocalDataSource.updateNoticeNew(notice);
    }

    @Override
    public Observable<CommentNoticeBean.DataBean> deleteNoticeNew(CommentNoticeBean.DataBean notice) {
        return mLocalDataSource.deleteNoticeNew(notice);
    }

    @Override
    public Observable<List<CommentNoticeBean.DataBean>> deleteNoticeNew(List<CommentNoticeBean.DataBean> list) {
        return mLocalDataSource.deleteNoticeNew(list);
    }

    @Override
    public Observable<List<CommentNoticeBean.DataBean>> insertNoticesNew(List<CommentNoticeBean.DataBean> list) {
        return mLocalDataSource.insertNoticesNew(list);
    }


    @Override
    public Observable<List<CommentNoticeBean.DataBean>> noticeListNew(List<CommentNoticeBean.DataBean> list) {
        return mLocalDataSource.noticeListNew(list);
    }
    @Override
    public Observable<List<MovieSearchResult.SearchMovieDetailBean2>> insertWidget(List<MovieSearchResult.SearchMovieDetailBean2> list) {
        return mLocalDataSource.insertWidget(list);
    }
    @Override
    public Observable<List<MovieSearchResult.SearchMovieDetailBean2>> updateWidget(List<MovieSearchResult.SearchMovieDetailBean2> list) {
        return mLocalDataSource.updateWidget(list);
    }
    @Override
    public Observable<List<MovieSearchResult.SearchMovieDetailBean2>> widgetList() {
        return mLocalDataSource.widgetList();
    }
    @Override
    public Observable<List<MovieSearchResult.SearchMovieDetailBean2>> deleteWidget(List<MovieSearchResult.SearchMovieDetailBean2> list) {
        return mLocalDataSource.deleteWidget(list);
    }

    @Override
    public Observable<List<NoticeData.DataBean>> noticeList() {
        return mLocalDataSource.noticeList();
    }

}
