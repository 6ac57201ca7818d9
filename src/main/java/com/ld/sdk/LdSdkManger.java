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
 * The SDK's public entry point: one SdkApiImpl behind a singleton.
 */
public class LdSdkManger {
    private static LdSdkManger instance;
    private final ISdkApi sdkApi = new SdkApiImpl();

    public static synchronized LdSdkManger getInstance() {
        if (instance == null) {
            instance = new LdSdkManger();
        }
        return instance;
    }

    public void init(Activity activity, InitCallBack callback) {
        sdkApi.init(activity, callback);
    }

    /** Asks for the user agreement (AgreementEmpowerDialog) unless one is stored; the answer reaches the callback. */
    public void checkUserEmpower(Activity activity, String pageArg, UserEmpowerCallback callback) {
        sdkApi.checkUserEmpower(activity, pageArg, callback);
    }

    public void showLoginView(Activity activity, LoginListener listener) {
        sdkApi.showLoginView(activity, listener);
    }

    public void showChargeView(Activity activity, LdGamePayInfo payInfo, PayCallback callback) {
        sdkApi.showChargeView(activity, payInfo, callback);
    }

    public void enterGame(Context context, GameRoleInfo roleInfo, EntryCallback callback) {
        sdkApi.enterGame(context, roleInfo, callback);
    }

    public void showExitView(Activity activity, ExitCallBack callback) {
        sdkApi.showExitView(activity, callback);
    }

    public void DoRelease(Activity activity) {
        sdkApi.DoRelease(activity);
    }

    /**
     * Shows the float ball again (only with a session, and not while the user centre is open).
     */
    public void onResume(Activity activity) {
        if (UserAccountMgr.getInstance().isPopupDismissed()) {
            sdkApi.showFloatWindow(activity, true);
        }
    }

    /**
     * Hides the float ball while the game is in the background.
     */
    public void onPause(Activity activity) {
        LdReportDataMgr.getInstance().activityPause(activity);
        sdkApi.showFloatWindow(activity, false);
    }

    /**
     * pageId 33 user agreement, 35 privacy policy, 36 third-party sharing list (shows url).
     */
    public void jumpPage(Context context, String url, int pageId) {
        sdkApi.jumpPage(context, url, pageId);
    }

    public void showFloatView(Activity activity) {
        sdkApi.showFloatWindow(activity, true);
    }

    public void hideFlowView(Activity activity) {
        sdkApi.showFloatWindow(activity, false);
    }

    /** The permission page's answer (LoginActivity) reaches the listener PermissionCheckCallback set. */
    public void onResultPhoneStatePermissions() {
        sdkApi.onResultPhoneStatePermissions();
    }
}
