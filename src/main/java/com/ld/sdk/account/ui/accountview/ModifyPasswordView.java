package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.View;

import com.ld.sdk.account.ui.stackview.RegisterView;

/**
 * Change-password page of the user centre: the password-reset screen RegisterView, used outside
 * LoginActivity.
 */
public class ModifyPasswordView extends BaseAccountView {

    public ModifyPasswordView(Activity activity, View.OnClickListener listener) {
        super(activity);
        addView(new RegisterView(activity, listener, false).rootView);
    }

    @Override
    public String getTitle() {
        return "ld_modify_password_text";
    }

    @Override
    public boolean isNeedBack() {
        return true;
    }
}
