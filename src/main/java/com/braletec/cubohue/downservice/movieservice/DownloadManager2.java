package com.braletec.cubohue.downservice.movieservice;

import android.content.Context;
import android.text.TextUtils;

import com.braletec.cubohue.data.bean.BrowseRecord;
import com.braletec.cubohue.data.bean.BusEvent;
import com.braletec.cubohue.data.bean.DownloadEpisode;
import com.braletec.cubohue.data.bean.DownloadItem;
import com.braletec.cubohue.data.bean.DownloadRecord;
import com.braletec.cubohue.data.bean.DownloadRow;
import com.braletec.cubohue.data.bean.FavoriteMovie;
import com.braletec.cubohue.data.bean.HistoryRecord;
import com.braletec.cubohue.data.bean.MovieItem;
import com.braletec.cubohue.data.bean.PlayRecord;
import com.braletec.cubohue.data.bean.WatchProgress;
import com.braletec.cubohue.data.db.LiteOrmHelper;
import com.braletec.cubohue.util.BeanConverter;
import com.braletec.cubohue.util.RxBus;
import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Keeps the download rows in step with the download tasks: movies (videoFrom 0) in DownloadItem,
 * episodes in DownloadEpisode. Also the local watch history (PlayRecord rows, keyed by movie id), the
 * browse records and the subscribed movies (MovieDownloadManager's favorites, DownloadRecord rows).
 */
public class DownloadManager2 {
    private static final DownloadManager2 instance = new DownloadManager2();

    public static DownloadManager2 getInstance() {
        return instance;
    }

    /** Writes the task's status and address into its row. */
    public void saveTask(DownloadTask task) {
        save(task, null);
    }

    /** As saveTask, and keeps the error text in the row. */
    public void saveTaskError(DownloadTask task, String error) {
        save(task, error);
    }

    private void save(DownloadTask task, String error) {
        DataBase db = LiteOrmHelper.getInstance();
        if (task.videoFrom == 0) {
            ArrayList<DownloadItem> list = db.query(QueryBuilder.create(DownloadItem.class).whereIn("movie_id", task.movieId));
            for (DownloadItem item : list) {
                fill(item, task, error);
                db.update(item, ConflictAlgorithm.Replace);
            }
        } else {
            ArrayList<DownloadEpisode> list = db.query(DownloadEpisode.class);
            for (DownloadEpisode item : list) {
                if (TextUtils.equals(item.getTvId(), task.movieId)) {
                    fill(item, task, error);
                    db.update(item, ConflictAlgorithm.Replace);
                }
            }
        }
    }

    private void fill(DownloadRow row, DownloadTask task, String error) {
        row.setDownStatus(task.status);
        if (!TextUtils.isEmpty(task.url)) {
            row.setDownUrl(task.url);
        }
        if (error != null) {
            row.error_Analytical_Info = error;
        }
    }

    /** Rows are written as they change; this tells the download lists to reload them. */
    public void flush() {
        RxBus.getInstance().post(BusEvent.REFRESH_MYLOCAL);
    }

    /** Adds the row, or replaces the row with the same movie_id. */
    public void enqueue(DownloadItem item, Context context) {
        DataBase db = LiteOrmHelper.getInstance();
        ArrayList<DownloadItem> list = db.query(QueryBuilder.create(DownloadItem.class).whereIn("movie_id", item.getMovie_id()));
        if (list.size() > 0) {
            item.id = list.get(0).id;
            db.update(item, ConflictAlgorithm.Replace);
        } else {
            db.insert(item, ConflictAlgorithm.Replace);
        }
    }

    /** The name with the characters a file name can't hold replaced by '_'. */
    public String toFileName(String name) {
        return name.replaceAll("[\\\\/:*?\"<>|]", "_").trim();
    }

    /** The watch history saved by saveHistory. */
    public ArrayList<PlayRecord> getPlayRecords() {
        return LiteOrmHelper.getInstance().query(PlayRecord.class);
    }

    /** The watch history as how far each one was watched. */
    public ArrayList<WatchProgress> getPlayProgressList() {
        ArrayList<WatchProgress> list = new ArrayList<>();
        for (PlayRecord record : getPlayRecords()) {
            WatchProgress progress = new WatchProgress();
            progress.movieId = record.movieId;
            progress.videofrom = record.videofrom;
            progress.playProgress = record.playProgress;
            progress.totalPlayProgress = record.totalPlayProgress;
            progress.savedate = record.savedate;
            list.add(progress);
        }
        return list;
    }

    /**
     * How far each movie was watched: the local history and the synced watch history (MovieDownloadManager's)
     * together, as MovieHomeFragment puts them together for the same "watched to the end" test.
     */
    public List<WatchProgress> getDownloadMovies() {
        ArrayList<WatchProgress> list = getPlayProgressList();
        list.addAll(BeanConverter.toPlayProgressList(MovieDownloadManager.getInstance().getAllHistory()));
        return list;
    }

    /** The ids in the watch history, for the local play list. */
    public ArrayList<MovieItem> getMovieList() {
        ArrayList<MovieItem> list = new ArrayList<>();
        for (PlayRecord record : getPlayRecords()) {
            MovieItem item = new MovieItem();
            item.movieId = record.movieId;
            list.add(item);
        }
        return list;
    }

    /** The watch history as HistoryRecord. */
    public ArrayList<HistoryRecord> getHistoryRecords() {
        ArrayList<HistoryRecord> list = new ArrayList<>();
        for (PlayRecord record : getPlayRecords()) {
            HistoryRecord history = new HistoryRecord();
            history.movieId = record.movieId;
            history.postUrl = record.postUrl;
            history.title = record.title;
            history.rate = record.rate;
            history.videofrom = record.videofrom;
            history.playProgress = record.playProgress;
            history.savedate = record.savedate;
            list.add(history);
        }
        return list;
    }

    /** Same as saveHistory. */
    public void addHistory(HistoryRecord history, boolean updateDate) {
        saveHistory(history, updateDate);
    }

    /** Adds the record to the watch history, or replaces the one with the same movie id. */
    public void saveHistory(HistoryRecord history, boolean updateDate) {
        if (updateDate) {
            history.savedate = new Date();
        }
        PlayRecord record = new PlayRecord();
        record.movieId = history.movieId;
        record.postUrl = history.postUrl;
        record.title = history.title;
        record.rate = history.rate;
        record.videofrom = history.videofrom;
        record.playProgress = history.playProgress;
        record.savedate = history.savedate;
        LiteOrmHelper.getInstance().insert(record, ConflictAlgorithm.Replace);
    }

    public ArrayList<BrowseRecord> getBrowseRecords() {
        return LiteOrmHelper.getInstance().query(BrowseRecord.class);
    }

    /** The subscribed movies. */
    public ArrayList<DownloadRecord> getDownloadRecords() {
        return MovieDownloadManager.getInstance().getFavorites();
    }

    /** Subscribes to the movie, or unsubscribes if it is subscribed. */
    public void toggleSubscribe(FavoriteMovie movie) {
        DownloadRecord record = new DownloadRecord();
        record.movieId = movie.movieId;
        record.title = movie.title;
        record.downPosterUrl = movie.postUrl;
        record.videofrom = movie.videofrom;
        MovieDownloadManager.getInstance().toggleFavorite(record);
    }

    public boolean isSubscribed(String movieId) {
        return MovieDownloadManager.getInstance().isFavorite(movieId);
    }
}
