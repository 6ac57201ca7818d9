package com.ld.sdk.account.ui.dialog;

import android.view.View;

import com.ld.sdk.UserAccountMgr;

class PermissionConfirmClickListener implements View.OnClickListener {
    final AgreementAgreeClickListener parent;

    PermissionConfirmClickListener(AgreementAgreeClickListener parent) {
        this.parent = parent;
    }

    /**
     * Reports consent, stores the report agreement instead of the user agreement, then closes.
     */
    @Override
    public void onClick(View view) {
        parent.dialog.empowerCallback.callback(true);
        UserAccountMgr.getInstance().saveReportServiceAgreement(parent.dialog.context);
        parent.dialog.dismiss();
    }
}
