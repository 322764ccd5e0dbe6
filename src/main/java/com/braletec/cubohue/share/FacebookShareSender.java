/*
 * Hands the share to AppPackages.sendTo with the Facebook package, which shows a toast when the
 * app is absent.
 */
package com.braletec.cubohue.share;

import android.app.Activity;

/** Shares to Facebook. */
public class FacebookShareSender implements ShareSender {
    @Override
    public void send(Activity activity, ShareData data) {
        AppPackages.sendTo(activity, data, AppPackages.facebookPackage);
    }
}
