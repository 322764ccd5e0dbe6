package com.braletec.cubohue.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.util.Date;

/**
 * A watched movie or clip: where it was watched to, and when.
 */
public class HistoryRecord {

    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("movie_id")
    public String movieId;
    public String postUrl;
    public String title;
    public String rate;
    public int videofrom;
    public long playProgress;
    public Date savedate;
}
