/*
 * Shows filter options as a single-choice grid. Each bind colours a cell by the option's isselect
 * flag. A tap makes that option the only selected one, redraws all cells and then passes the
 * option to the optional listener.
 */
package com.braletec.cubohue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.data.bean.FilterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter options as grid cells; the selected one is highlighted, and a tap selects it and tells the listener.
 */
public class GridFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(FilterItem item);
    }

    private final Context context;
    private final List<FilterItem> datas = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public GridFilterAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickLister(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Keeps the given items, so their isselect flags are shared with the caller and changed by
     * taps.
     */
    public void setDatas(List<FilterItem> list) {
        datas.clear();
        datas.addAll(list);
    }

    /**
     * Subclasses can return another layout, which must still contain item_title.
     */
    protected int getLayoutId() {
        return R.layout.item_grid_filter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final FilterItem item = datas.get(position);
        TextView title = holder.itemView.findViewById(R.id.item_title);
        title.setText(item.title);
        title.setTextColor(context.getResources().getColor(item.isselect ? R.color.aFw : R.color.aiO));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is by identity: tapping the second of three options sets it true and
                // the other two false, even for an equal but distinct object.
                for (FilterItem other : datas) {
                    other.isselect = other == item;
                }
                // The flags are set and the redraw requested before the listener runs.
                notifyDataSetChanged();
                if (itemClickListener != null) itemClickListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
