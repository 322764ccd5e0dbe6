package com.braletec.cubohue.data.bean;

import com.braletec.cubohue.mvc.model.DownloadItemBean;

import java.util.List;

/**
 * The episodes of one season.
 */
public class EpisodeListResponse {

    public DataBean data;

    public static class DataBean {
        public List<MovieTVSeriesMyflixerDetailEPSBeanNew3> eps_list;
    }

    public static class MovieTVSeriesMyflixerDetailEPSBeanNew3 {
        public String id;
        public String title;
        /** Download state of the episode, set on the client. */
        public DownloadItemBean itemBean;
    }
}
