package com.ralvenor.tzpublicutils.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogHelper {

    private static final String TAG = "tzpublicutils";

    public static void e(String tag, String method, String msg) {
        Log.e(tag, method + ": " + msg);
    }

    /**
     * Logs header, then json indented, one log line per text line.
     */
    public static void printJson(String json, String header) {
        String message;
        try {
            String text = json.trim();
            if (text.startsWith("{")) {
                message = new JSONObject(text).toString(4);
            } else if (text.startsWith("[")) {
                message = new JSONArray(text).toString(4);
            } else {
                message = json;
            }
        } catch (JSONException e) {
            message = json;
        }
        Log.d(TAG, header);
        for (String line : message.split("\n")) {
            Log.d(TAG, line);
        }
    }
}
