/*
 * One shared Handler on the main looper carries each toast to the UI thread, using the application
 * context that MyApplication stores in onCreate.
 */
package com.ralvenor.huanling.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralvenor.huanling.application.MyApplication;

/**
 * Short toasts on the application context; callable from any thread.
 */
public class ToastUtils {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void show(final String msg) {
        // Null or empty messages are dropped before anything is posted.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
