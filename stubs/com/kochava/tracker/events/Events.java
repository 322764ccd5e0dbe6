// Stands in for Kochava's Events (com.kochava.tracker.events, not served): attribution is not rebuilt; nothing is sent.
package com.kochava.tracker.events;

public class Events {
    private static final Events INSTANCE = new Events();

    public static Events getInstance() {
        return INSTANCE;
    }

    public void send(String eventName) {
    }
}
