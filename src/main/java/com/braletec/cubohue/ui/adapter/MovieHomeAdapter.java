package com.braletec.cubohue.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.data.bean.FeedItem;

/**
 * Home feed rows; a row that has more to load shows a "more" arrow that asks the listener for it.
 */
public class MovieHomeAdapter extends PlayDetailAdapter {

    public interface MoreClickListener {
        void onClick(FeedItem item, int position);
    }

    private MoreClickListener moreClickListener;
    /** The ad view of the ad slot rows; this build has no ad SDK, so it stays null. */
    public View adView;

    public MovieHomeAdapter(Context context, int from, String tabName, int adLocation) {
        super(context);
    }

    public void setOnMoreClick(MoreClickListener listener) {
        moreClickListener = listener;
    }

    public void startADRefresh() {
    }

    public void destroyAd() {
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (!(holder instanceof RowHolder)) return;
        final FeedItem item = datas.get(position);
        boolean hasMore = moreClickListener != null && !TextUtils.isEmpty(item.moreflag) && !"0".equals(item.moreflag);
        ((RowHolder) holder).more.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        ((RowHolder) holder).more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreClickListener.onClick(item, holder.getAdapterPosition());
            }
        });
    }
}
