package com.braletec.cubohue.data.bean;

/**
 * An item of a play list.
 */
public class Song {
    public boolean favorite;
}
