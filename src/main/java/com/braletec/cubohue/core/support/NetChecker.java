/*
 * Reports whether the active network is connected, through the ConnectivityManager from App's
 * context. A missing service and no active network both count as offline.
 */
package com.braletec.cubohue.core.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.braletec.cubohue.base.App;

public class NetChecker {

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
