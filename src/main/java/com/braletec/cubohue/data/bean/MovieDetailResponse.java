package com.braletec.cubohue.data.bean;

import java.util.HashMap;

/**
 * Movie / series detail answer with the request that resolves its stream.
 */
public class MovieDetailResponse {

    public static class MovieTVSeriesDetailBean2 {
        public String rq;
        public String api_url;
        public HashMap<String, String> tt_123_params;
    }
}
