/*
 * Holds the feed as a list of Episode entries, each with six public string fields.
 */
package com.braletec.cubohue.data.bean;

import java.util.List;

/**
 * Short video feed answer.
 */
public class MovieListResponse2 {
    public List<Episode> data;

    /**
     * Non-static, so each Episode needs an enclosing MovieListResponse2 instance.
     */
    public class Episode {
        public String type;
        public String link;
        public String id;
        public String sid;
        public String cover;
        public String title;
    }

    public static class DataType {
    }
}
