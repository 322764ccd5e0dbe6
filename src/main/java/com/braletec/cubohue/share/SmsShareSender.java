/*
 * Opens the messaging app on a new text message whose body is the text and the link on two lines.
 */
package com.braletec.cubohue.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Puts the text and link in a new text message. */
public class SmsShareSender implements ShareSender {
    @Override
    public void send(Activity activity, ShareData data) {
        if (activity != null && !activity.isFinishing()) {
            // The bare smsto: address leaves the recipient for the user to fill in.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", data.getText() + "\n" + data.getUrl());
            activity.startActivityForResult(intent, ShareHandlerFactory.REQUEST_CODE);
        }
    }
}
