/*
 * Home or section answer with getters only: data holds the sections as
 * MovieListResponse.DataBeanX, shortcut a flat Movies20Bean list, kws a list of strings, and
 * pagecnt and total two separate int counts.
 */
package com.braletec.cubohue.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Home / section page answer: sections (MovieListResponse.DataBeanX) with their movies.
 */
public class MovieHomeBean implements Serializable {
    private int pagecnt;
    private int total;
    private List<String> kws;
    private List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> shortcut;
    private List<MovieListResponse.DataBeanX> data;

    public int getPagecnt() {
        return pagecnt;
    }

    public int getTotal() {
        return total;
    }

    public List<String> getKws() {
        return kws;
    }

    public List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> getShortcut() {
        return shortcut;
    }

    public List<MovieListResponse.DataBeanX> getData() {
        return data;
    }
}
