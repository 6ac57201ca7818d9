/*
 * A tap submits the owning LoginPanel's registration; submit ignores further taps while one is
 * pending.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;

class PanelLoginClickListener implements View.OnClickListener {
    final LoginPanel owner;

    PanelLoginClickListener(LoginPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.submit();
    }
}
