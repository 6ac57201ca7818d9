package com.ralvenor.tzpublicutils.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ralvenor.tzpublicutils.GlobalUtils;
import com.ralvenor.tzpublicutils.application.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Device and app facts sent with every SDK request, and small JSON helpers. Safe on any thread.
 */
public class OtherUtils {

    /**
     * A device id made once and kept in shared preferences (and in GlobalUtils).
     */
    public static synchronized String getUuid(Context context) {
        String uuid = GlobalUtils.getInstance().getUuid();
        if (TextUtils.isEmpty(uuid)) {
            SharedPreferences sp = context.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
            uuid = sp.getString("tzUuid", "");
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                sp.edit().putString("tzUuid", uuid).commit();
            }
            GlobalUtils.getInstance().setUuid(uuid);
        }
        return uuid;
    }

    /**
     * The IMEI where the system still hands it out, else "" (a header value, so never null).
     */
    public static String getIMEI(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            // No READ_PHONE_STATE, or Android 10 and later, which no longer hand it out.
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * The current language, e.g. "zh-CN" or "en".
     */
    public static String getcurlanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String country = locale.getCountry();
        return TextUtils.isEmpty(country) ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The top-level fields of a JSON object, every value as a String (nested values as JSON
     * text). Malformed JSON gives an empty map.
     */
    public static HashMap<String, Object> JsonToHashMap(String json) {
        HashMap<String, Object> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    private static final Pattern UNICODE_ESCAPE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    /**
     * Turns \\uXXXX escapes back into characters (for readable logs).
     */
    public static String encodingtoStr(String str) {
        Matcher matcher = UNICODE_ESCAPE.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            char c = (char) Integer.parseInt(matcher.group(1), 16);
            matcher.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf(c)));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
