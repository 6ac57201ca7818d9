// Stand-in for the AppsFlyer attribution wrapper (com.ralvenor.sdk.appsflyerlibrary; an ad service
// with no key here): init only logs.
package com.ralvenor.sdk.appsflyerlibrary;

import android.content.Context;
import android.util.Log;

public class AppsFlyerManager {

    private static AppsFlyerManager instance;

    public static AppsFlyerManager getInstance() {
        if (instance == null) {
            instance = new AppsFlyerManager();
        }
        return instance;
    }

    public void init(Context context) {
        Log.i("AppsFlyerManager", "attribution stand-in: init for " + context.getPackageName());
    }
}
