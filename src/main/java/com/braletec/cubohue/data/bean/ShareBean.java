package com.braletec.cubohue.data.bean;

/**
 * Download links of an episode in two qualities.
 */
public class ShareBean {
    public DataBean data;

    public static class DataBean {
        public MovieDetailResponse2.MovieDetailBean3 hd;
        public MovieDetailResponse2.MovieDetailBean3 sd;
    }
}
