/*
 * Dismisses the agreement dialog when the view it is attached to is clicked.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final AgreementDialog dialog;

    DismissClickListener(AgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
