package com.braletec.cubohue.data.bean;

import java.util.Date;

/**
 * How far a movie was watched.
 */
public class WatchProgress {
    public String movieId;
    public int videofrom;
    public long playProgress;
    public long totalPlayProgress;
    public Date savedate;
}
