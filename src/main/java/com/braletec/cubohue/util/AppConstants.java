package com.braletec.cubohue.util;

public class AppConstants {
    /** Bus event: reload the feedback thread. */
    public static final String FEEDBACK_REFRESH = "feedback_refresh";
}
