package com.braletec.cubohue.downservice.movieservice;

import com.braletec.cubohue.data.bean.DownloadEpisode;

import java.util.List;

/** The episode rows of downloaded series, for the download grid. */
public class TvDownloadManager {
    private static final TvDownloadManager instance = new TvDownloadManager();

    public static TvDownloadManager getInstance() {
        return instance;
    }

    /** The episodes of the series folder listId (the DownloadEpisode rows the service writes). */
    public List<DownloadEpisode> getEpisodes(String listId) {
        return MovieDownloadManager.getInstance().getItemsByListId(listId);
    }

    /** Starts the link lookup of the next queued episode. */
    public void updateQueue() {
        MovieDownloadManager.getInstance().scheduleNext();
    }
}
