/*
 * Backs a paged feed of episodes. setDatas replaces the one list and addDatas appends to it, and
 * each bind sets a page's title and loads its cover with Glide. Each holder also exposes the
 * page's PlayerView, which the adapter never touches, so playback is left to code that reaches the
 * holder through the view's tag.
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
import com.braletec.cubohue.data.bean.MovieListResponse2;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pages of the short video feed: cover and title, and the player view the screen plays into.
 * Each page view carries its holder as tag.
 */
public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.HistoryHolder> {
    private final Context context;
    private final List<MovieListResponse2.Episode> datas = new ArrayList<>();

    /**
     * The source argument is not kept.
     */
    public EpisodeAdapter(int source, Context context) {
        this.context = context;
    }

    /**
     * Returns the live list, not a copy; changes made through it alter what the adapter shows.
     */
    public List<MovieListResponse2.Episode> getdata() {
        return datas;
    }

    public void setDatas(List<MovieListResponse2.Episode> list) {
        datas.clear();
        datas.addAll(list);
    }

    /**
     * Appends without notifying; the caller must tell the view about the inserted range.
     */
    public void addDatas(List<MovieListResponse2.Episode> list) {
        datas.addAll(list);
    }

    @NonNull
    @Override
    public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HistoryHolder holder = new HistoryHolder(LayoutInflater.from(context).inflate(R.layout.item_episode, parent, false));
        // Storing the holder as the view's tag lets code that only has the page view reach its
        // player view through getTag.
        holder.itemView.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryHolder holder, int position) {
        MovieListResponse2.Episode episode = datas.get(position);
        holder.title.setText(episode.title);
        Glide.with(context).load(episode.cover).into(holder.cover);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class HistoryHolder extends RecyclerView.ViewHolder {
        public PlayerView my_rlview;
        ImageView cover;
        TextView title;

        HistoryHolder(View itemView) {
            super(itemView);
            my_rlview = itemView.findViewById(R.id.item_player);
            cover = itemView.findViewById(R.id.item_cover);
            title = itemView.findViewById(R.id.item_title);
        }
    }
}
