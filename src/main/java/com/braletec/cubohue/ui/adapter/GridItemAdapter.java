/*
 * Shows grid tiles by name. setDatas copies the items into the adapter's list, and the caller must
 * follow it with a notify call. Each bind writes one item's name into the row's title; rows have
 * no click handling here.
 */
package com.braletec.cubohue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.data.bean.GridItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The tiles of the movie service dialog, by name.
 */
public class GridItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<GridItem> datas = new ArrayList<>();

    public GridItemAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<GridItem> list) {
        datas.clear();
        datas.addAll(list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The empty anonymous subclass is needed because ViewHolder is abstract; the title view is
        // looked up on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.item_title)).setText(datas.get(position).name);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
