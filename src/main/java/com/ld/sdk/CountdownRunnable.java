/*
 * Runs one tick of the verification-code countdown: it lowers the shared
 * VerifyCodeHelper.countdownSeconds, then either shows the remaining seconds and reposts itself
 * one second later, or, once the counter is zero or below, resets it to 60 and makes the view
 * clickable again.
 */
package com.ld.sdk;

import android.graphics.Color;
import android.widget.TextView;

import com.ld.sdk.common.util.ResourceUtil;

class CountdownRunnable implements Runnable {
    final TextView view;

    CountdownRunnable(TextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        VerifyCodeHelper.countdownSeconds--;
        // Starting from 60, the ticks show 59s down to 1s, and the tick that reaches 0 stops
        // rescheduling.
        if (VerifyCodeHelper.countdownSeconds <= 0) {
            VerifyCodeHelper.countdownSeconds = 60;
            this.view.setText(ResourceUtil.getString(this.view.getContext(), "ld_get_text"));
            this.view.setClickable(true);
            this.view.setTextColor(Color.parseColor("#9391F0"));
            return;
        }
        this.view.setText(ResourceUtil.getString(this.view.getContext(), "ld_has_been_send_text") + " (" + VerifyCodeHelper.countdownSeconds + "s)");
        this.view.postDelayed(this, 1000L);
        this.view.setTag(Integer.valueOf(VerifyCodeHelper.countdownSeconds));
    }
}
