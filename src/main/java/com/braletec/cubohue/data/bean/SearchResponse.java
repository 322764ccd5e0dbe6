package com.braletec.cubohue.data.bean;

import java.util.List;

/**
 * Movie list answer of a search or section url.
 */
public class SearchResponse {
    public DataBean data;

    public static class DataBean {
        public List<MovieSearchResult.SearchMovieDetailBean2> minfo;
    }
}
