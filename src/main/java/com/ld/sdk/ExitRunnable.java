package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.api.ExitCallBack;

/**
 * Runs showExitTipsDialog on the account manager's handler, not on the caller's thread.
 */
class ExitRunnable implements Runnable {
    final SdkApiImpl sdkApi;
    final Activity activity;
    final ExitCallBack exitCallback;

    ExitRunnable(SdkApiImpl sdkApiImpl, Activity activity, ExitCallBack exitCallBack) {
        this.sdkApi = sdkApiImpl;
        this.activity = activity;
        this.exitCallback = exitCallBack;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.sdkApi.showExitTipsDialog(this.activity, this.exitCallback);
    }
}
