/*
 * Click handler for the account login button: it reports a fixed click event, then starts the
 * login view's login with the activity captured at construction.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;

import com.ld.sdk.report.SdkStatusReporter;

class LoginButtonClickListener implements View.OnClickListener
{
    final LoginAccountView owner;
    final Activity activity;
    
    LoginButtonClickListener(final LoginAccountView owner, final Activity activity) {
        super();
        this.owner = owner;
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        // The event uses the owner's activity, while login uses this listener's own activity
        // field; the two are set separately.
        SdkStatusReporter.getInstance().reportEvent(owner.activity, "\u8d26\u53f7\u767b\u5f55\u6309\u94ae\u70b9\u51fb");
        owner.login(activity);
    }
}
