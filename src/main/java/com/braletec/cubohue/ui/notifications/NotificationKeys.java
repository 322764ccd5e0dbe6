/*
 * Gathers the request code, action types, broadcast actions and extra keys shared by the
 * notification receiver and helper. The string values come from StringDecoder, and both actions
 * are prefixed with StorageUtils.packageName.
 */
package com.braletec.cubohue.ui.notifications;

import com.braletec.cubohue.util.StorageUtils;
import com.braletec.cubohue.util.StringDecoder;

// 通知Key
public class NotificationKeys {
    // 请求码
    public static final int REQUEST_CODE = 100;
    // 通知动作类型
    public static final int TYPE_PLAY = 1;
    public static final int TYPE_CANCEL = 2;
    public static final int TYPE_OPEN_MOVIE = 3;
    public static final int TYPE_OPEN_LIST = 4;
    public static final int TYPE_OPEN_DETAIL = 6;
    /**
     * Values 1001 to 1006 serve both as switch cases in NotificationActionReceiver and as the
     * PrefKeys.EXTRA_OPEN_TYPE value sent to HomeActivity2.
     */
    public static final int TYPE_OPEN_PLAYER = 1001;
    public static final int TYPE_OPEN_SEARCH = 1002;
    public static final int TYPE_OPEN_HOME = 1003;
    public static final int TYPE_OPEN_SETTINGS = 1004;
    public static final int TYPE_OPEN_HISTORY = 1005;
    /**
     * NotificationHelper puts this type on every notification's click intent.
     */
    public static final int TYPE_OPEN_FAVORITE = 1006;

    // 通知动作
    public static final String ACTION_NOTIFICATION_CLICK = StorageUtils.packageName + StringDecoder.decode(new byte[]{}, new byte[]{});
    // 通知动作
    public static final String ACTION_NOTIFICATION_RECEIVE = StorageUtils.packageName + StringDecoder.decode(new byte[]{}, new byte[]{});

    // 通知附加数据键
    public static final String EXTRA_ACTION_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Of these keys, NotificationActionReceiver reads EXTRA_FLAG_D and the three text keys;
     * EXTRA_TEXT_H is not read in these classes.
     */
    public static final String EXTRA_FLAG_D = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_TEXT_E = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_TEXT_F = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_TEXT_G = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_TEXT_H = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * NotificationHelper writes EXTRA_POST_PATH and EXTRA_RATE, and the favorite branch of the
     * receiver reads them back.
     */
    public static final String EXTRA_POST_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_RATE = StringDecoder.decode(new byte[]{}, new byte[]{});

}
