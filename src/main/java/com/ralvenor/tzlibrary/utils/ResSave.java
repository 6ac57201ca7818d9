/*
 * Decides whether a request path is cached. The first segment must exist and must not be listed in
 * FilterStartKey. The suffix must exist and match a FilterEndKey entry exactly, case included. So
 * "/game/a.png" passes, while "/h5/a.png" and "/game/a.PNG" do not.
 */
package com.ralvenor.tzlibrary.utils;

import android.text.TextUtils;

import java.util.ArrayList;

public class ResSave {
    public static ArrayList<String> pathStartList = FilterStartKey.getInstance().getResNameList();
    public static ArrayList<String> pathEndList = FilterEndKey.getInstance().getList();

    public synchronized static boolean isSave(String resPath) {
        String resStart = ResourceLinkProcessing.getResStart(resPath);
        if (TextUtils.isEmpty(resStart)) {
            return false;
        }
        if (pathStartList.contains(resStart)) {
            return false;
        }

        String resEnd = ResourceLinkProcessing.getResEnd(resPath);
        if (TextUtils.isEmpty(resEnd)) {
            return false;
        }
        if (pathEndList.contains(resEnd)) {
            return true;
        }
        return false;
    }
}
