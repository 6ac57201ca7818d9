/*
 * Returns the app-specific external files directory, the common root for saving and reading cached
 * resources.
 */
package com.ralvenor.tzlibrary.utils;

import android.content.Context;

public class Tools {
    public synchronized static String getDownPath(Context context) {
        return context.getExternalFilesDir(null).getPath();
    }
}
