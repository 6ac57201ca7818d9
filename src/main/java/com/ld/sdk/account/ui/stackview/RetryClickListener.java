/*
 * Click handler that resubmits the login panel with the panel's activity, whichever view was
 * clicked.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final LoginPanel owner;

    RetryClickListener(LoginPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.submit(owner.activity);
    }
}
