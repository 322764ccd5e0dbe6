/*
 * Reads facts about the installed app through PackageManager and about the device through
 * Settings.Secure and Build. Lookup failures and nulls become 0 or "", so callers never handle
 * exceptions. A private helper fetches this package's PackageInfo with the flags asked for, and
 * the version and signature methods share it. getAppVersion and getClientId only forward to
 * getVersionName and getAndroidId.
 */
package com.braletec.cubohue.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;

import com.braletec.cubohue.base.App;

import java.security.MessageDigest;

/** Facts about the installed app and the device. */
public class AppInfoUtils {

    /**
     * Returns null instead of throwing when the package manager does not know this package, so
     * each caller needs only a null check. The flags select extra data such as signatures.
     */
    private static PackageInfo packageInfo(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context, 0);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context, 0);
        // Both a failed lookup and an unset versionName give "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The store that installed the app ("" when unknown). */
    public static String getChannel(Context context) {
        // The installer recorded by the system for this package, which is null when none was
        // recorded.
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }

    public static String getAndroidId() {
        // Reads through App's context rather than a caller's, so it needs no argument. A null
        // ANDROID_ID becomes "".
        String id = Settings.Secure.getString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The id the user quotes to support. */
    public static String getClientId(Context context) {
        // The context is not used, and the value is the same as getAndroidId.
        return getAndroidId();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceName(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** MD5 (hex) of the app's signing certificate, "" when it can't be read. */
    public static String sign(Context context) {
        PackageInfo info = packageInfo(context, PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        // Only the first certificate is hashed.
        Signature signature = info.signatures[0];
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(signature.toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x writes each byte as two lowercase hex digits and keeps leading zeros, so
                // 0x0a gives "0a". The 16-byte MD5 digest becomes 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // An exception from MessageDigest or from reading the signature gives "", the same as
            // the null cases above.
            return "";
        }
    }
}
