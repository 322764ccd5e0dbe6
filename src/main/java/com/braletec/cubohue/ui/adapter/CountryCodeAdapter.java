/*
 * Lists countries from rows of strings. setDatas copies the rows, each bind shows two fixed
 * positions of one row, and a tap passes the whole row to the optional listener.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Country rows (name and dialing code, indexes 1 and 3 of a row); a tap hands the row to the listener.
 */
public class CountryCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface CountryItemClickListener {
        void onItemClick(List<String> countrydatas);
    }

    private final Context context;
    private final List<List<String>> datas = new ArrayList<>();
    private CountryItemClickListener itemClickListener;

    public CountryCodeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not notify the view; callers refresh the adapter themselves after replacing the rows.
     */
    public void setDatas(List<List<String>> list) {
        datas.clear();
        datas.addAll(list);
    }

    public void setItemClickLister(CountryItemClickListener listener) {
        itemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_country_code, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every row needs at least four entries: a four-string row shows its second and fourth
        // strings, while a three-string row throws IndexOutOfBoundsException on get(3) during
        // binding.
        final List<String> country = datas.get(position);
        ((TextView) holder.itemView.findViewById(R.id.item_title)).setText(country.get(1));
        ((TextView) holder.itemView.findViewById(R.id.item_code)).setText(country.get(3));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the same list object the adapter holds, so changes it makes
                // show on the next bind.
                if (itemClickListener != null) itemClickListener.onItemClick(country);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
