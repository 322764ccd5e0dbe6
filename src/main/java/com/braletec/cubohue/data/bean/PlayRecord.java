/*
 * One LiteOrm row per played movie, keyed by the caller-set movieId in the movie_id column; path
 * is the only field with accessors.
 */
package com.braletec.cubohue.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.util.Date;

/**
 * A played movie or episode (LiteOrm table); also what the resume notification shows.
 */
public class PlayRecord {
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("movie_id")
    public String movieId;
    public String title;
    public String postUrl;
    public String rate;
    public String sName;
    public String eName;
    public String path;
    public String update_time;
    public int videofrom;
    public long playProgress;
    public long totalPlayProgress;
    public Date savedate;

    public String getPath() {
        return path;
    }

    /**
     * Overwrites path without a check, so passing null clears it.
     */
    public void setPath(String path) {
        this.path = path;
    }
}
