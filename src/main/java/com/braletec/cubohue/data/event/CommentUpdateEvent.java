/*
 * Event carrying one count, stored unchanged in the public mCount.
 */
package com.braletec.cubohue.data.event;

public class CommentUpdateEvent {
    public int mCount;

    public CommentUpdateEvent(int count) {
        this.mCount = count;
    }
}
