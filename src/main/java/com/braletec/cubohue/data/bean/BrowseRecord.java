/*
 * LiteOrm row keyed by a movieId the app assigns itself, so each movie has at most one row;
 * savedate holds when it was stored.
 */
package com.braletec.cubohue.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.util.Date;

/**
 * A movie the user opened, and when.
 */
public class BrowseRecord {

    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("movie_id")
    public String movieId;
    public Date savedate;
}
