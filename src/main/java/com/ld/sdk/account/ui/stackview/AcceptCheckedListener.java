/*
 * Every tick or untick of the accept box is written straight to UserAccountMgr's accepted flag.
 */
package com.ld.sdk.account.ui.stackview;

import android.widget.CompoundButton;

import com.ld.sdk.UserAccountMgr;

/**
 * Records whether the agreement box is ticked.
 */
class AcceptCheckedListener implements CompoundButton.OnCheckedChangeListener {
    AcceptCheckedListener(LoginModeSelectView owner) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UserAccountMgr.getInstance().setAgreementAccepted(isChecked);
    }
}
