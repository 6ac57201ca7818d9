package com.ld.sdk.common.util;

import android.util.Log;

/**
 * Writes user actions (action id and "display"/"click") to the log; there is no stats server.
 */
public class ActionReporter {
    private static final String TAG = "LdAction";

    public static void report(int actionId, String action) {
        Log.i(TAG, "action " + actionId + " " + action);
    }

    public static void reportEvent(int actionId, String action) {
        report(actionId, action);
    }
}
