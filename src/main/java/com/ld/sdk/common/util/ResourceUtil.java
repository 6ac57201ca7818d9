package com.ld.sdk.common.util;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Looks resources up by type and name in the app's package (the manifest package, where R
 * lives).
 */
public class ResourceUtil {
    private static final String TAG = "ResourceUtil";

    /**
     * 0 when there is no such resource.
     */
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getIdentifier(Context context, String type, String name) {
        return getResourceId(context, type, name);
    }

    public static int getResId(Context context, String type, String name) {
        return getResourceId(context, type, name);
    }

    public static int getId(Context context, String type, String name) {
        return getResourceId(context, type, name);
    }

    /**
     * The view with id idName inside root, or null.
     */
    public static View findView(Context context, String idName, View root) {
        return root.findViewById(getResourceId(context, "id", idName));
    }

    public static View findViewByName(Context context, String idName, View root) {
        return findView(context, idName, root);
    }

    /**
     * The string's text; the name itself when the context is null or there is no such string.
     */
    public static String getString(Context context, String name) {
        if (context == null) {
            Log.w(TAG, "no context for string " + name);
            return name;
        }
        int id = getResourceId(context, "string", name);
        if (id == 0) {
            Log.w(TAG, "missing string " + name);
            return name;
        }
        return context.getString(id);
    }

    public static View inflateLayout(Context context, String layoutName, ViewGroup root) {
        return LayoutInflater.from(context).inflate(getResourceId(context, "layout", layoutName), root);
    }
}
