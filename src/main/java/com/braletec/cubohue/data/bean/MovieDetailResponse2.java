package com.braletec.cubohue.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Movie detail answer: info, play links and the related modules.
 */
public class MovieDetailResponse2 implements Serializable {
    public DataBean data;
    public List<ModuleBean> data_3;

    public static class DataBean implements Serializable {
        public String title;
        public String rate;
        public String country;
        public String tags;
        public String description;
        public String cover;
        /** The play links, best quality first. */
        public MovieDetailBean3 hd;
        public MovieDetailBean3 sd;
    }

    public static class MovieDetailBean3 implements Serializable {
        public String link;
        public String size;
    }
}
