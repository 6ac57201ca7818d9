package com.ld.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Ad and attribution reporting. Events are written to the log; no ad campaign is served here, so
 * isAdServing stays false.
 */
public class LdReportDataMgr {
    private static final String TAG = "LdReportData";
    private static LdReportDataMgr instance;

    public static synchronized LdReportDataMgr getInstance() {
        if (instance == null) {
            instance = new LdReportDataMgr();
        }
        return instance;
    }

    public boolean isAdServing() {
        return false;
    }

    public void activityPause(Activity activity) {
        Log.i(TAG, "pause " + activity.getClass().getSimpleName());
    }

    /**
     * @param method how the account was made, e.g. "账号注册"
     */
    public void setRegister(String account, String method) {
        Log.i(TAG, "register " + account + " by " + method);
    }
}
