/*
 * Extends the home feed with a video row type. Rows whose link1 is set get an item_video_feed view
 * with a PlayerView and a title, while other rows bind as plain feed rows. The fragment hands in
 * an ExoPlayer through setExoPlayer and takes it back with removePlayer. Only the first video row
 * in the list is tied to that player; it is remembered in videoHolder so goPlayer can start its
 * link looping once both are present.
 */
package com.braletec.cubohue.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.data.bean.FeedItem;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Home feed rows; a row with a video link (link1) plays it inline in the player the fragment hands over.
 */
public class VideoFeedAdapter extends MovieHomeAdapter {
    private static final int TYPE_VIDEO = 101;
    private ExoPlayer exoPlayer;
    /**
     * The holder of the first video row as last bound; it stays null until that row is bound.
     */
    private VideoHolder videoHolder;

    public VideoFeedAdapter(Context context, int from, String tabName, int bgColor, int adLocation) {
        super(context, from, tabName, adLocation);
    }

    public void setExoPlayer(ExoPlayer player) {
        exoPlayer = player;
    }

    /** Plays the first video row in the current player. */
    public void goPlayer() {
        // Returns until both a player and a bound first video row exist, so calling it early is
        // harmless; binding that row calls it again.
        if (exoPlayer == null || videoHolder == null) return;
        videoHolder.playerView.setPlayer(exoPlayer);
        exoPlayer.setMediaItem(MediaItem.fromUri(videoHolder.link));
        // REPEAT_MODE_ONE loops the single clip for as long as the row plays.
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
        exoPlayer.prepare();
        exoPlayer.setPlayWhenReady(true);
    }

    /** Detaches the player, which the fragment is about to release. */
    public void removePlayer() {
        if (videoHolder != null) videoHolder.playerView.setPlayer(null);
        // Dropping the reference makes later binds and goPlayer calls skip playback until
        // setExoPlayer is called again.
        exoPlayer = null;
    }

    @Override
    public int getItemViewType(int position) {
        return TextUtils.isEmpty(datas.get(position).link1) ? 0 : TYPE_VIDEO;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != TYPE_VIDEO) return super.onCreateViewHolder(parent, viewType);
        return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.item_video_feed, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The superclass binds the shared row parts first; a video row then sets its own title and
        // link.
        super.onBindViewHolder(holder, position);
        if (!(holder instanceof VideoHolder)) return;
        VideoHolder video = (VideoHolder) holder;
        FeedItem item = datas.get(position);
        video.title.setText(item.secdisplayname);
        video.link = item.link1;
        if (position == firstVideoPosition()) {
            videoHolder = video;
            // When the player already holds this link, for example after the row is scrolled off
            // and rebound, the player is only reattached, so playback goes on instead of
            // restarting.
            if (exoPlayer != null && MediaItem.fromUri(video.link).equals(exoPlayer.getCurrentMediaItem())) {
                video.playerView.setPlayer(exoPlayer);
            } else {
                goPlayer();
            }
        }
    }

    private int firstVideoPosition() {
        for (int i = 0; i < datas.size(); i++) {
            if (!TextUtils.isEmpty(datas.get(i).link1)) return i;
        }
        return -1;
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        PlayerView playerView;
        TextView title;
        String link;

        VideoHolder(View itemView) {
            super(itemView);
            playerView = itemView.findViewById(R.id.item_player);
            title = itemView.findViewById(R.id.item_title);
        }
    }
}
