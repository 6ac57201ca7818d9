package com.ld.sdk.common.tools.pref;

import android.content.Context;

/**
 * A named shared-preferences file. The device one keeps facts about this device.
 */
public class UserPreference {
    private static final UserPreference DEVICE = new UserPreference("ld_device_pref");

    private final String name;

    private UserPreference(String name) {
        this.name = name;
    }

    public static UserPreference getDevicePreference() {
        return DEVICE;
    }

    public void setPrefBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
