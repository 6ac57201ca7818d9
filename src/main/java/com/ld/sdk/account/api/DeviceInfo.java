package com.ld.sdk.account.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the advertising id of an ad service (Google Play services). No ad service is used
 * here, so there is no id.
 */
public class DeviceInfo {
    private static final String TAG = "LdDeviceInfo";

    /**
     * Always "": there is no advertising id.
     */
    public static String getGoogleIdByAdvertising(Context context) {
        Log.d(TAG, "advertising id: none (no ad service)");
        return "";
    }
}
