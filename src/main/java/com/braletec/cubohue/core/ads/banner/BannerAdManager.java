package com.braletec.cubohue.core.ads.banner;

import android.app.Activity;
import android.widget.LinearLayout;

/** Stand-in: ads are not rebuilt, so the banner shows nothing and its container stays empty. */
public class BannerAdManager {
    private static final BannerAdManager INSTANCE = new BannerAdManager();

    public static BannerAdManager getInstance() {
        return INSTANCE;
    }

    public void showBanner(LinearLayout container, Activity activity) {
    }

    public void hideBanner() {
    }
}
