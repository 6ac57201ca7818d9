/*
 * Handles the cancel button in two steps. The first tap turns the dialog into a warning that
 * service needs both agreements. A second tap closes it and reports refusal. Between the two, it
 * rewrites the dialog's shared agreementText and spannableText and relinks the titles through
 * highlightLink.
 */
package com.ld.sdk.account.ui.dialog;

import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 不同意/取消授权点击监听
 */
class AgreementRejectClickListener implements View.OnClickListener {
    final AgreementEmpowerDialog dialog;
    final TextView titleView;
    final TextView contentView;
    final View descLayout;
    final String pageArg;

    AgreementRejectClickListener(AgreementEmpowerDialog dialog, TextView titleView, TextView contentView, View descLayout, String pageArg) {
        this.dialog = dialog;
        this.titleView = titleView;
        this.contentView = contentView;
        this.descLayout = descLayout;
        this.pageArg = pageArg;
    }

    @Override
    public void onClick(View view) {
        // On the second tap the dialog is dismissed before the callback receives false.
        if (dialog.warningShown) {
            dialog.dismiss();
            dialog.empowerCallback.callback(false);
        } else {
            if (dialog.getWindow() != null) {
                // The window is recentred and sized to wrap the shorter warning, replacing the 85%
                // landscape height.
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.gravity = Gravity.CENTER;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(attributes);
            }
            dialog.warningShown = true;
            titleView.setText("温馨提示");
            contentView.setText("需同意【用户协议】和【隐私协议】后我们才能继续为您提供服务。如您不同意向游戏提供必要授权，很遗憾，您将无法继续进行游戏，请确认是否取消授权并退出游戏。");
            descLayout.setVisibility(View.GONE);
            // Both shared fields are rebuilt from the new text before highlightLink runs, because
            // it finds offsets in agreementText and sets spans on spannableText.
            dialog.agreementText = contentView.getText().toString();
            dialog.spannableText = new SpannableString(dialog.agreementText);
            // The warning names only two titles, so no third-party link is added.
            dialog.highlightLink("【用户协议】", 5, pageArg);
            dialog.highlightLink("【隐私协议】", 5, pageArg);
            contentView.setText(dialog.spannableText);
        }
    }
}
