package com.ld.sdk.common.util;

import android.content.Context;
import android.widget.Toast;

public class LdToastUitl {
    public static void ToastMessage(Context context, String msg) {
        // A null context or null message is skipped silently, so nothing is shown.
        if (context == null || msg == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
