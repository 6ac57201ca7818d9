/*
 * Shows short toasts. Each call makes a new Toast, so repeated calls queue separate toasts.
 */
package com.ralvenor.tzpublicutils.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Call on the main thread.
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
