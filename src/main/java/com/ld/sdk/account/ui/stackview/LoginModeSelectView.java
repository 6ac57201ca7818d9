/*
 * Screen where the user picks a login provider. A provider button click records a mode string. If
 * the agreement box is checked, the mode is replayed to the shared listener as a synthetic click
 * whose tag identifies the provider; otherwise a click tagged 110 is sent. login2 runs the login
 * behind a progress dialog and a status report. LoginResultHandler routes the reply to
 * onLoginResult, which clears that state.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ld.sdk.account.LdAccountMgr;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.common.util.ActionReporter;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.ResourceUtil;
import com.ld.sdk.report.SdkStatusReporter;

/**
 * 登录方式选择界面
 */
public class LoginModeSelectView extends AccountBaseView implements View.OnClickListener {
    private View agreementLayout;
    CheckBox acceptCheckBox;
    private Dialog progressDialog;
    /**
     * Set by onClick to GOOGLE, FACEBOOK, LINE or USERNAME and read by loginByMode.
     */
    private String loginMode;
    /**
     * Blocks a second login2 call until onLoginResult clears it.
     */
    private boolean loading;

    /***
     * 统计登录状态, loginStatusId
     */
    private int loginStatusId;
    /***
     * 登录动作是否正在进行.
     */
    private boolean loginInProgress;
    /**
     * Assigned in bindViews, which runs after the superclass constructor.
     */
    private Activity activity;
    private View.OnClickListener listener;

    public LoginModeSelectView(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_login_mode_select");
        this.listener = listener;
        bindViews(activity, listener);
    }

    /**
     * After the base release, the agreement is forced to checked so loginByMode replays the last
     * chosen mode instead of sending the 110 click.
     */
    @Override
    public void release() {
        super.release();
        acceptCheckBox.setChecked(true);
        loginByMode();
    }

    private void loginByMode() {
        switch (loginMode) {
            case "GOOGLE":
                simulateClickWithTag(activity, listener, 2);
                break;
            case "FACEBOOK":
                simulateClickWithTag(activity, listener, 3);
                break;
            case "LINE":
                simulateClickWithTag(activity, listener, 6);
                break;
            case "USERNAME":
                simulateClickWithTag(activity, listener, 5);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // An id matching no provider button keeps the previous mode but still goes through
        // onLoginClick.
        int id = view.getId();
        if (id == getIdentifier("google_login_btn")) {
            loginMode = "GOOGLE";
        } else if (id == getIdentifier("facebook_login_btn")) {
            loginMode = "FACEBOOK";
        } else if (id == getIdentifier("line_login_btn")) {
            loginMode = "LINE";
        } else if (id == getIdentifier("email_login_btn")) {
            loginMode = "USERNAME";
        }
        onLoginClick();
    }

    private void onLoginClick() {
        if (acceptCheckBox.isChecked()) {
            loginByMode();
        } else {
            // Without acceptance, tag 110 is sent instead of the provider tag.
            simulateClickWithTag(activity, listener, 110);
        }
    }

    private void bindViews(Activity activity, View.OnClickListener listener) {
        // The display event is reported when the views are bound, once per constructed view.
        ActionReporter.report(80010, "display");
        this.activity = activity;
        ResourceUtil.findView(activity, "google_login_btn", rootView).setOnClickListener(this);
        ResourceUtil.findView(activity, "facebook_login_btn", rootView).setOnClickListener(this);
        ResourceUtil.findView(activity, "line_login_btn", rootView).setOnClickListener(this);
        ResourceUtil.findView(activity, "email_login_btn", rootView).setOnClickListener(this);
        agreementLayout = ResourceUtil.findView(activity, "agreement_layout", rootView);
        agreementLayout.setOnClickListener(new AgreementClickListener(this));
        acceptCheckBox = (CheckBox) ResourceUtil.findView(activity, "register_accept_agreement", rootView);
        // The agreement starts out accepted.
        acceptCheckBox.setChecked(true);
        acceptCheckBox.setOnCheckedChangeListener(new AcceptCheckedListener(this));
        TextView text = (TextView) ResourceUtil.findView(activity, "read_and_agree", rootView);
        // 设置注册条款协议
        setLinkText(text, listener);
    }

    /**
     * Returns early while a login is pending. The id from beginStatus is kept so that
     * onLoginResult closes the same status.
     */
    public void login2(String loginMode, String auth, String username) {
        if (loading) {
            return;
        }
        LoginInfo loginInfo = new LoginInfo();
        loading = true;
        progressDialog = LdDialogHelper.showProgress(activity,
                ResourceUtil.getString(activity, "ld_account_loading_text"), false);
        loginInProgress = true;
        loginStatusId = SdkStatusReporter.getInstance().beginStatus(
                "login_status", loginMode);
        loginInfo.loginmode = loginMode;
        loginInfo.auth = auth;
        loginInfo.username = username;
        LdAccountMgr.getInstance().login(loginInfo, new LoginResultHandler(this));
    }

    /**
     * Reached through LoginResultHandler. The status is closed with null on success or with msg on
     * failure, and only while loginInProgress is set; the flag is then cleared.
     */
    final void onLoginResult(boolean success, String uid, String token, String serverTime, String msg) {
        // Expects login2 to have created progressDialog before any result arrives.
        progressDialog.dismiss();
        loading = false;
        if (loginInProgress) {
            SdkStatusReporter.getInstance().endStatus(activity, loginStatusId, success ? null : msg);
        }
        loginInProgress = false;
        handleLoginResult(activity, success, uid, token, serverTime, msg);
    }
}
