package com.braletec.cubohue.data.bean;

/**
 * A downloaded movie, or the folder row of a downloaded series (LiteOrm table, queried by "movie_id").
 */
public class DownloadItem extends DownloadRow {

    private String movie_id;

    public String getMovie_id() {
        return movie_id;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }
}
