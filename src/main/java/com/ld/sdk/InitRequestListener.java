/*
 * Receives the result of the LdAccountMgr initialisation started in SdkApiImpl.init and reports it
 * to the game: code 1000 calls onSuccess, and any other code calls onError with the message.
 */
package com.ld.sdk;

import android.content.Context;

import com.ld.sdk.report.SdkStatusReporter;
import com.ld.sdk.account.LdAccountMgr;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.listener.RequestListener;

class InitRequestListener implements RequestListener {
    final SdkApiImpl sdkApi;
    final InitCallBack initCallback;
    final Context context;
    final int startTrace;

    InitRequestListener(SdkApiImpl sdkApi, InitCallBack initCallback, Context context, int startTrace) {
        this.sdkApi = sdkApi;
        this.initCallback = initCallback;
        this.context = context;
        this.startTrace = startTrace;
    }

    @Override
    public void callback(int code, String msg) {
        if (code == 1000) {
            this.initCallback.onSuccess();
        } else {
            this.initCallback.onError(msg);
        }
        // Runs after the game callback on both outcomes: it records the app id now held by
        // LdAccountMgr, then closes the trace opened in init, passing the message only on failure.
        SdkStatusReporter.getInstance().setAppId(this.context, LdAccountMgr.getInstance().getAppId(), true);
        SdkStatusReporter.getInstance().endTrace(this.context, this.startTrace, code == 1000 ? null : msg);
    }
}
