package com.ld.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own shared preferences.
 */
public class PreferenceHelper {
    private static final String PREF_NAME = "ld_sdk_pref";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * false when the key was never stored.
     */
    public static boolean getBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    /**
     * Callers store booleans only.
     */
    public static void putValue(Context context, String key, Object value) {
        getPreferences(context).edit().putBoolean(key, (Boolean) value).apply();
    }
}
