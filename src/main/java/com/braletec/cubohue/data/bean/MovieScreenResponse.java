/*
 * Nests a filtered list's answer: data carries the movies in minfo and, in filter, five FilterItem
 * lists, one for each filter kind.
 */
package com.braletec.cubohue.data.bean;

import java.util.List;

/**
 * Filtered movie list answer with the filter choices.
 */
public class MovieScreenResponse {
    public MovieOrTVScreenBean1 data;

    public static class MovieOrTVScreenBean1 {
        /**
         * Uses the search result's movie type, so filtered and searched rows have the same shape.
         */
        public List<MovieSearchResult.SearchMovieDetailBean2> minfo;
        public MovieOrTVScreenBean2 filter;
    }

    public static class MovieOrTVScreenBean2 {
        public List<FilterItem> country;
        public List<FilterItem> type;
        public List<FilterItem> orderby;
        public List<FilterItem> pub;
        public List<FilterItem> genre;
    }
}
