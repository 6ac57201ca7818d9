/*
 * Splits a URL path into its first segment and its extension for ResSave's filters.
 */
package com.ralvenor.tzlibrary.utils;

import android.text.TextUtils;

/**
 * 描述：资源链接处理
 */
public class ResourceLinkProcessing {

    /**
     * Assumes a leading '/' and searches for the next '/' from index 1. So "/game/img/a.png" gives
     * "game", and "/a.png" gives null because it has no second slash.
     */
    public synchronized static String getResStart(String resPath) {
        if (TextUtils.isEmpty(resPath) || resPath.length() < 3) {
            return null;
        }
        int index = resPath.indexOf('/', 1);
        if (index == -1) {
            return null;
        }
        if (resPath.length() < index) {
            return null;
        }

        return resPath.substring(1, index);
    }

    /**
     * Takes the text from the last '.', so "/a/b.min.js" gives ".js"; a path with no dot gives
     * null.
     */
    public synchronized static String getResEnd(String resPath) {
        if (TextUtils.isEmpty(resPath) || resPath.indexOf('.') == -1) {
            return null;
        } else

        return resPath.substring(resPath.lastIndexOf('.'));
    }
}
