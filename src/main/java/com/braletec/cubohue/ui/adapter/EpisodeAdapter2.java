/*
 * Lists a season's episodes with a text line for each one's download state. setDatas copies the
 * episodes. Each bind writes the title and the state that downloadState derives from the episode's
 * itemBean. The more button reports the episode and its current position to the optional listener.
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
import com.braletec.cubohue.data.bean.EpisodeListResponse;
import com.braletec.cubohue.data.bean.MovieDetailBean2;
import com.braletec.cubohue.mvc.model.DownloadItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The episodes of a season: title, download state (from the download events the screen applies to each
 * episode's itemBean) and a download button that asks the listener.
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

    /**
     * Only the list is used; season and type are not kept, and the view is not notified.
     */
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
        ((TextView) holder.itemView.findViewById(R.id.item_download)).setText(downloadState(episode.itemBean));
        holder.itemView.findViewById(R.id.item_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so the position stays right after rows
                // shift; it is NO_POSITION (-1) if the row was removed before the tap.
                if (onMoreClickListener != null) onMoreClickListener.onMoreClick(episode, holder.getAdapterPosition());
            }
        });
    }

    /** The download state of an episode: its progress while downloading, else waiting, paused, failed or done. */
    private String downloadState(DownloadItemBean bean) {
        // Only items whose download type is 3 show a state; a null bean or any other type gives an
        // empty text.
        if (bean == null || bean.getDownType() != 3) {
            return "";
        }
        // For example, downType 3 with status 2 and progress 40 formats 40 into the progress
        // string. Statuses 1 and 111 both show waiting, 16 and 500 both show failed, and any code
        // not listed gives an empty text.
        switch (bean.getDownStatus()) {
            case 2:
                return context.getString(R.string.episode_download_progress, bean.getProgress());
            case 1:
            case 111:
                return context.getString(R.string.episode_download_waiting);
            case 300:
                return context.getString(R.string.episode_download_paused);
            case 8:
                return context.getString(R.string.episode_download_done);
            case 16:
            case 500:
                return context.getString(R.string.episode_download_failed);
            default:
                return "";
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
