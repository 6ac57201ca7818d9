package com.ld.sdk.common.tools.pref;

import android.content.Context;

import com.ld.sdk.common.util.PreferenceHelper;

/**
 * The device preferences: facts about this device, kept with the SDK's other preferences.
 */
public class UserPreference {
    private static final UserPreference DEVICE = new UserPreference();

    public static UserPreference getDevicePreference() {
        return DEVICE;
    }

    public void setPrefBoolean(Context context, String key, boolean value) {
        PreferenceHelper.putValue(context, key, value);
    }
}
