/*
 * Holds the trigger broadcast action, prefixed with StorageUtils.packageName, and the extra key
 * and value that NotificationReceiver checks.
 */
package com.braletec.cubohue.ui.notifications;

import com.braletec.cubohue.util.StorageUtils;
import com.braletec.cubohue.util.StringDecoder;

// 通知动作常量
public class NotificationActions {
    public static final String ACTION_TRIGGER = StorageUtils.packageName + StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_TRIGGER_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final int TRIGGER_TYPE_ON = 1;
}
