/*
 * Sends the text and URL only to AppPackages.typeSixPackage, launched in a new task, and shows a
 * toast when that app is not installed.
 */
package com.braletec.cubohue.share;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.braletec.cubohue.util.StringDecoder;

public class PackageTextShareNewTask implements ShareSender {
    @Override
    public void send(Activity activity, ShareData data) {
        // Any exception from the install check or the launch is caught and ignored.
        // handlerAvailable stays true and no message is shown, unlike the type-four and
        // type-eleven senders.
        try {
            if (activity != null && !activity.isFinishing()) {
                if (AppPackages.isAppInstalled(activity, AppPackages.typeSixPackage)) {
                    // Text and URL are joined by a newline, matching the other text senders.
                    String shareText = data.getText() + "\n" + data.getUrl();
                    Intent intent = new Intent();
                    intent.setPackage(AppPackages.typeSixPackage);
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    intent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivityForResult(intent, ShareHandlerFactory.REQUEST_CODE);
                } else {
                    Toast.makeText(activity, "You don't have this app", 0).show();
                }
            }
        } catch (Exception e) {
        }
    }
}
