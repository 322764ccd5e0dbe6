/*
 * LiteOrm row for a subscribed movie, keyed by an app-assigned movieId so each movie is stored
 * once.
 */
package com.braletec.cubohue.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * A movie the user subscribed to.
 */
public class FavoriteMovie {

    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("movie_id")
    public String movieId;
    public String postUrl;
    public String title;
    public int videofrom;
}
