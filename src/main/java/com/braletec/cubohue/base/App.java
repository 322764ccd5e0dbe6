/*
 * Keeps a static reference to the running Application so any code can get a Context; getInstance,
 * getContext, getAppContext, getApp and f all return it, and all are null until onCreate runs.
 * onCreate then starts xUtils and, only if the stored consent flag is true, the analytics SDK.
 */
package com.braletec.cubohue.base;

import android.app.Application;
import android.content.Context;

import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.PrefUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.xutils.x;

public class App extends Application {
    private static App instance;
    public static boolean openedExternalPage;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getApp() {
        return instance;
    }

    public static Context f() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set before anything else so that code reached during initialization already sees a
        // Context.
        instance = this;
        super.onCreate();
        x.Ext.init(this);
        // Analytics start once the privacy consent was given (PrivacyConsentDialog), on every later start too.
        if (PrefUtils.getBoolean2(this, DecodedStringConstants.PRIVACY_AGREED_KEY, false)) {
            UMConfigure.init(this, 1, null);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        }
    }
}
