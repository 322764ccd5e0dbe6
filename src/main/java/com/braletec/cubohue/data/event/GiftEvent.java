/*
 * Event carrying one int flag, stored unchanged in a public field.
 */
package com.braletec.cubohue.data.event;

public class GiftEvent {
    public int flag;

    public GiftEvent(int flag) {
        this.flag = flag;
    }
}
