/*
 * A detail-page module read through getters only; it is Serializable and its Movies20Bean items
 * are too, so a module can be serialized together with its movie list.
 */
package com.braletec.cubohue.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A module of the detail page with its movies.
 */
public class ModuleBean implements Serializable {
    private String module_key;
    private String data_type;
    private String secname;
    private String moreflag;
    private List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> data;

    public String getModule_key() {
        return module_key;
    }

    public String getData_type() {
        return data_type;
    }

    public String getSecname() {
        return secname;
    }

    public String getMoreflag() {
        return moreflag;
    }

    public List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> getData() {
        return data;
    }
}
