package com.ld.sdk.account.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.ld.sdk.common.util.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

public class Utils {
    private static final long DOUBLE_CLICK_MS = 500;
    private static long lastClickTime;

    /**
     * The application's manifest meta-data as strings (numbers come back from the Bundle as
     * Integer). Null when the package cannot be read.
     */
    public static Map<String, String> getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Map<String, String> map = new HashMap<>();
            Bundle bundle = info.metaData;
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    map.put(key, value == null ? null : String.valueOf(value));
                }
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isEmptyString(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Same as ResourceUtil.getString: the name itself comes back for a null context or a missing
     * string.
     */
    public static String getResString(Context context, String name) {
        return ResourceUtil.getString(context, name);
    }

    /**
     * True when string tz_app_online is "-1": the test hosts are used.
     */
    public static boolean isTestHost(Context context) {
        return "-1".equals(ResourceUtil.getString(context, "tz_app_online"));
    }

    /**
     * True for a second click within 500 ms of the last accepted one.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < DOUBLE_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
