package com.braletec.cubohue.data.bean;

import com.litesuits.orm.db.annotation.Column;

import java.util.Date;

/**
 * A movie row kept with its date (LiteOrm table; movieId is the "movie_id" column).
 */
public class DownloadRecord extends DownloadRow {

    @Column("movie_id")
    public String movieId;
    public Date savedate;

    public String getMovie_id() {
        return movieId;
    }
}
