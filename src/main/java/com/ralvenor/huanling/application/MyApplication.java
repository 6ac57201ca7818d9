package com.ralvenor.huanling.application;

import android.content.Context;

import com.ixlerex.tzchannellibrary.main.SDKApplication;

/**
 * The process Application: SDKApplication does the SDK setup; this keeps the application context
 * and fills Constants from the manifest.
 */
public class MyApplication extends SDKApplication {

    private static Context appContext;

    /**
     * The activity currently hosting the game (set by TZActivity.initViews).
     */
    public static Context curContext;

    @Override
    public void onCreate() {
        appContext = getApplicationContext();
        super.onCreate();
        Constants.init();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
