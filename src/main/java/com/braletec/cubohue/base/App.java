package com.braletec.cubohue.base;

import android.app.Application;
import android.content.Context;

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
        instance = this;
        super.onCreate();
        x.Ext.init(this);
    }
}
