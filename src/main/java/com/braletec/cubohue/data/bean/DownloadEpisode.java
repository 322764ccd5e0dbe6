package com.braletec.cubohue.data.bean;

/**
 * A downloaded episode of a series (LiteOrm table, queried by "list_id" and by its tv id).
 */
public class DownloadEpisode extends DownloadRow {

    public String tvId;
    public String listTitle;
    public int playingType;
    public int isPlayNowUrlType;
    private String list_id;
    private long spare1;

    public String getTvId() {
        return tvId;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    public String getList_id() {
        return list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSpare1(long spare1) {
        this.spare1 = spare1;
    }
}
