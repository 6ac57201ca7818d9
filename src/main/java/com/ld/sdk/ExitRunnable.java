/*
 * Defers the exit dialog: SdkApiImpl.showExitView posts this to the UserAccountMgr handler, so
 * showExitTipsDialog runs on that handler's thread with the original activity and callback.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.api.ExitCallBack;

class ExitRunnable implements Runnable {
    final SdkApiImpl sdkApi;
    final Activity activity;
    final ExitCallBack exitCallback;

    ExitRunnable(SdkApiImpl sdkApi, Activity activity, ExitCallBack exitCallback) {
        this.sdkApi = sdkApi;
        this.activity = activity;
        this.exitCallback = exitCallback;
    }

    @Override
    public void run() {
        this.sdkApi.showExitTipsDialog(this.activity, this.exitCallback);
    }
}
