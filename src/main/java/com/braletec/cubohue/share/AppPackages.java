/*
 * Holds the package each share type targets and sends a text with its link to one of them. sendTo
 * checks through PackageManager that the package is installed, then starts an ACTION_SEND intent
 * bound to it; when the app is missing it shows a toast instead. The package fields are public
 * static and not final, so they can be reassigned at runtime.
 */
package com.braletec.cubohue.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.braletec.cubohue.util.StringDecoder;

/** The apps the share types send to, and the check that one is installed. */
public class AppPackages {
    public static String facebookPackage = "com.facebook.katana";
    public static String whatsAppPackage = "com.whatsapp";
    public static String typeFourPackage = "pkg4";
    public static String typeSixPackage = "pkg6";
    public static String typeSevenPackage = "pkg7";
    public static String typeEightPackage = "pkg8";
    public static String typeNinePackage = "pkg9";
    public static String typeTenPackage = "pkg10";
    public static String typeElevenPackage = "pkg11";
    public static String typeTwelvePackage = "pkg12";
    public static String telegramPackage = "org.telegram.messenger";

    public static boolean isAppInstalled(Context context, String pkg) {
        try {
            // An absent package throws NameNotFoundException, which becomes false; flag 0 asks for
            // no extra details.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Sends the text and link to the app {@code pkg}, as the package senders of the factory do. */
    static void sendTo(Activity activity, ShareData data, String pkg) {
        // A null or finishing activity drops the share silently.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (isAppInstalled(activity, pkg)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // setPackage limits the send to this one app, so no chooser appears.
            intent.setPackage(pkg);
            intent.putExtra(Intent.EXTRA_TEXT, data.getText() + "\n" + data.getUrl());
            intent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.startActivityForResult(intent, ShareHandlerFactory.REQUEST_CODE);
        } else {
            Toast.makeText(activity, "You don't have this app", Toast.LENGTH_SHORT).show();
        }
    }
}
