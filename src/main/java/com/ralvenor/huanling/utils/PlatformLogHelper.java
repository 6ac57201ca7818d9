package com.ralvenor.huanling.utils;

import android.content.Context;

import com.ralvenor.tzpublicutils.FileUtil;

public class PlatformLogHelper {

    /**
     * Resource id by type and name; 0 when there is none.
     */
    public static int getResIdFromFileName(Context context, String type, String name) {
        return FileUtil.getResIdFromFileName(context, type, name);
    }
}
