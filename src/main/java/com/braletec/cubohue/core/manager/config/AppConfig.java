package com.braletec.cubohue.core.manager.config;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Ad configuration. No ad network is in this build, so ads stay off and an ad slot is left empty.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public boolean adEnabled;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void showAd(ViewGroup container, Activity activity) {
        container.removeAllViews();
    }
}
