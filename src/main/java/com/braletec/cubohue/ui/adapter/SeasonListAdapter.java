/*
 * Adapts a list of season beans to a BaseAdapter, showing each season's title in an
 * item_season_list row.
 */
package com.braletec.cubohue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.data.bean.MovieDetailBean2;

import java.util.ArrayList;
import java.util.List;

/**
 * The season titles of the season picker.
 */
public class SeasonListAdapter extends BaseAdapter {
    private final Context context;
    private final List<MovieDetailBean2.MovieTVSeriesMyflixerDetailBean4> datas = new ArrayList<>();

    public SeasonListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the entries into its own list and refreshes the views, so later changes to the
     * caller's list don't show until setData is called again.
     */
    public void setData(List<MovieDetailBean2.MovieTVSeriesMyflixerDetailBean4> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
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
        // Ids are just positions, so they don't stay tied to a season across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given and inflates only otherwise; the title is set on
        // both paths.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_season_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_title)).setText(datas.get(position).title);
        return convertView;
    }
}
