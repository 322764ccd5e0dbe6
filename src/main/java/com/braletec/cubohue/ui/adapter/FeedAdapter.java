/*
 * Supplies MovieHomeAdapter with the inner adapter for each feed row. setDatas stores the list
 * context (video type, item type, list id and search word) before handing the items to the parent.
 * rowAdapter picks an adapter and, for some types, a layout manager from the item's type.
 */
package com.braletec.cubohue.ui.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.data.bean.FeedItem;
import com.braletec.cubohue.data.bean.MovieListResponse;

import java.util.Arrays;
import java.util.List;

/**
 * Star and movie list rows: movies three to a line (type 6 and 7, MovieListAdapter), stars (type 8,
 * SearchStarAdapter), a star with a strip of its movies (type 14, MovieGridAdapter2) and ad slots.
 */
public class FeedAdapter extends MovieHomeAdapter {
    private String videoType, itemType, movieListID, searchWord;

    /**
     * The source argument is not kept; the parent receives the tab name and zeros for its two int
     * arguments.
     */
    public FeedAdapter(Context context, String tabName, String source) {
        super(context, 0, tabName, 0);
    }

    public void setDatas(List<FeedItem> datas, String videoType, String itemType, String movieListID, String listType, String searchWord) {
        this.videoType = videoType;
        this.itemType = itemType;
        this.movieListID = movieListID;
        this.searchWord = searchWord;
        setDatas(datas);
    }

    @Override
    protected RecyclerView.Adapter<?> rowAdapter(FeedItem item, RecyclerView list) {
        // Rows without featureData get no adapter, as do types other than 6, 7, 8 and 14.
        if (item.featureData == null) return null;
        // The context must be an Activity; any other context throws ClassCastException here.
        Activity activity = (Activity) context;
        if (item.type == 6 || item.type == 7) {
            MovieListAdapter movies = new MovieListAdapter(activity, tabName);
            movies.setDatas(item.featureData, false, item.moreTitle, movieListID, videoType, itemType, searchWord);
            return movies;
        }
        if (item.type == 8) {
            // Type 8 lays its stars out three per line; types 6 and 7 keep whatever layout manager
            // the list already has.
            list.setLayoutManager(new GridLayoutManager(context, 3));
            SearchStarAdapter stars = new SearchStarAdapter(activity, tabName);
            // the stars come as list items; the star adapter takes them as the entries they are
            stars.setDatas(Arrays.asList(JsonUtil.fromJson(JsonUtil.toJson(item.featureData), MovieListResponse.DataBeanX.DataBean[].class)),
                    item.moreTitle, movieListID, videoType, itemType, "");
            return stars;
        }
        if (item.type == 14) {
            list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            MovieGridAdapter2 strip = new MovieGridAdapter2(activity);
            // The strip uses the item's own mlist_id in place of the list id given to setDatas.
            strip.setDatas(item.featureData, true, item.moreTitle, item.mlist_id, videoType, itemType, true, "", item.moreTitle);
            return strip;
        }
        return null;
    }
}
