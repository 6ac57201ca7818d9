/*
 * Keeps one shared account session for the SDK: the login listener, a logged-in flag, the current
 * AccountInfo, and user-agreement flags, some of them persisted through PreferenceHelper. init
 * stores the Activity, creates a main-looper Handler and registers a receiver for the logout
 * broadcast. notifyLoginResult forwards login outcomes to the listener, and on success schedules a
 * delayed account refresh. When the logout broadcast arrives, the receiver hides the floating
 * ball, clears the flag and calls the listener's onLogout.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.ld.sdk.account.LdAccountMgr;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.ui.dialog.PanelToggleCallback;
import com.ld.sdk.account.ui.floatview.FlyingBall;
import com.ld.sdk.common.util.PreferenceHelper;

public class UserAccountMgr {
    private static UserAccountMgr instance;
    private AccountInfo accountInfo;
    private boolean agreementAccepted;
    private Handler handler = null;
    LoginListener loginListener = null;
    UserCenterPopupWindow popupWindow = null;
    PanelToggleCallback dialog = null;
    Activity activity = null;
    /**
     * Only cleared within this class; it is package-private, so other code in the package can
     * change it.
     */
    boolean loggedIn = false;
    private OutLoginReceiver outLoginReceiver = null;

    /**
     * The method and the inner block both lock the class object, so the nested lock is re-entrant;
     * the first caller creates the instance and later callers get the same one.
     */
    public static synchronized UserAccountMgr getInstance() {
        UserAccountMgr userAccountMgr;
        synchronized (UserAccountMgr.class) {
            if (instance == null) {
                instance = new UserAccountMgr();
            }
            userAccountMgr = instance;
        }
        return userAccountMgr;
    }

    public void init(Activity activity) {
        this.activity = activity;
        // Bound to the main looper, so posted tasks run on the UI thread whichever thread called
        // init.
        this.handler = new Handler(Looper.getMainLooper());
        registerOutLoginReceiver(activity);
    }

    // Listens for the logout broadcast sent by other parts of the SDK.
    private void registerOutLoginReceiver(Context context) {
        this.outLoginReceiver = new OutLoginReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ld.outlogin.action");
        // The receiver is registered on this context, and unregisterOutLoginReceiver later
        // unregisters it through the stored activity, so both must be the same object.
        context.registerReceiver(this.outLoginReceiver, intentFilter);
    }

    /**
     * Does nothing when init was never called or the receiver is already unregistered.
     */
    public void unregisterOutLoginReceiver() {
        if (this.outLoginReceiver == null || this.activity == null) {
            return;
        }
        this.activity.unregisterReceiver(this.outLoginReceiver);
        // Clearing the reference makes a second call return early.
        this.outLoginReceiver = null;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * With no listener set, nothing happens, not even the delayed refresh; errorMessage is used
     * only on failure.
     */
    public void notifyLoginResult(boolean success, String uid, String token, String extra, String errorMessage) {
        if (this.loginListener != null) {
            if (success) {
                // The handler comes from init or from an earlier postTask or getHandler call. The
                // refresh is posted before onSuccess runs but starts no sooner than 2000 ms later.
                this.handler.postDelayed(new AccountRefreshTask(this), 2000L);
                this.loginListener.onSuccess(uid, token, extra);
                return;
            }
            this.loginListener.onError(errorMessage);
        }
    }

    public void requestAccountInfo(int i, String str, RequestListener requestListener) {
    }

    public boolean isLoggedIn() {
        return this.loggedIn;
    }

    public void markLoggedOut() {
        this.loggedIn = false;
    }

    final void requestCouponList() {
        // Asks for page 1 of the coupon list.
        LdAccountMgr.getInstance().getCouponList(1, new CouponCountCallback(this));
    }

    public void postTask(int pageIndex) {
        // Creates a main-looper handler here when init has not been called.
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
        this.handler.post(new ShowUserCenterTask(this, pageIndex));
    }

    public Handler getHandler() {
        if (this.handler == null) {
            // Unlike postTask, this uses the calling thread's looper, so a first call from another
            // thread binds the handler to that thread.
            this.handler = new Handler(Looper.myLooper());
        }
        return this.handler;
    }

    public boolean isPopupDismissed() {
        // True when no popup was ever assigned or it is not showing.
        return this.popupWindow == null || !this.popupWindow.isShowing();
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public AccountInfo getAccountInfo() {
        return this.accountInfo;
    }

    public boolean loadUserServiceAgreement(Context context) {
        boolean accepted = PreferenceHelper.getBoolean(context, "saveUserServiceAgreement");
        // Loading also caches the stored value in memory.
        this.agreementAccepted = accepted;
        return accepted;
    }

    public void saveUserServiceAgreement(Context context, boolean accepted) {
        PreferenceHelper.putValue(context, "saveUserServiceAgreement", accepted);
        this.agreementAccepted = accepted;
    }

    public void saveServiceAgreement(Context context, boolean accepted) {
        PreferenceHelper.putValue(context, "saveServiceAgreement", accepted);
        // Writes a different key from saveUserServiceAgreement but the same in-memory flag, so
        // agreementAccepted holds whichever value was loaded or saved last.
        this.agreementAccepted = accepted;
    }

    public boolean loadReportServiceAgreement(Context context) {
        return PreferenceHelper.getBoolean(context, "reportServiceAgreement");
    }

    public void saveReportServiceAgreement(Context context) {
        // Only true is ever written; this value is not cached in memory.
        PreferenceHelper.putValue(context, "reportServiceAgreement", true);
    }

    public void setAgreementAccepted(boolean accepted) {
        this.agreementAccepted = accepted;
    }

    public static class OutLoginReceiver extends BroadcastReceiver {
        final UserAccountMgr manager;

        public OutLoginReceiver(UserAccountMgr manager) {
            this.manager = manager;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // With no listener set, the broadcast is ignored: the floating ball stays and loggedIn
            // is unchanged.
            if (this.manager.loginListener != null) {
                FlyingBall.getInstance().disappear();
                this.manager.loggedIn = false;
                this.manager.loginListener.onLogout();
            }
        }
    }
}
