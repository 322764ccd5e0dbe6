package com.braletec.cubohue.data.event;

/** The user's purchase/login state was saved from a server answer (also posted as LoginStateEvent). */
public class PurchaseStateEvent {
    public int type;

    public PurchaseStateEvent(int type) {
        this.type = type;
    }
}
