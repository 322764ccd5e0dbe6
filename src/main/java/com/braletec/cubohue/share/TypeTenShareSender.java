package com.braletec.cubohue.share;

import android.app.Activity;

/** Shares to the app of share type 10. */
public class TypeTenShareSender implements ShareSender {
    @Override
    public void send(Activity activity, ShareData data) {
        AppPackages.sendTo(activity, data, AppPackages.typeTenPackage);
    }
}
