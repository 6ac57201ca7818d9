/*
 * Implements the SDK's public API for a game, mostly by routing to the shared UserAccountMgr,
 * LdAccountMgr and FlyingBall singletons and returning results through small listener classes in
 * this package. Two pieces of state live here: the pending permission listener, set by
 * PermissionCheckCallback and consumed by onResultPhoneStatePermissions, and the current exit
 * dialog, which is kept so that repeated exit requests reuse it.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ld.sdk.report.SdkStatusReporter;
import com.ld.sdk.account.LdAccountMgr;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.PermissionsListener;
import com.ld.sdk.account.api.UserEmpowerCallback;
import com.ld.sdk.account.entry.info.GameRoleInfo;
import com.ld.sdk.account.entry.info.LdGamePayInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.ui.dialog.AgreementEmpowerDialog;
import com.ld.sdk.account.ui.dialog.ErrorTipsDialog;
import com.ld.sdk.account.ui.dialog.PayDialog;
import com.ld.sdk.account.ui.dialog.TipsDialog;
import com.ld.sdk.account.ui.floatview.FlyingBall;
import com.ld.sdk.common.tools.pref.UserPreference;
import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.PermissionUtil;
import com.ld.sdk.common.util.ResourceUtil;

public class SdkApiImpl implements ISdkApi {
    /**
     * Non-null only while a PermissionCheckCallback result waits for the permission page; it is
     * cleared after firing, so the result is delivered at most once.
     */
    PermissionsListener permissionsListener;
    private TipsDialog tipsDialog;

    @Override
    public void onResultPhoneStatePermissions() {
        if (this.permissionsListener != null) {
            this.permissionsListener.callback();
            this.permissionsListener = null;
        }
    }

    @Override
    public void checkUserEmpower(Activity activity, String pageArg, UserEmpowerCallback userEmpowerCallback) {
        // The dialog appears only when neither agreement is stored; either one alone yields
        // callback(true) at once.
        if (!UserAccountMgr.getInstance().loadUserServiceAgreement(activity) && !UserAccountMgr.getInstance().loadReportServiceAgreement(activity)) {
            new AgreementEmpowerDialog(activity, pageArg, new PermissionCheckCallback(this, activity, userEmpowerCallback));
        } else {
            userEmpowerCallback.callback(true);
        }
    }

    @Override
    public void init(Activity activity, InitCallBack initCallBack) {
        Context applicationContext = activity.getApplicationContext();
        boolean hasPhoneState = PermissionUtil.hasPermission(applicationContext, "android.permission.READ_PHONE_STATE");
        UserPreference.getDevicePreference().setPrefBoolean(applicationContext, "phone_state_permission", hasPhoneState);
        UserAccountMgr.getInstance().init(activity);
        FlyingBall.getInstance().init(activity);
        // The trace opens before the account request so InitRequestListener can close it with the
        // outcome.
        int startTrace = SdkStatusReporter.getInstance().beginTrace("sdk_start", "初始化");
        LdAccountMgr.getInstance().init(applicationContext, new InitRequestListener(this, initCallBack, applicationContext, startTrace));
    }

    @Override
    public void showLoginView(Activity activity, LoginListener loginListener) {
        // The listener is registered before LoginActivity starts; if the start fails, the error is
        // only printed and the listener stays set.
        UserAccountMgr.getInstance().setLoginListener(loginListener);
        showFloatWindow(activity, true);
        try {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void DoRelease(Activity activity) {
        UserAccountMgr.getInstance().unregisterOutLoginReceiver();
        showFloatWindow(activity, false);
        FlyingBall.getInstance().destroy();
        LdReportDataMgr.getInstance().activityPause(activity);
    }

    @Override
    public void showChargeView(Activity activity, LdGamePayInfo ldGamePayInfo, PayCallback payCallback) {
        Session curSession = LdAccountMgr.getInstance().getCurSession();
        // A missing session or empty user name is checked before the pay info, so a logged-out
        // call reports Not Logged In even with bad pay info.
        if (curSession == null || CommonUtil.isEmpty(curSession.userName)) {
            showPayErrorDialog(activity, "Not Logged In", payCallback);
        } else if (ldGamePayInfo == null || ldGamePayInfo.checkError()) {
            showPayErrorDialog(activity, ResourceUtil.getString(activity, "ld_pay_parameter_error_text"), payCallback);
        } else {
            new PayDialog(activity, ldGamePayInfo, payCallback);
        }
    }

    private static void showPayErrorDialog(Activity activity, String message, PayCallback payCallback) {
        ErrorTipsDialog.create(activity, message, new PayFailListener(payCallback, message)).show();
    }

    @Override
    public void showFloatWindow(Activity activity, boolean show) {
        // The ball hides whenever show is false or there is no session, so a showLoginView call
        // before login hides it.
        if (!show || LdAccountMgr.getInstance().getCurSession() == null) {
            FlyingBall.getInstance().disappear();
        } else {
            FlyingBall.getInstance().displayFull(activity);
        }
    }

    @Override
    public void showExitView(Activity activity, ExitCallBack exitCallBack) {
        // A handler means a posted dialog; on the main thread the dialog shows directly; from any
        // other thread no dialog appears and the result is true.
        Handler handler = UserAccountMgr.getInstance().getHandler();
        if (handler != null) {
            handler.post(new ExitRunnable(this, activity, exitCallBack));
        } else if (Looper.getMainLooper() == Looper.myLooper()) {
            showExitTipsDialog(activity, exitCallBack);
        } else {
            exitCallBack.onFinish(true);
        }
    }

    final void showExitTipsDialog(Activity activity, ExitCallBack exitCallBack) {
        // A dialog that is still showing is reused, so a second exit request made while it is open
        // attaches no listeners for its own callback.
        if (this.tipsDialog == null || !this.tipsDialog.isShowing()) {
            this.tipsDialog = LdDialogHelper.showTipsOnlyNoClose(activity);
            // The dialog's logout action reports exit confirmed (true); its confirm action reports
            // cancel (false).
            this.tipsDialog.setLogoutListener(new ExitConfirmListener(this, exitCallBack));
            this.tipsDialog.setConfirmListener(new ExitCancelListener(this, exitCallBack));
        }
    }

    @Override
    public void enterGame(Context context, GameRoleInfo gameRoleInfo, EntryCallback entryCallback) {
        // The parameter check comes before the login check, and a null callback is tolerated on
        // both error paths.
        if (gameRoleInfo == null) {
            if (entryCallback != null) {
                entryCallback.callback(false, "parameter error");
            }
        } else if (LdAccountMgr.getInstance().getCurSession() != null) {
            LdAccountMgr.getInstance().entry_game(gameRoleInfo, new SuccessCallbackAdapter(this, entryCallback));
        } else if (entryCallback != null) {
            entryCallback.callback(false, "no login");
        }
    }

    @Override
    public void jumpPage(Context context, String url, int pageId) {
        try {
            // Any failure to start is printed and swallowed.
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("pageId", pageId);
            intent.putExtra("url", url);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
