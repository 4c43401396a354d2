/*
 * Keeps the application Context in a static field set in onCreate; getAppContext returns null
 * until the application has been created.
 */
package com.synedex.core.android;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口，保存全局Context
 */
public class BaseApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
