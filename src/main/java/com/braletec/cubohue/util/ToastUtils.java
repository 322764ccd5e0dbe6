/*
 * Shows a short toast and drops any exception from creating or showing it, such as a call from a
 * thread without a Looper.
 */
package com.braletec.cubohue.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String s) {
        try {
            Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }
}
