/*
 * Keeps songs in an ArrayList, so adding allows duplicates and removing drops only the first entry
 * equal to the one given.
 */
package com.braletec.cubohue.data.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of songs.
 */
public class PlayList {
    private List<Song> songs = new ArrayList<>();

    public void addSong(Song song) {
        songs.add(song);
    }

    public void removeSong(Song song) {
        songs.remove(song);
    }
}
