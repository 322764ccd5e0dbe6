package com.braletec.cubohue.data.bean;

/**
 * Events posted on the app's bus.
 */
public class BusEvent {

    public static final String REFRESH_MYLOCAL = "refresh_mylocal";
}
