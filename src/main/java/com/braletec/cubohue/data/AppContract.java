package com.braletec.cubohue.data;

import com.braletec.cubohue.data.bean.NoticeData;
import com.braletec.cubohue.data.bean.CommentNoticeBean;
import com.braletec.cubohue.data.bean.MovieSearchResult;

import java.io.File;
import java.util.List;

import rx.Observable;

/**
 * @filename AppContract
 * @description App数据层的接口
 */
interface AppContract {

    /**
     * 获取通知
     */
    Observable<List<NoticeData.DataBean>> noticeList();

    /**
     * 获取新版通知
     */
    Observable<List<CommentNoticeBean.DataBean>> noticeListNew();

    /**
     * 对获取到的通知列表进行处理
     */
    Observable<List<CommentNoticeBean.DataBean>> noticeListNew(List<CommentNoticeBean.DataBean> list);

    /**
     * 删除通知
     */
    Observable<CommentNoticeBean.DataBean> deleteNoticeNew(CommentNoticeBean.DataBean bean);

    /**
     * 删除通知列表
     */
    Observable<List<CommentNoticeBean.DataBean>> deleteNoticeNew(List<CommentNoticeBean.DataBean> list);

    /**
     * 更新通知
     */
    Observable<CommentNoticeBean.DataBean> updateNoticeNew(CommentNoticeBean.DataBean bean);

    /**
     * 更新通知列表
     */
    Observable<List<CommentNoticeBean.DataBean>> updateNoticeNew(List<CommentNoticeBean.DataBean> list);

    /**
     * 更新通知列表
     */
    Observable<List<CommentNoticeBean.DataBean>> updateNoticeNew2(List<CommentNoticeBean.DataBean> list);

    /**
     * 清空通知未读数
     */
    Observable<List<CommentNoticeBean.DataBean>> clearNoticesUnreadNew();

    /**
     * 保存通知列表
     */
    Observable<List<CommentNoticeBean.DataBean>> insertNoticesNew(List<CommentNoticeBean.DataBean> list);

    /**
     * 保存图片到本地
     */
    Observable<File> saveImageToLocal2(String path, String type);

    /*
     * 获取快捷方式数据
     */
    Observable<List<MovieSearchResult.SearchMovieDetailBean2>> widgetList();
    /*
     * 保存快捷方式数据
     */
    Observable<List<MovieSearchResult.SearchMovieDetailBean2>> insertWidget(List<MovieSearchResult.SearchMovieDetailBean2> list);
    /*
     * 更新快捷方式数据
     */
    Observable<List<MovieSearchResult.SearchMovieDetailBean2>> updateWidget(List<MovieSearchResult.SearchMovieDetailBean2> list);
    /*
     * 删除快捷方式数据
     */
    Observable<List<MovieSearchResult.SearchMovieDetailBean2>> deleteWidget(List<MovieSearchResult.SearchMovieDetailBean2> list);


}
