package com.ld.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ld.sdk.account.ui.floatview.FlyingBall;

public class UserAccountMgr$OutLoginReceiver extends BroadcastReceiver {
    final UserAccountMgr manager;

    public UserAccountMgr$OutLoginReceiver(UserAccountMgr userAccountMgr) {
        this.manager = userAccountMgr;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // Logout broadcasts are ignored while no listener is set.
        if (this.manager.loginListener != null) {
            FlyingBall.getInstance().disappear();
            // Cleared before onLogout so the listener already sees the logged-out state.
            this.manager.loggedIn = false;
            this.manager.loginListener.onLogout();
        }
    }
}
