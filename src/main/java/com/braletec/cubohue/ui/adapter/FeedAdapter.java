package com.braletec.cubohue.ui.adapter;

import android.content.Context;

import com.braletec.cubohue.data.bean.FeedItem;

import java.util.List;

/**
 * Star and movie list rows (stars with their movies, grids, ad slots).
 */
public class FeedAdapter extends MovieHomeAdapter {

    public FeedAdapter(Context context, String tabName, String source) {
        super(context, 0, tabName, 0);
    }

    public void setDatas(List<FeedItem> datas, String videoType, String itemType, String movieListID, String listType, String searchWord) {
        setDatas(datas);
    }
}
