package com.braletec.cubohue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.data.bean.EpisodeListResponse;
import com.braletec.cubohue.data.bean.MovieDetailBean2;

import java.util.ArrayList;
import java.util.List;

/**
 * The episodes of a season: title and a download button that asks the listener.
 */
public class EpisodeAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnMoreClickListener {
        void onMoreClick(EpisodeListResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 episodeBean, int position);
    }

    private final Context context;
    private final List<EpisodeListResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> datas = new ArrayList<>();
    private OnMoreClickListener onMoreClickListener;

    public EpisodeAdapter2(Context context) {
        this.context = context;
    }

    public void setOnMoreClick(OnMoreClickListener listener) {
        onMoreClickListener = listener;
    }

    public void setDatas(List<EpisodeListResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> list,
                         MovieDetailBean2.MovieTVSeriesMyflixerDetailBean4 season, int type) {
        datas.clear();
        datas.addAll(list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_episode2, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final EpisodeListResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 episode = datas.get(position);
        ((TextView) holder.itemView.findViewById(R.id.item_title)).setText(episode.title);
        holder.itemView.findViewById(R.id.item_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMoreClickListener != null) onMoreClickListener.onMoreClick(episode, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
