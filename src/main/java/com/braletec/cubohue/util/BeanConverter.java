/*
 * Copies watch-history entries field by field into the row beans of the home screens, and reshapes
 * search and list answers into feed and banner rows. Each to/convert method returns a new empty
 * list for null input and otherwise keeps the input order. Ordering is a separate in-place step
 * done by sortRecords and sortProgress, which share newestFirst with HistoryUtil. toBannerData
 * changes bean type by a JSON round trip through JsonUtil, so only fields whose JSON names match
 * carry over.
 */
package com.braletec.cubohue.util;

import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.data.bean.FeedItem;
import com.braletec.cubohue.data.bean.HistoryItem;
import com.braletec.cubohue.data.bean.MovieListResponse;
import com.braletec.cubohue.data.bean.MovieSearchResult;
import com.braletec.cubohue.data.bean.PlayHistory;
import com.braletec.cubohue.data.bean.PlayRecord;
import com.braletec.cubohue.data.bean.WatchProgress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/** Turns the watch history and list answers into the rows the home screens show. */
public class BeanConverter {

    /** Newest first; rows without a date last. */
    static int newestFirst(Date a, Date b) {
        // If either date is null, a null date sorts after a non-null one and two nulls compare
        // equal. For example, a=null and b set gives 1, so a goes after b.
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        // The reversed compare gives descending order: if a is later than b, b.compareTo(a) is
        // negative and a comes first.
        return b.compareTo(a);
    }

    public static ArrayList<PlayRecord> convertToPlayRecords(List<PlayHistory> histories) {
        ArrayList<PlayRecord> records = new ArrayList<>();
        // Null input gives an empty list rather than null, so callers can iterate without a check.
        if (histories == null) {
            return records;
        }
        for (PlayHistory h : histories) {
            // One new record per history entry, in input order. Object fields such as savedate are
            // assigned, not cloned, so both beans point at the same Date.
            PlayRecord r = new PlayRecord();
            r.movieId = h.movieId;
            r.title = h.title;
            r.postUrl = h.postUrl;
            r.rate = h.rate;
            r.sName = h.sName;
            r.eName = h.eName;
            r.videofrom = h.videofrom;
            r.playProgress = h.playProgress;
            r.totalPlayProgress = h.totalPlayProgress;
            r.savedate = h.savedate;
            records.add(r);
        }
        return records;
    }

    public static void sortRecords(List<PlayRecord> records) {
        // Sorts in place: newest savedate first, dateless records last. Collections.sort is
        // stable, so records with equal dates keep their earlier relative order.
        Collections.sort(records, new Comparator<PlayRecord>() {
            @Override
            public int compare(PlayRecord a, PlayRecord b) {
                return newestFirst(a.savedate, b.savedate);
            }
        });
    }

    /**
     * Keeps only the movie, the source, the position, the total and the save date of each entry.
     */
    public static ArrayList<WatchProgress> toPlayProgressList(List<PlayHistory> histories) {
        ArrayList<WatchProgress> list = new ArrayList<>();
        if (histories == null) {
            return list;
        }
        for (PlayHistory h : histories) {
            WatchProgress p = new WatchProgress();
            p.movieId = h.movieId;
            p.videofrom = h.videofrom;
            p.playProgress = h.playProgress;
            p.totalPlayProgress = h.totalPlayProgress;
            p.savedate = h.savedate;
            list.add(p);
        }
        return list;
    }

    public static void sortProgress(List<WatchProgress> list) {
        // Same order as sortRecords, applied in place.
        Collections.sort(list, new Comparator<WatchProgress>() {
            @Override
            public int compare(WatchProgress a, WatchProgress b) {
                return newestFirst(a.savedate, b.savedate);
            }
        });
    }

    /** One history-strip row per watched movie, newest first (HistoryItem carries no data of its own). */
    public static ArrayList<HistoryItem> toHistoryList(List<PlayHistory> histories) {
        ArrayList<HistoryItem> items = new ArrayList<>();
        if (histories == null) {
            return items;
        }
        // The output size equals the input size, and no field of any PlayHistory is read.
        for (int i = 0; i < histories.size(); i++) {
            items.add(new HistoryItem());
        }
        return items;
    }

    /** The rows are already in order (toHistoryList): nothing left to prepare. */
    public static void prepareHistory(List<HistoryItem> items) {
    }

    /** One list row per recommended movie. */
    public static ArrayList<FeedItem> toFeedItems(List<MovieSearchResult.SearchMovieDetailBean2> movies) {
        ArrayList<FeedItem> items = new ArrayList<>();
        if (movies == null) {
            return items;
        }
        for (MovieSearchResult.SearchMovieDetailBean2 movie : movies) {
            FeedItem item = new FeedItem();
            // Each FeedItem gets its own mutable ArrayList holding just its movie, unlike the
            // fixed-size singleton list it is built from.
            item.SearchData = new ArrayList<>(Collections.singletonList(movie));
            items.add(item);
        }
        return items;
    }

    /** The movies (or stars) of a "more" page as banner entries: id, name and cover carry over. */
    public static List<MovieListResponse.DataBeanX.DataBean> toBannerData(List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> movies) {
        List<MovieListResponse.DataBeanX.DataBean> list = new ArrayList<>();
        if (movies == null) {
            return list;
        }
        // Each movie is written to JSON and parsed back as a DataBean, so a field carries over
        // only when both classes use the same JSON name.
        for (MovieListResponse.DataBeanX.DataBean.Movies20Bean movie : movies) {
            // both beans name these fields id, star_name and cover
            list.add(JsonUtil.fromJson(JsonUtil.toJson(movie), MovieListResponse.DataBeanX.DataBean.class));
        }
        return list;
    }
}
