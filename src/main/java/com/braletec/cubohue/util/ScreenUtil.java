/*
 * Reads screen metrics, device and OS facts, network state, free storage, install time and the app
 * signature. Most methods are one-line reads of DisplayMetrics, Build, Settings.Secure,
 * PackageManager or the system clocks. Some use the caller's context and others use App's context,
 * and a few take a context they ignore. Opening links, showing messages and the network type are
 * handed on to StorageUtils, ToastUtils and NetworkUtils.
 */
package com.braletec.cubohue.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.braletec.cubohue.base.App;

import java.io.File;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.TimeZone;

/** Device, screen and app facts. */
public class ScreenUtil {

    /**
     * Metrics of the given context's resources; widthPixels and heightPixels follow the current
     * orientation, so they swap on rotation.
     */
    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    public static String getScreenDensity(Context context) {
        // densityDpi is an int such as 480, returned as its decimal text.
        return String.valueOf(metrics(context).densityDpi);
    }

    public static String getScreenResolution(Context context) {
        // For example, a 1080 by 2340 screen gives "1080x2340".
        return getScreenWidth(context) + "x" + getScreenHeight(context);
    }

    public static String getScreenSize(Context context) {
        return getScreenResolution(context);
    }

    public static boolean isTablet() {
        // The size bits of screenLayout are masked out and compared as numbers: LARGE and XLARGE
        // count as a tablet, while SMALL and NORMAL do not.
        return (App.getContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getDeviceId(Context context) {
        // Unlike AppInfoUtils.getAndroidId, a null ANDROID_ID is returned as null.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemName() {
        return "Android";
    }

    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    /** ISO country code of the device locale, never null. */
    public static String getRegionCode(Context context) {
        // Reads the configuration's locale field; getCountry gives "" when that locale has no
        // country.
        return context.getResources().getConfiguration().locale.getCountry();
    }

    public static boolean isRooted() {
        // True if an su binary exists at either fixed path or the build tags contain test-keys;
        // any one check is enough.
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists()
                || (Build.TAGS != null && Build.TAGS.contains("test-keys"));
    }

    public static boolean isRooted(Context context) {
        return isRooted();
    }

    public static boolean isEmulator() {
        // True on any one of four build traits: a generic fingerprint, goldfish or ranchu
        // hardware, or Emulator in the model name.
        return Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu") || Build.MODEL.contains("Emulator");
    }

    public static String getNetworkName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null with no connection, which gives "". Otherwise the result is
        // the type name, such as WIFI or MOBILE.
        return info != null ? info.getTypeName() : "";
    }

    public static int getNetworkType(Context context) {
        return NetworkUtils.getActiveNetworkType(context);
    }

    /** Free bytes on the app's data storage. */
    public static long getStorageFree(Context context) {
        return context.getFilesDir().getUsableSpace();
    }

    /** Free space on the data storage, in MB. */
    public static long getAvailableSpace() {
        // Integer division by 1024*1024 gives whole MB rounded down; for example, 1,572,864,000
        // bytes gives 1500.
        return Environment.getDataDirectory().getUsableSpace() / (1024 * 1024);
    }

    /** Milliseconds since the device booted. */
    public static long getBootTime() {
        // elapsedRealtime also counts deep sleep, so this is the time elapsed since boot, not the
        // moment of boot.
        return SystemClock.elapsedRealtime();
    }

    /**
     * Unlike AppInfoUtils, this helper lets a failed lookup throw, and each caller maps it to 0.
     */
    private static PackageInfo packageInfo(int flags) throws PackageManager.NameNotFoundException {
        Context context = App.getContext();
        return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
    }

    public static int getAppVersionCode() {
        try {
            return packageInfo(0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** First install time of the app, in milliseconds. */
    public static long getInstallTime() {
        try {
            return packageInfo(0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** First install time of the app, in seconds. */
    public static long getSavedTime() {
        // Integer division drops the remainder, so 1,500 ms gives 1. A failed lookup stays 0.
        return getInstallTime() / 1000;
    }

    public static long getServerTimeSeconds() {
        // Reads the device clock in whole seconds since the Unix epoch, truncated.
        return System.currentTimeMillis() / 1000;
    }

    /** MD5 of the app's signing certificate, as hex. */
    public static String getAppSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Reached only when the lookup succeeds; a failed lookup or a digest error goes to the
            // catch and gives "".
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Two lowercase hex digits per byte give 32 characters, the same format as
                // AppInfoUtils.sign.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * open, openLink and openUrl all hand the url to the same StorageUtils call.
     */
    public static void open(Context context, String url) {
        StorageUtils.openUrlInBrowser(context, url);
    }

    public static void openLink(Context context, String url) {
        StorageUtils.openUrlInBrowser(context, url);
    }

    public static void openUrl(Context context, String url) {
        StorageUtils.openUrlInBrowser(context, url);
    }

    public static void showMessage(Activity activity, String message) {
        ToastUtils.showToast(activity, message);
    }
}
