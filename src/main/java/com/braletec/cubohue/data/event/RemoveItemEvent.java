/*
 * Event carrying a position; only its class tells it apart from the other two remove events.
 */
package com.braletec.cubohue.data.event;

public class RemoveItemEvent {
    public int position;

    public RemoveItemEvent(int position) {
        this.position = position;
    }
}
