/*
 * Loads the user once from preferences into a static cache, then serves every check from that
 * cache. saveUser and logout update the cache and the stored JSON together. Being logged in means
 * only a non-empty uid, and the VIP and owner checks read fields of the cached user. entryMode,
 * state and messageCount live only in memory and reset when the process restarts.
 */
package com.braletec.cubohue.core.user;

import android.text.TextUtils;

import com.braletec.cubohue.base.App;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.core.manager.config.SettingsManager;
import com.braletec.cubohue.data.bean.LoginResponse;
import com.braletec.cubohue.mvc.model.UserInfo;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.PrefUtils;

/**
 * The logged-in user, kept as JSON in the preferences so it survives restarts. Logged out, getUser() gives an
 * empty UserInfo (no uid), never null.
 */
public class UserManager {
    private static final String KEY_USER = "um_user";
    private static final String KEY_GUEST = "um_guest";
    private static final String KEY_SYNC = "um_sync";

    private static final UserManager INSTANCE = new UserManager();
    /**
     * Null only before the first getUser; reads go through getUser, and writes happen in
     * synchronized methods.
     */
    private static UserInfo user;
    private static int entryMode;
    private static int state;
    private static int messageCount;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    // getUser == getCurrentUser == getUserInfo
    public static synchronized UserInfo getUser() {
        if (user == null) {
            String json = PrefUtils.getString2(App.getContext(), KEY_USER, "");
            // An empty stored value skips parsing, and a value Gson reads as null is replaced
            // below. Malformed JSON throws from fromJson before the assignment, so the cache stays
            // null and the next call tries again.
            user = TextUtils.isEmpty(json) ? null : JsonUtil.fromJson(json, UserInfo.class);
            if (user == null) {
                user = new UserInfo();
            }
        }
        return user;
    }

    public static UserInfo getCurrentUser() {
        return getUser();
    }

    public static UserInfo getUserInfo() {
        return getUser();
    }

    public static String getUserId() {
        return getUser().uid;
    }

    /** The user's identity sent with requests: the uid of the logged-in user, "" when logged out. */
    public static String getToken() {
        // A uid "42" gives "42"; a null or empty uid gives "".
        return isLogin() ? getUser().uid : "";
    }

    // isLogin == isLoggedIn
    public static boolean isLogin() {
        // TextUtils.isEmpty treats a null uid as empty, so a fresh UserInfo counts as logged out.
        return !TextUtils.isEmpty(getUser().uid);
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * Stores the user; the ids of a login answer (uid, fid, master, val, pid) take precedence over the profile's.
     * saveUser == saveLoginInfo == saveLoginUser == saveUserInfo.
     */
    public static synchronized void saveUser(LoginResponse login, UserInfo info) {
        // When the answer carries data, info is written to, so it must not be null; without data,
        // info is stored as given and KEY_USER_ID is left unchanged.
        if (login != null && login.data != null) {
            info.uid = login.data.uid;
            info.fid = login.data.fid;
            info.master = login.data.master;
            info.val = login.data.val;
            info.pid = login.data.pid;
            // The uid is also kept under its own key, apart from the JSON.
            PrefUtils.putString2(App.getContext(), DecodedStringConstants.KEY_USER_ID, info.uid);
        }
        // The cache is updated first, so getUser returns the new user at once.
        user = info;
        PrefUtils.putString2(App.getContext(), KEY_USER, JsonUtil.toJson(info));
    }

    public static void saveLoginInfo(LoginResponse login, UserInfo info) {
        saveUser(login, info);
    }

    public static void saveLoginUser(LoginResponse login, UserInfo info) {
        saveUser(login, info);
    }

    public static void saveUserInfo(LoginResponse login, UserInfo info) {
        saveUser(login, info);
    }

    public static synchronized void logout(boolean forced) {
        // The empty UserInfo makes isLogin false; blanking the stored JSON means a later load also
        // yields an empty user. The guest and sync flags are left as they were.
        user = new UserInfo();
        PrefUtils.putString2(App.getContext(), KEY_USER, "");
        PrefUtils.putString2(App.getContext(), DecodedStringConstants.KEY_USER_ID, "");
    }

    public static void setGuestMode(boolean guest) {
        PrefUtils.putBoolean2(App.getContext(), KEY_GUEST, guest);
    }

    // the account's sync switch (UserInfo.msync): syncEnable == handleSyncOn == applySyncOn == enableSync
    public static void syncEnable() {
        PrefUtils.putBoolean2(App.getContext(), KEY_SYNC, true);
    }

    public static void syncDisable() {
        PrefUtils.putBoolean2(App.getContext(), KEY_SYNC, false);
    }

    public static void handleSyncOn() {
        syncEnable();
    }

    public static void handleSyncOff() {
        syncDisable();
    }

    public static void applySyncOn() {
        syncEnable();
    }

    public static void applySyncOff() {
        syncDisable();
    }

    public static void enableSync() {
        syncEnable();
    }

    public static void disableSync() {
        syncDisable();
    }

    // VIP state, from the server's answers: vip flag and val == 1 (paid VIP)
    public static boolean isVip() {
        return getUser().vip;
    }

    public static boolean isServerVip() {
        // True only when val is exactly 1; a val of 0 or 2 gives false.
        return getUser().val == 1;
    }

    public static boolean isAVip() {
        return isServerVip();
    }

    public static boolean isSvip() {
        return isServerVip();
    }

    public static boolean isPaidVip() {
        return isServerVip();
    }

    public static boolean isFamilyOwner() {
        // TextUtils.equals is null-safe, so a null master gives false.
        return TextUtils.equals(getUser().master, "1");
    }

    // no answer of the server carries these states
    public static boolean isStudent() {
        return false;
    }

    public static boolean isSubError() {
        return false;
    }

    public static boolean isExitDevice() {
        return false;
    }

    public static int getDownloadCount() {
        // Counts through SettingsManager's usage counter, the same stored value that
        // incrementUsage raises.
        return SettingsManager.getInstance().getUsageCount();
    }

    public static void setEntryMode(int mode) {
        entryMode = mode;
    }

    public static void updateState(int newState) {
        state = newState;
    }

    public static void setMessageCount(int count) {
        messageCount = count;
    }
}
