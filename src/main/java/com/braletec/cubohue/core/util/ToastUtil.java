/*
 * Shows a toast with the app-wide context from App, so callers need no Context of their own.
 */
package com.braletec.cubohue.core.util;

import com.braletec.cubohue.base.App;
import com.braletec.cubohue.util.ToastUtils;

public class ToastUtil {

    public static void show(String msg) {
        ToastUtils.showToast(App.getContext(), msg);
    }
}
