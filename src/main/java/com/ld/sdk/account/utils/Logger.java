/*
 * Debug logging to the Android log, tagged LdSdk unless the caller passes its own tag.
 */
package com.ld.sdk.account.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "LdSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
