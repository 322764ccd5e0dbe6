package com.braletec.cubohue.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A chart or sub-category movie list, and the sub-categories (ConfBean.SubBean) its tabs are made of.
 */
public class AppConfig {

    private List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> data;

    public List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> getData() {
        return data;
    }

    public static class ConfBean {

        public static class SubBean implements Serializable {
            private String sid;
            private String title;

            public String getSid() {
                return sid;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
