/*
 * Handles the confirm button of the agreement dialog. When ad serving is reported active, it swaps
 * the dialog to a permissions confirmation panel and leaves final consent to
 * PermissionConfirmClickListener. Otherwise it reports consent, stores the user service agreement
 * and closes the dialog at once.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.ld.sdk.LdReportDataMgr;
import com.ld.sdk.UserAccountMgr;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * 同意授权点击监听
 */
class AgreementAgreeClickListener implements View.OnClickListener {
    final AgreementEmpowerDialog dialog;
    final View agreementView;
    final View permissionsLayout;
    final View rootLayout;

    AgreementAgreeClickListener(AgreementEmpowerDialog dialog, View agreementView, View permissionsLayout, View rootLayout) {
        this.dialog = dialog;
        this.agreementView = agreementView;
        this.permissionsLayout = permissionsLayout;
        this.rootLayout = rootLayout;
    }

    @Override
    public void onClick(View view) {
        // In this branch nothing is saved and the callback does not fire yet. Both happen only
        // when the permissions confirm button is tapped.
        if (LdReportDataMgr.getInstance().isAdServing()) {
            View buttonLayoutView = ResourceUtil.findView(dialog.context, "button_layout_view", agreementView);
            permissionsLayout.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.GONE);
            buttonLayoutView.setVisibility(View.GONE);
            Button confirmBtn = (Button) ResourceUtil.findView(dialog.context, "permissions_confirm_btn", agreementView);
            confirmBtn.setOnClickListener(new PermissionConfirmClickListener(this));
            // In landscape, onCreate fixed the window height at 85% of the display. Resetting it
            // to WRAP_CONTENT lets the window shrink to the smaller permissions panel.
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(attributes);
            return;
        }
        // The callback fires before dismiss, so it runs while the dialog is still showing.
        dialog.empowerCallback.callback(true);
        UserAccountMgr.getInstance().saveUserServiceAgreement(dialog.context, true);
        dialog.dismiss();
    }
}
