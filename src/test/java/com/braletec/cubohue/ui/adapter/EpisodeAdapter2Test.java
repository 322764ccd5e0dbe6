/*
 * A plain Robolectric test of EpisodeAdapter2's download label. One episode with a
 * DownloadItemBean is bound, then its bean is changed as the episode screen's event handlers
 * change it and bound again. The item_download text must follow each change: empty at first, a
 * percentage while downloading, and the done string once finished.
 */
package com.braletec.cubohue.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.data.bean.EpisodeListResponse;
import com.braletec.cubohue.mvc.model.DownloadItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EpisodeAdapter2Test {

    @Test
    public void anEpisodeShowsTheDownloadStateItsScreenAppliedFromTheEvents() {
        Context context = App.getContext();
        EpisodeListResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 episode = new EpisodeListResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3();
        episode.title = "Arrival";
        episode.itemBean = new DownloadItemBean();
        EpisodeAdapter2 adapter = new EpisodeAdapter2(context);
        adapter.setDatas(Collections.singletonList(episode), null, 0);
        // A bare FrameLayout is enough as the parent. View type 0 is the only type this test
        // creates.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        TextView state = holder.itemView.findViewById(R.id.item_download);

        adapter.onBindViewHolder(holder, 0);
        // A fresh bean, with no type, progress or status set, shows no label.
        assertEquals("", state.getText().toString());
        // as SeasonEpisodeFragment.upDateProgress applies a progress event (what 16)
        episode.itemBean.setDownType(3);
        episode.itemBean.setProgress(40);
        episode.itemBean.setDownStatus(2);
        // Type 3, progress 40 and status 2 together yield "40%", the bean's progress followed by a
        // percent sign.
        adapter.onBindViewHolder(holder, 0);
        assertEquals("40%", state.getText().toString());
        // as upDataUi applies the finished event (what 5)
        episode.itemBean.setDownStatus(8);
        adapter.onBindViewHolder(holder, 0);
        // Status 8 replaces the percentage with the done string, even though the progress is still
        // 40.
        assertEquals(context.getString(R.string.episode_download_done), state.getText().toString());
    }
}
