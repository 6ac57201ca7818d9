package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ld.sdk.account.LdAccountMgr;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.ui.stackview.weight.MyEditText;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.ResourceUtil;
import com.ld.sdk.report.SdkStatusReporter;

/**
 * Email registration panel that no line of the app opens: it has no layout and keeps only the
 * members its helpers (AccountSaveCallback, PanelEnterKeyListener, PanelLoginClickListener,
 * LoginInputWatcher, PasswordToggleListener, RetryClickListener, ToastRequestListener) use.
 * registerListener gets tag 13 once registered.
 */
class LoginPanel extends AccountBaseView {
    Activity activity;
    boolean loggingIn;
    View.OnClickListener registerListener;
    MyEditText usernameEdit;
    MyEditText verifyCodeEdit;
    MyEditText passwordEdit;
    Button loginButton;
    ImageView passwordToggleView;

    LoginPanel(Activity activity, View.OnClickListener registerListener) {
        super(activity);
        this.activity = activity;
        this.registerListener = registerListener;
    }

    void submit() {
        submit(activity);
    }

    // Registers the typed account; AccountSaveCallback finishes it. Ignored while one is pending.
    void submit(Activity activity) {
        if (loggingIn) {
            return;
        }
        loggingIn = true;
        AccountInfo info = new AccountInfo();
        info.userName = usernameEdit.getText().toString().trim();
        info.password = passwordEdit.getText().toString();
        info.verifyCode = verifyCodeEdit.getText().toString().trim();
        Dialog dialog = LdDialogHelper.showProgress(activity, ResourceUtil.getString(activity, "ld_account_loading_text"), false);
        int statusId = SdkStatusReporter.getInstance().beginStatus("register_status", "邮箱注册");
        LdAccountMgr.getInstance().registerAccount(info, new AccountSaveCallback(this, dialog, activity, statusId, info));
    }
}
