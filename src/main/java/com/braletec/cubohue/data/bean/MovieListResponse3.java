/*
 * Wraps a history list: data holds tab1, a list of read-only entries, each with an id, cover,
 * title, rate and a long uptime.
 */
package com.braletec.cubohue.data.bean;

import java.util.List;

/**
 * Watch history kept on the server.
 */
public class MovieListResponse3 {
    public DataBean data;

    public static class DataBean {
        public List<Tab1Bean> tab1;

        public static class Tab1Bean {
            private String id;
            private String cover;
            private String title;
            private String rate;
            /**
             * No setter or constructor exists for this or the other private fields, so only
             * reflection can fill them.
             */
            private long uptime;

            public String getId() {
                return id;
            }

            public String getCover() {
                return cover;
            }

            public String getTitle() {
                return title;
            }

            public String getRate() {
                return rate;
            }

            public long getUptime() {
                return uptime;
            }
        }
    }
}
