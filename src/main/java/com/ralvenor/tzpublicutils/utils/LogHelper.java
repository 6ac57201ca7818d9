/*
 * Thin wrappers over android.util.Log. One logs an error with a method prefix; the other
 * pretty-prints JSON at debug level.
 */
package com.ralvenor.tzpublicutils.utils;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class LogHelper {

    private static final String TAG = "tzpublicutils";

    public static void e(String tag, String method, String msg) {
        Log.e(tag, method + ": " + msg);
    }

    /**
     * Logs header, then json indented (other text as it is).
     */
    public static void printJson(String json, String header) {
        String message;
        try {
            // An indent of 4 spaces. Text that does not parse as a JSON object, including a JSON
            // array, throws here and is logged unchanged.
            message = new JSONObject(json).toString(4);
        } catch (JSONException e) {
            message = json;
        }
        Log.d(TAG, header + "\n" + message);
    }
}
