package com.braletec.cubohue.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.braletec.cubohue.data.bean.CommentNoticeBean;
import com.braletec.cubohue.data.bean.FeedItem;
import com.braletec.cubohue.util.ActionDispatcher;
import com.braletec.cubohue.util.StorageUtils;

import java.util.Collections;
import java.util.List;

/**
 * Home feed rows. A section's movies show in a grid (MovieGridAdapter, display type "2") or in a horizontal
 * strip (MovieGridAdapter2) that ends in a "see all" tile when the section has one; a row that has more to load
 * shows a "more" arrow that asks the listener for it. On the featured home page (ad location 2) the unread comment
 * notices (StorageUtils.dataBeanList) come first, a row each, and a tap on one is routed by ActionDispatcher.
 */
public class MovieHomeAdapter extends PlayDetailAdapter {

    public interface MoreClickListener {
        void onClick(FeedItem item, int position);
    }

    private MoreClickListener moreClickListener;
    protected final String tabName;
    /** The ad view of the ad slot rows; this build has no ad SDK, so it stays null. */
    public View adView;

    private static final int TYPE_NOTICE = 102;
    private final List<CommentNoticeBean.DataBean> notices;

    public MovieHomeAdapter(Context context, int from, String tabName, int adLocation) {
        super(context);
        this.tabName = tabName;
        notices = adLocation == 2 ? StorageUtils.dataBeanList : Collections.<CommentNoticeBean.DataBean>emptyList();
    }

    @Override
    public int getItemCount() {
        return notices.size() + super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < notices.size() ? TYPE_NOTICE : 0;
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
        if (position < notices.size()) {
            bindNotice((RowHolder) holder, notices.get(position));
            return;
        }
        position -= notices.size();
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

    private void bindNotice(RowHolder row, final CommentNoticeBean.DataBean notice) {
        if (row.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) row.itemView.getLayoutParams()).setFullSpan(true);
        }
        row.title.setText(TextUtils.isEmpty(notice.getMname()) ? notice.getTTname() : notice.getMname());
        row.cover.setVisibility(View.GONE);
        row.more.setVisibility(View.GONE);
        row.grid.removeAllViews();
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionDispatcher.dispatchBeanFlag(context, notice);
            }
        });
    }
}
