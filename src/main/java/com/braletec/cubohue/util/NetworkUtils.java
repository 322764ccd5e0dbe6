/*
 * Provides standalone network helpers: the active connection type from ConnectivityManager, lists
 * and checks over the device's up interfaces, the current Wi-Fi SSID, and a fire-and-forget HTTP
 * request run on TaskExecutor. No state is shared between methods. The interface scans catch every
 * Throwable and fall back to an empty or false result.
 */
package com.braletec.cubohue.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.braletec.cubohue.base.App;
import com.braletec.cubohue.core.utils.TaskExecutor;

import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

public class NetworkUtils {


    /**
     * Returns the platform type of the active network when one is available. It returns 2 when
     * there is no active network or it is unavailable, and 0 if the lookup throws.
     */
    public static int getActiveNetworkType(Context context) {
        int networkType;
        try {
            ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            networkType = (activeNetworkInfo != null && activeNetworkInfo.isAvailable())
                    ? activeNetworkInfo.getType() : 2;
        } catch (Exception ignored) {
            networkType = 0;
        }
        return networkType;
    }


    /** Comma-terminated list of the names of all interfaces that are up and have addresses. */
    public static String getActiveInterfaceNames() {
        String str = "";
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null) {
                Iterator it = Collections.list(networkInterfaces).iterator();
                while (it.hasNext()) {
                    NetworkInterface networkInterface = (NetworkInterface) it.next();
                    if (networkInterface.isUp() && networkInterface.getInterfaceAddresses().size() != 0) {
                        // Each name keeps a trailing comma, so two matching interfaces a and b
                        // give "a,b,". No match, or an exception, leaves the result as "".
                        str = str + networkInterface.getName() + ",";
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return str;
    }

    public static String getWifiSsid() {
        String ssid = null;

        WifiManager wifiManager = (WifiManager) App.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A disabled Wi-Fi radio gives an empty string rather than null.
        if (!wifiManager.isWifiEnabled()) {
            return "";
        }

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Android reports a known SSID wrapped in double quotes. Every quote is stripped, so a
        // quoted Home comes back as Home.
        ssid = wifiInfo.getSSID().replace("\"", "");

        return ssid;
    }



    /**
     * Scans interfaces that are up and have at least one address, and returns true at the first
     * whose name equals the compared value. Returns false when none match or when enumeration
     * fails.
     */
    public static boolean hasNamedActiveInterface() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null) {
                Iterator it = Collections.list(networkInterfaces).iterator();
                while (it.hasNext()) {
                    NetworkInterface networkInterface = (NetworkInterface) it.next();
                    if (networkInterface.isUp() && networkInterface.getInterfaceAddresses().size() != 0) {
                        if ("".equals(networkInterface.getName()) || "".equals(networkInterface.getName())) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return false;
    }

    public static String getDefaultValue() {
        return "";
    }






    /**
     * Sends a GET to url on TaskExecutor and discards the result. getResponseMessage makes the
     * call wait for and read the status line. Failures are only printed.
     */
    public static void openUrlInBackground(final String url) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
                    urlConnection.connect();
                    urlConnection.getResponseMessage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
