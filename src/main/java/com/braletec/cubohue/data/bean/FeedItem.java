package com.braletec.cubohue.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A row of the home and list feeds; type says how it is drawn and which of the lists it carries.
 */
public class FeedItem implements Serializable {

    public int type;
    /** Page of the next "more" load of this row. */
    public int page = 1;
    public int filter_no;
    public int total;
    public String data_type;
    public String videoType;
    public String secname;
    public String secdisplayname;
    public String mlist_id;
    public String open_mode;
    public String moreTitle;
    public String moreflag;
    public String cover;
    public String display_type;
    public String link1;
    public String link2;
    public String subtitle;
    public List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> smallTagsData;
    public List<MovieListResponse.DataBeanX.DataBean> bannerData;
    public List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> featureData;
    public List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> featureChartsData;
    public List<HistoryItem> historyData;
    public List<MovieSearchResult.SearchMovieDetailBean2> SearchData;
}
