/*
 * Provides the app's local storage operations as RxJava 1 Observables: saving a remote image to a
 * directory through Glide and a file copy, and reading and writing comment notices, widget movie
 * entries and notices in a LiteOrm database. Each method wraps its work in Observable.create, so
 * nothing runs until a subscriber subscribes, and each new subscription repeats the work. All
 * database methods share the one LiteOrm handle given to the constructor. The read methods emit
 * null instead of an empty list when the table has no rows, and the notice reads sort newest first
 * by push time. The bulk update and insert methods re-read the whole table after writing and emit
 * that.
 */
package com.braletec.cubohue.data;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.data.bean.NoticeData;
import com.braletec.cubohue.data.bean.CommentNoticeBean;
import com.braletec.cubohue.data.bean.MovieSearchResult;
import com.braletec.cubohue.util.StringDecoder;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutionException;

import rx.Observable;
import rx.Subscriber;

class AppLocalDataSource implements AppContract {

    /**
     * Shared ORM handle used by every database method; it is the only state this class keeps.
     */
    private LiteOrm mLiteOrm;

    public AppLocalDataSource(Context mContext, LiteOrm mLiteOrm) {
        this.mLiteOrm = mLiteOrm;
    }

    /**
     * Downloads the image at url through Glide, copies the downloaded file into dirPath with
     * copyFile, then emits the copied file if it is found on disk.
     */
    @Override
    public Observable<File> saveImageToLocal2(String url, String dirPath) {
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                File file = null;
                try {
                    // Integer.MIN_VALUE for both sizes is Glide's original-size value, so the file
                    // is fetched unresized; get() blocks the subscribing thread until Glide has
                    // the file in its cache or fails, so this must be subscribed off the main
                    // thread.
                    file = Glide.with(App.getInstance().getApplicationContext()).download(url)
                            .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                    // dirPath is passed as copyFile's output directory, which copyFile creates if
                    // needed before writing the copy under a decoded name.
                    copyFile(file.getAbsolutePath(), dirPath);
                    // Rebuilds the destination path from dirPath and a decoded name and checks
                    // that it exists, because copyFile returns nothing and catches its own
                    // exceptions; a missing file is reported through onError.
                    File file2 = new File(dirPath+
                            StringDecoder.decode(new byte[]{}, new byte[]{}));

                    if (file2.exists()) {
                        subscriber.onNext(file2);
                    } else {
                        subscriber.onError(new Exception(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Copies inputFile to a path made of outputFile followed by a decoded suffix; a missing source
     * returns without writing anything, and any exception is printed and not rethrown.
     */
    public void copyFile(String inputFile, String outputFile) {
        try {
            File f = new File(outputFile);
            // Creates outputFile and any missing parent directories before the output stream is
            // opened.
            if (!f.exists()) {
                f.mkdirs();
            }
            File ip = new File(inputFile);
            if (!ip.exists()) {
                return;
            }
            InputStream is = new FileInputStream(inputFile);
            FileOutputStream fs = new FileOutputStream(outputFile + StringDecoder.decode(new byte[]{}, new byte[]{}));
            byte[] buffer = new byte[1024];
            int bytesum = 0; // 文件大小
            int byteread; // 读取的字节数
            // Copies in 1024-byte chunks and writes only the byteread bytes each read filled; for
            // a 2500-byte file the reads return 1024, 1024 and 452, then -1, and bytesum ends at
            // 2500.
            while ((byteread = is.read(buffer)) != -1) {
                bytesum = bytesum + byteread;
                System.out.println(bytesum);
                fs.write(buffer, 0, byteread);
            }
            fs.flush();
            fs.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every stored comment notice and emits them newest first; an empty table emits a single
     * null and then completes, so subscribers must handle null.
     */
    @Override
    public Observable<List<CommentNoticeBean.DataBean>> noticeListNew() {
        return Observable.create(new Observable.OnSubscribe<List<CommentNoticeBean.DataBean>>() {
            @Override
            public void call(Subscriber<? super List<CommentNoticeBean.DataBean>> subscriber) {
                List<CommentNoticeBean.DataBean> infos = mLiteOrm.query(CommentNoticeBean.DataBean.class);
                if (infos.isEmpty()) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } else {
                    // 按推送时间降序排列
                    class PushTimeComparator implements Comparator<CommentNoticeBean.DataBean> {
                        /**
                         * Compares with < and > instead of subtracting, so large push times cannot
                         * overflow the result; returning -1 when c1 is later puts later times
                         * first, so times 100, 300, 200 sort to 300, 200, 100.
                         */
                        @Override
                        public int compare(CommentNoticeBean.DataBean c1, CommentNoticeBean.DataBean c2) {
                            if (c1.getPush_time() > c2.getPush_time()) {
                                return -1;
                            } else if (c1.getPush_time() < c2.getPush_time()) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    }
                    // Collections.sort is stable, so notices with equal push times keep the order
                    // the query returned them in.
                    Collections.sort(infos, new PushTimeComparator());
                    subscriber.onNext(infos);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Sets unread to 1 on the passed object itself before saving, so the caller's instance changes
     * even if the update fails; the notice is emitted only when LiteOrm reports at least one row
     * updated.
     */
    @Override
    public Observable<CommentNoticeBean.DataBean> updateNoticeNew(final CommentNoticeBean.DataBean systemBean) {
        return Observable.create(new Observable.OnSubscribe<CommentNoticeBean.DataBean>() {
            @Override
            public void call(Subscriber<? super CommentNoticeBean.DataBean> subscriber) {
                systemBean.setUnread(1);
                if (mLiteOrm.update(systemBean) > 0) {
                    subscriber.onNext(systemBean);
                } else {
                    subscriber.onError(new Exception(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Sets unread and commentReadStatus to 1 on each passed notice and updates each with the
     * Replace conflict strategy, then emits the whole re-read table, not just the passed notices.
     */
    @Override
    public Observable<List<CommentNoticeBean.DataBean>> updateNoticeNew(final List<CommentNoticeBean.DataBean> list) {
        return Observable.create(new Observable.OnSubscribe<List<CommentNoticeBean.DataBean>>() {
            @Override
            public void call(Subscriber<? super List<CommentNoticeBean.DataBean>> subscriber) {
                for(CommentNoticeBean.DataBean systemBean:list){
                    systemBean.setUnread(1);
                    systemBean.setCommentReadStatus(1);
                    mLiteOrm.update(systemBean, ConflictAlgorithm.Replace);
                }
                // This local list shadows the parameter from here on; the loop above has already
                // used the passed list.
                List<CommentNoticeBean.DataBean> list = mLiteOrm.query(CommentNoticeBean.DataBean.class);
                if (list == null || list.size() <= 0) {
                    subscriber.onError(new Exception(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Same as the list form of updateNoticeNew except that only commentReadStatus is set to 1 and
     * unread is left as it is.
     */
    @Override
    public Observable<List<CommentNoticeBean.DataBean>> updateNoticeNew2(final List<CommentNoticeBean.DataBean> list) {
        return Observable.create(new Observable.OnSubscribe<List<CommentNoticeBean.DataBean>>() {
            @Override
            public void call(Subscriber<? super List<CommentNoticeBean.DataBean>> subscriber) {
                for(CommentNoticeBean.DataBean systemBean:list){
                    systemBean.setCommentReadStatus(1);
                    mLiteOrm.update(systemBean, ConflictAlgorithm.Replace);
                }
                List<CommentNoticeBean.DataBean> list = mLiteOrm.query(CommentNoticeBean.DataBean.class);
                if (list == null || list.size() <= 0) {
                    subscriber.onError(new Exception(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        });
    }
    /**
     * Sets unread to 0 on every stored notice, one update per row, then re-reads the table so the
     * emitted list shows what was written.
     */
    @Override
    public Observable<List<CommentNoticeBean.DataBean>> clearNoticesUnreadNew() {
        return Observable.create(new Observable.OnSubscribe<List<CommentNoticeBean.DataBean>>() {
            @Override
            public void call(Subscriber<? super List<CommentNoticeBean.DataBean>> subscriber) {
                List<CommentNoticeBean.DataBean> infos = mLiteOrm.query(CommentNoticeBean.DataBean.class);
                for(CommentNoticeBean.DataBean systemBean:infos){
                    systemBean.setUnread(0);
                    mLiteOrm.update(systemBean, ConflictAlgorithm.Replace);
                }
                List<CommentNoticeBean.DataBean> list = mLiteOrm.query(CommentNoticeBean.DataBean.class);
                if (list == null || list.size() <= 0) {
                    subscriber.onError(new Exception(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the passed notice only when LiteOrm reports at least one row deleted; otherwise an
     * error is signalled.
     */
    @Override
    public Observable<CommentNoticeBean.DataBean> deleteNoticeNew(final CommentNoticeBean.DataBean systemBean) {
        return Observable.create(new Observable.OnSubscribe<CommentNoticeBean.DataBean>() {
            @Override
            public void call(Subscriber<? super CommentNoticeBean.DataBean> subscriber) {
                if (mLiteOrm.delete(systemBean) > 0) {
                    subscriber.onNext(systemBean);
                } else {
                    subscriber.onError(new Exception(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
                subscriber.onCompleted();
            }
        });
    }
    /**
     * Deletes the passed notices one by one and emits no items, only completion; a null or empty
     * list completes without touching the database.
     */
    @Override
    public Observable<List<CommentNoticeBean.DataBean>> deleteNoticeNew(final List<CommentNoticeBean.DataBean> list) {
        return Observable.create(new Observable.OnSubscribe<List<CommentNoticeBean.DataBean>>() {
            @Override
            public void call(Subscriber<? super List<CommentNoticeBean.DataBean>> subscriber) {
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        mLiteOrm.delete(list.get(i));
                    }
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Inserts each notice with the Abort conflict strategy, then emits the full table as re-read
     * after the inserts.
     */
    @Override
    public Observable<List<CommentNoticeBean.DataBean>> insertNoticesNew(final List<CommentNoticeBean.DataBean> list) {
        return Observable.create(new Observable.OnSubscribe<List<CommentNoticeBean.DataBean>>() {
            @Override
            public void call(Subscriber<? super List<CommentNoticeBean.DataBean>> subscriber) {
                try {
                    for (CommentNoticeBean.DataBean systemBean : list) {
                        mLiteOrm.insert(systemBean, ConflictAlgorithm.Abort);
                    }
                    List<CommentNoticeBean.DataBean> list = mLiteOrm.query(CommentNoticeBean.DataBean.class);
                    if (list == null || list.size() <= 0) {
                        subscriber.onError(new Exception(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }
                    subscriber.onNext(list);
                    subscriber.onCompleted();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Adds the passed notices to the stored ones in memory without writing them, then sorts the
     * combined list newest first; stored times 100 and 300 plus a passed 200 give 300, 200, 100,
     * and a passed notice that is already stored appears twice.
     */
    @Override
    public Observable<List<CommentNoticeBean.DataBean>> noticeListNew(final List<CommentNoticeBean.DataBean> list) {
        return Observable.create(new Observable.OnSubscribe<List<CommentNoticeBean.DataBean>>() {
            @Override
            public void call(Subscriber<? super List<CommentNoticeBean.DataBean>> subscriber) {
                List<CommentNoticeBean.DataBean> infos = mLiteOrm.query(CommentNoticeBean.DataBean.class);
                if (infos != null) {
                    infos.addAll(list);
                }
                if (infos.isEmpty()) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } else {
                    // 按推送时间降序排列
                    class PushTimeComparator implements Comparator<CommentNoticeBean.DataBean> {
                        /**
                         * Same descending push-time order as in noticeListNew(), using comparisons
                         * so no subtraction can overflow.
                         */
                        @Override
                        public int compare(CommentNoticeBean.DataBean c1, CommentNoticeBean.DataBean c2) {
                            if (c1.getPush_time() > c2.getPush_time()) {
                                return -1;
                            } else if (c1.getPush_time() < c2.getPush_time()) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    }
                    Collections.sort(infos, new PushTimeComparator());
                    subscriber.onNext(infos);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Inserts each widget movie entry with the Abort conflict strategy, then emits every stored
     * entry as re-read afterwards.
     */
    @Override
    public Observable<List<MovieSearchResult.SearchMovieDetailBean2>> insertWidget(final List<MovieSearchResult.SearchMovieDetailBean2> systemBean) {
        return Observable.create(new Observable.OnSubscribe<List<MovieSearchResult.SearchMovieDetailBean2>>() {
            @Override
            public void call(Subscriber<? super List<MovieSearchResult.SearchMovieDetailBean2>> subscriber) {
                try {
                    for (MovieSearchResult.SearchMovieDetailBean2 systemBean1 : systemBean) {
                        mLiteOrm.insert(systemBean1, ConflictAlgorithm.Abort);
                    }
                    List<MovieSearchResult.SearchMovieDetailBean2> list = mLiteOrm.query(MovieSearchResult.SearchMovieDetailBean2.class);
                    if (list == null || list.size() <= 0) {
                        subscriber.onError(new Exception(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }
                    subscriber.onNext(list);
                    subscriber.onCompleted();
                } catch (Exception e) {

                }
            }
        });
    }
    @Override
    public Observable<List<MovieSearchResult.SearchMovieDetailBean2>> updateWidget(List<MovieSearchResult.SearchMovieDetailBean2> systemBean) {
        return null;
    }
    /**
     * Deletes each passed entry and signals only completion; null or empty input leaves the table
     * untouched.
     */
    @Override
    public Observable<List<MovieSearchResult.SearchMovieDetailBean2>> deleteWidget(final List<MovieSearchResult.SearchMovieDetailBean2> systemBean) {
        return Observable.create(new Observable.OnSubscribe<List<MovieSearchResult.SearchMovieDetailBean2>>() {
            @Override
            public void call(Subscriber<? super List<MovieSearchResult.SearchMovieDetailBean2>> subscriber) {
                if (systemBean != null && systemBean.size() > 0) {
                    for (int i = 0; i < systemBean.size(); i++) {
                        mLiteOrm.delete(systemBean.get(i));
                    }
                }
                subscriber.onCompleted();
            }
        });
    }



    /**
     * Emits all stored widget entries in query order, unsorted, or a single null when there are
     * none.
     */
    @Override
    public Observable<List<MovieSearchResult.SearchMovieDetailBean2>> widgetList() {
        return Observable.create(new Observable.OnSubscribe<List<MovieSearchResult.SearchMovieDetailBean2>>() {
            @Override
            public void call(Subscriber<? super List<MovieSearchResult.SearchMovieDetailBean2>> subscriber) {
                List<MovieSearchResult.SearchMovieDetailBean2> list = mLiteOrm.query(MovieSearchResult.SearchMovieDetailBean2.class);
                if (list.isEmpty()) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } else {
                    subscriber.onNext(list);
                    subscriber.onCompleted();
                }
            }
        });
    }


    /**
     * Same read-and-sort as noticeListNew() but for NoticeData.DataBean rows: newest push time
     * first, and a single null when the table is empty.
     */
    @Override
    public Observable<List<NoticeData.DataBean>> noticeList() {
        return Observable.create(new Observable.OnSubscribe<List<NoticeData.DataBean>>() {
            @Override
            public void call(Subscriber<? super List<NoticeData.DataBean>> subscriber) {
                List<NoticeData.DataBean> infos = mLiteOrm.query(NoticeData.DataBean.class);
                if (infos.isEmpty()) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } else {
                    // 按推送时间降序排列
                    class PushTimeComparator implements Comparator<NoticeData.DataBean> {
                        @Override
                        public int compare(NoticeData.DataBean c1, NoticeData.DataBean c2) {
                            if (c1.getPush_time() > c2.getPush_time()) {
                                return -1;
                            } else if (c1.getPush_time() < c2.getPush_time()) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    }
                    Collections.sort(infos, new PushTimeComparator());
                    subscriber.onNext(infos);
                    subscriber.onCompleted();
                }
            }
        });
    }

}
