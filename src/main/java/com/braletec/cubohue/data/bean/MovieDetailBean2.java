/*
 * Series detail answer: data holds the text info plus the casts and ssn_list lists, and all four
 * classes are Serializable, so the whole tree serializes together.
 */
package com.braletec.cubohue.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Series detail: info, cast and seasons.
 */
public class MovieDetailBean2 implements Serializable {
    public MovieTVSeriesMyflixerDetailBean2 data;

    public static class MovieTVSeriesMyflixerDetailBean2 implements Serializable {
        public String title;
        public String cover;
        public String rate;
        public String pub_date;
        public String country;
        public String tags;
        public String stars;
        public String description;
        public List<MovieTVSeriesMyflixerDetailBean3> casts;
        public List<MovieTVSeriesMyflixerDetailBean4> ssn_list;
    }

    public static class MovieTVSeriesMyflixerDetailBean3 implements Serializable {
        public String title;
        public String cover;
    }

    public static class MovieTVSeriesMyflixerDetailBean4 implements Serializable {
        /**
         * The season id is an int, while episode ids in EpisodeListResponse are strings.
         */
        public int id;
        public String title;
    }
}
