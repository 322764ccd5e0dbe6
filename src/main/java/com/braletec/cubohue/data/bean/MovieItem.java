package com.braletec.cubohue.data.bean;

/**
 * A downloaded movie known to the local player.
 */
public class MovieItem {
    public String movieId;
}
