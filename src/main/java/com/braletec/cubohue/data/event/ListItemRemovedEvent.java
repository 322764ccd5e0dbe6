/*
 * Event carrying one list position, stored unchanged in a public field.
 */
package com.braletec.cubohue.data.event;

public class ListItemRemovedEvent {
    public int position;

    public ListItemRemovedEvent(int position) {
        this.position = position;
    }
}
