package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;
import android.widget.Chronometer;

/**
 * Login panel that no line of the app opens: it has no layout and keeps only the members
 * DeferredReloadRunnable and LoginFallbackCallback use. listener gets tag 1 when a login fails.
 */
class RegisterPanel extends AccountBaseView {
    Activity activity;
    int loginStatusId;
    Chronometer countdownTimer;
    View.OnClickListener listener;

    RegisterPanel(Activity activity, View.OnClickListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.countdownTimer = new Chronometer(activity);
    }

    // No server code or captcha exists in LdAccountMgr or its server, so there is nothing to load
    void requestServerCodeAndLoadCaptcha(boolean refresh) {
    }

    // Reached only if a successful login did not close the screen: close it
    void finishLogin() {
        activity.finish();
    }
}
