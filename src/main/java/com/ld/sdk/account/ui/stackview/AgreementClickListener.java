package com.ld.sdk.account.ui.stackview;

import android.view.View;

/**
 * A tap on the agreement row flips the accept box.
 */
class AgreementClickListener implements View.OnClickListener {
    final LoginModeSelectView owner;

    AgreementClickListener(LoginModeSelectView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.acceptCheckBox.toggle();
    }
}
