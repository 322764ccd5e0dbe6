/*
 * Shows a list of tag beans through a BaseAdapter, one item_tag view per tag showing its title. A
 * tap on the text calls the listener set through setOnTagClickListener with that text.
 */
package com.braletec.cubohue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.data.bean.TagListResponse;

import java.util.List;

/**
 * Trending search tags for FlowTagLayout; a tap hands the tag text to the listener.
 */
public class TagAdapter extends BaseAdapter {

    public interface TagClickListener {
        void onTagClick(String text);
    }

    /**
     * Kept by reference, not copied, so changes to it show only after the owning view is notified.
     */
    private final List<TagListResponse.DataBean> datas;
    private final Context context;
    private TagClickListener tagClickListener;

    public TagAdapter(List<TagListResponse.DataBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public void setOnTagClickListener(TagClickListener listener) {
        tagClickListener = listener;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tag, parent, false);
        }
        final TextView title = convertView.findViewById(R.id.item_title);
        title.setText(datas.get(position).title);
        // Set again on every bind, so a reused view reports its current tag rather than the one it
        // showed first.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still works and a
                // null one makes taps do nothing. The text sent is whatever the view shows when
                // tapped.
                if (tagClickListener != null) tagClickListener.onTagClick(title.getText().toString());
            }
        });
        return convertView;
    }
}
