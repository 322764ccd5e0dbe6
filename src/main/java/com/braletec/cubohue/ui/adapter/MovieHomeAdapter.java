package com.braletec.cubohue.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.data.bean.FeedItem;

/**
 * Home feed rows. A section's movies show in a grid (MovieGridAdapter, display type "2") or in a horizontal
 * strip (MovieGridAdapter2) that ends in a "see all" tile when the section has one; a row that has more to load
 * shows a "more" arrow that asks the listener for it.
 */
public class MovieHomeAdapter extends PlayDetailAdapter {

    public interface MoreClickListener {
        void onClick(FeedItem item, int position);
    }

    private MoreClickListener moreClickListener;
    protected final String tabName;
    /** The ad view of the ad slot rows; this build has no ad SDK, so it stays null. */
    public View adView;

    public MovieHomeAdapter(Context context, int from, String tabName, int adLocation) {
        super(context);
        this.tabName = tabName;
    }

    public void setOnMoreClick(MoreClickListener listener) {
        moreClickListener = listener;
    }

    public void startADRefresh() {
    }

    public void destroyAd() {
    }

    /** The list that shows this row's items, or null for the plain poster lines. */
    protected RecyclerView.Adapter<?> rowAdapter(FeedItem item, RecyclerView list) {
        if (item.type != 0 || item.featureData == null) return null;
        if (TextUtils.equals(item.display_type, "2")) {
            MovieGridAdapter grid = new MovieGridAdapter((Activity) context);
            grid.setDatas(item.featureData, true, item.secdisplayname, item.mlist_id, item.videoType, item.data_type, item.secname);
            return grid;
        }
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        MovieGridAdapter2 strip = new MovieGridAdapter2((Activity) context);
        strip.setDatas(item.featureData, !TextUtils.isEmpty(item.moreTitle), item.secdisplayname, item.mlist_id,
                item.videoType, item.data_type, true, item.secname, "");
        return strip;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (!(holder instanceof RowHolder)) return;
        final FeedItem item = datas.get(position);
        RowHolder row = (RowHolder) holder;
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView.Adapter<?> adapter = rowAdapter(item, list);
        if (adapter != null) {
            row.grid.removeAllViews();
            // a section's title has a row of its own
            if (item.type == 0) row.title.setVisibility(View.GONE);
            list.setNestedScrollingEnabled(false);
            list.setOverScrollMode(View.OVER_SCROLL_NEVER);
            list.setAdapter(adapter);
            row.grid.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        boolean hasMore = moreClickListener != null && !TextUtils.isEmpty(item.moreflag) && !"0".equals(item.moreflag);
        row.more.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        row.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreClickListener.onClick(item, holder.getAdapterPosition());
            }
        });
    }
}
