/*
 * Event carrying a Song by reference, so readers see its current favorite flag.
 */
package com.braletec.cubohue.data.event;

import com.braletec.cubohue.data.bean.Song;

public class SongFavoriteEvent {
    public Song song;

    public SongFavoriteEvent(Song song) {
        this.song = song;
    }
}
