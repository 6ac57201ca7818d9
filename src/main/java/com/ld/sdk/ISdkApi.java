/*
 * Each method here is reached through a same-named wrapper in LdSdkManger, which holds one
 * SdkApiImpl. Some LdSdkManger methods share one call here: onResume, onPause, showFloatView and
 * hideFlowView all go to showFloatWindow.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Context;

import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.UserEmpowerCallback;
import com.ld.sdk.account.entry.info.GameRoleInfo;
import com.ld.sdk.account.entry.info.LdGamePayInfo;
import com.ld.sdk.account.listener.LoginListener;

/**
 * The SDK operations LdSdkManger hands on; SdkApiImpl implements them.
 */
public interface ISdkApi {
    /**
     * Called once LoginActivity's permission request returns, whatever the user granted.
     */
    void onResultPhoneStatePermissions();

    void checkUserEmpower(Activity activity, String pageArg, UserEmpowerCallback callback);

    void init(Activity activity, InitCallBack callback);

    void showLoginView(Activity activity, LoginListener listener);

    void DoRelease(Activity activity);

    void showChargeView(Activity activity, LdGamePayInfo payInfo, PayCallback callback);

    /**
     * true shows the float ball and false hides it.
     */
    void showFloatWindow(Activity activity, boolean show);

    void showExitView(Activity activity, ExitCallBack callback);

    void enterGame(Context context, GameRoleInfo roleInfo, EntryCallback callback);

    void jumpPage(Context context, String url, int pageId);
}
