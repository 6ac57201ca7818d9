package com.ralvenor.huanling.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.ralvenor.huanling.BuildConfig;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Device, app and manifest meta-data helpers.
 */
public class SystemUtil {

    /**
     * Application meta-data value as a string, "" when the key is missing.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (bundle != null && bundle.get(key) != null) {
                // Numeric values are stored as Integer, so read them as Object.
                return String.valueOf(bundle.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 游戏地址 (meta-data GAME_URL)
     */
    public static String getGameUrl(Context context) {
        return getMetaData(context, "GAME_URL");
    }

    /**
     * 渠道商ID (meta-data CPS_ID)
     */
    public static String getCpsId(Context context) {
        return getMetaData(context, "CPS_ID");
    }

    /**
     * An id kept in the manifest meta-data under key, e.g. "APP_ID".
     */
    public static String getId(Context context, String key) {
        return getMetaData(context, key);
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The app's version name, e.g. "1.7.7".
     */
    public static String getAppVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static String getPackage(Context context) {
        return context.getPackageName();
    }

    /**
     * The "Hardware" line of /proc/cpuinfo, or "" when there is none.
     */
    public static String getCpuName() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware")) {
                    int i = line.indexOf(':');
                    return i < 0 ? "" : line.substring(i + 1).trim();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
