/*
 * Shows toasts and runs the resend countdown on a verification-code button. All countdown state is
 * the single static countdownSeconds, which CountdownRunnable decrements once per second;
 * startCountdown sets it to 60, and resetCountdown's 0 becomes -1 on the next tick, which takes
 * the end branch.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

public class VerifyCodeHelper {
    static int countdownSeconds = 60;

    public static void showToast(Context context, String message) {
        if (message != null) {
            LdToastUitl.ToastMessage(context, message);
        }
    }

    public static void showToastAndCountdown(Context context, String message, TextView textView) {
        showToast(context, message);
        startCountdown(textView);
    }

    // A running countdown ends on its next tick
    public static void resetCountdown() {
        countdownSeconds = 0;
    }

    public static void startCountdown(TextView textView) {
        countdownSeconds = 60;
        textView.setTextColor(Color.parseColor("#a9aba9"));
        textView.setClickable(false);
        textView.setText(ResourceUtil.getString(textView.getContext(), "ld_has_been_send_text") + " (" + countdownSeconds + "s)");
        textView.postDelayed(new CountdownRunnable(textView), 1000L);
    }

    public static boolean isSuccessResult(Activity activity, int code, String message) {
        // The message is toasted whatever the code, and only 1000 counts as success.
        showToast(activity, message);
        return code == 1000;
    }
}
