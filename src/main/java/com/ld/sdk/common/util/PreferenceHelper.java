package com.ld.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own shared preferences.
 */
public class PreferenceHelper {
    public static final String PREF_NAME = "ld_sdk_pref";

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
     * Booleans are stored as booleans, anything else as its string.
     */
    public static void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
