/*
 * Shows a movie's cast in a RecyclerView. setDatas copies the entries into the adapter's own list.
 * Each bind fills a row from one entry and attaches a click handler that hands that entry to the
 * optional listener.
 */
package com.braletec.cubohue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.data.bean.MovieDetailBean2;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The cast of a movie: photo and name; a tap goes to the listener.
 */
public class CastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnCastClickListener {
        void onCastClick(MovieDetailBean2.MovieTVSeriesMyflixerDetailBean3 bean);
    }

    private final Context context;
    private final List<MovieDetailBean2.MovieTVSeriesMyflixerDetailBean3> datas = new ArrayList<>();
    private OnCastClickListener onCastClickListener;

    public CastAdapter(Context context) {
        this.context = context;
    }

    public void setOnCastClickListener(OnCastClickListener listener) {
        onCastClickListener = listener;
    }

    /**
     * Replaces the contents without notifying the view, so the caller must call a notify method
     * afterwards; a null list throws from addAll after the old entries are already cleared.
     */
    public void setDatas(List<MovieDetailBean2.MovieTVSeriesMyflixerDetailBean3> list) {
        datas.clear();
        datas.addAll(list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass; views are looked up by id on
        // every bind and are not cached.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cast, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MovieDetailBean2.MovieTVSeriesMyflixerDetailBean3 cast = datas.get(position);
        ((TextView) holder.itemView.findViewById(R.id.item_title)).setText(cast.title);
        Glide.with(context).load(cast.cover).into((ImageView) holder.itemView.findViewById(R.id.item_cover));
        // A new listener per bind captures the entry for this position; recycling the row rebinds
        // it and replaces the listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still receives taps;
                // with none the tap does nothing.
                if (onCastClickListener != null) onCastClickListener.onCastClick(cast);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
