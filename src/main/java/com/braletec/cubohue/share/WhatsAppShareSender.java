/*
 * Hands the share to AppPackages.sendTo with the WhatsApp package, which shows a toast when the
 * app is absent.
 */
package com.braletec.cubohue.share;

import android.app.Activity;

/** Shares to WhatsApp. */
public class WhatsAppShareSender implements ShareSender {
    @Override
    public void send(Activity activity, ShareData data) {
        AppPackages.sendTo(activity, data, AppPackages.whatsAppPackage);
    }
}
