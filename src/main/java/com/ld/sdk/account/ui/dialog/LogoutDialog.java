/*
 * Asks whether to log out and reports the answer through LogoutCallback. Constructing the dialog
 * does all the work: setupView inflates the layout, wires the quit and cancel buttons, installs
 * the dismiss listener and shows the dialog. The answer is the quitConfirmed flag, read on
 * dismissal, so cancel or any other way of closing gives false.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.common.util.ResourceUtil;

public class LogoutDialog extends Dialog {

    /**
     * Starts false; only LogoutConfirmListener sets it, just before dismissing.
     */
    boolean quitConfirmed = false;

    public LogoutDialog(Context context, LogoutCallback logoutCallback) {
        super(context, ResourceUtil.getResourceId(context, "style", "package_code_dialog_shadow"));
        setupView(context, logoutCallback);

    }


    private void setupView(Context context, LogoutCallback logoutCallback) {
        View logoutView = LayoutInflater.from(context).inflate(ResourceUtil.getResourceId(context, "layout", "ld_login_out_dialog_layout"),
                null);


        String logoutTitleStr = "是否要退出登录";
        TextView logoutTitle=(TextView) ResourceUtil.findView(context, "desc_tv", logoutView);
        logoutTitle.setText(logoutTitleStr);
        ResourceUtil.findView(context, "quit", logoutView).setOnClickListener(new LogoutConfirmListener(this));
        ResourceUtil.findView(context, "cancel", logoutView).setOnClickListener(new LogoutCancelListener(this));


        setOnDismissListener(new LogoutDismissListener(this,logoutCallback));
        setContentView(logoutView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT));
    show();
}



}
