/*
 * Event carrying a position; only its class tells it apart from RemoveItemEvent and
 * RemoveItemEvent2.
 */
package com.braletec.cubohue.data.event;

public class RemoveItemEvent3 {
    public int position;

    public RemoveItemEvent3(int position) {
        this.position = position;
    }
}
