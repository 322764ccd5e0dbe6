/*
 * One LiteOrm row per movie: movieId is both the primary key and the movie_id column, and the
 * caller must set it because BY_MYSELF assigns no key.
 */
package com.braletec.cubohue.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.util.Date;

/**
 * Watch history entry (LiteOrm table, keyed by movie_id).
 */
public class PlayHistory {
    /**
     * A second row with the same movieId collides on this key, so the table keeps one row per
     * movie.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("movie_id")
    public String movieId;
    public String listId;
    public String title;
    public String postUrl;
    public String rate;
    public String sName;
    public String eName;
    public int videofrom;
    public long playProgress;
    public long totalPlayProgress;
    public Date savedate;
    public boolean isSelect;

    public String getMovieId() {
        return movieId;
    }
}
