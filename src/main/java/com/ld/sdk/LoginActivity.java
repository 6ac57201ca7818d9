/*
 * Login screens sit on a deque whose top supplies the content view. Back pops the deque but never
 * removes the bottom screen. Clicks on tagged views come into onClick, which pushes screens,
 * starts third-party sign-in or opens agreements. Fast registration is a chain: tag 105 shows the
 * form, tag 25 registers it, and on success a simulated tag 13 replaces that form with an account
 * login screen filled in with the new name and password, then logs in.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ld.sdk.account.LdAccountMgr;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.ui.dialog.AgreementDialog;
import com.ld.sdk.account.ui.dialog.ConfirmDialog;
import com.ld.sdk.account.ui.stackview.AccountBaseView;
import com.ld.sdk.account.ui.stackview.FastRegisterView;
import com.ld.sdk.account.ui.stackview.LoginAccountView;
import com.ld.sdk.account.ui.stackview.LoginModeSelectView;
import com.ld.sdk.account.ui.stackview.RegisterView;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.ResourceUtil;
import com.ld.sdk.signin.ThirdPartySignIn;

import java.util.ArrayDeque;

/**
 * Host of the login screens: keeps them on a stack, shows the top one's rootView and routes the
 * tags they click into onClick. Extra "pageId" 33/35/36 shows only an agreement page, 10002 only
 * asks for READ_PHONE_STATE.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    /**
     * Pushed and peeked at the head, so peek() is always the screen on display. The mode selection
     * screen pushed in onCreate stays at the bottom.
     */
    private final ArrayDeque<AccountBaseView> screens = new ArrayDeque<>();
    /**
     * Kept apart from the deque because the sign-in and agreement callbacks act on it while other
     * screens are on top. It is set only when onCreate runs with pageId 0.
     */
    private LoginModeSelectView modeSelectView;

    /**
     * pageId 10002 asks for the permission, 33/35/36 show an agreement, and 0 shows the login
     * selection.
     */
    public static void startPage(Activity activity, int pageId) {
        activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("pageId", pageId));
    }

    // After the password reset (RegisterView in LoginActivity): success goes back to the account login
    public static void handleRequestResult(Activity activity, int code, String msg) {
        // 1000 is the success code here, as in registerFast. Results delivered to any other
        // activity are ignored.
        if (code == 1000 && activity instanceof LoginActivity) {
            ((LoginActivity) activity).back();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extra the default 0 applies, which opens the login selection.
        int pageId = getIntent().getIntExtra("pageId", 0);
        if (pageId == 10002) {
            // The answer comes back in onRequestPermissionsResult, which checks neither the
            // request code nor the grants.
            requestPermissions(new String[]{"android.permission.READ_PHONE_STATE"}, 10002);
        } else if (pageId != 0) {
            // The activity lives only as long as the dialog. Any nonzero id other than 10002 ends
            // up here.
            showAgreement(pageId).setOnDismissListener(dialog -> finish());
        } else {
            show(modeSelectView = new LoginModeSelectView(this, this));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The SDK is told before finishing whether the permission was granted or refused.
        LdSdkManger.getInstance().onResultPhoneStatePermissions();
        finish();
    }

    @Override
    public void onBackPressed() {
        // On the bottom screen Back leaves the activity instead.
        if (screens.size() > 1) {
            back();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Every view that sends clicks here must carry an Integer tag.
        int tag = (Integer) view.getTag();
        switch (tag) {
            case 11:
                back();
                break;
            case 5:
                show(new LoginAccountView(this, this));
                break;
            case 2:
            case 3:
            case 6:
                // Tag 2 maps to "GOOGLE", 3 to "FACEBOOK" and 6 to the third provider. The
                // returned mode, auth and name go to the mode selection screen's login2.
                ThirdPartySignIn.signIn(this, tag == 2 ? "GOOGLE" : tag == 3 ? "FACEBOOK" : "LINE",
                        (mode, auth, name) -> modeSelectView.login2(mode, auth, name));
                break;
            case 110:
                // release runs only on "yes", and a refusal leaves the screen as it is.
                new ConfirmDialog(this).show(ResourceUtil.getString(this, "ld_accept_agreement_text"), yes -> {
                    if (yes) {
                        modeSelectView.release();
                    }
                });
                break;
            case 105:
                show(new FastRegisterView(this, this));
                break;
            case 25:
                registerFast();
                break;
            case 13:
                loginRegistered();
                break;
            case 4:
                show(new RegisterView(this, this, true));
                break;
            case 33:
            case 35:
                // From a screen the agreement opens over it and the activity stays open, unlike
                // the pageId path in onCreate.
                showAgreement(tag);
                break;
            default:
                break;
        }
    }

    private void show(AccountBaseView screen) {
        // Push comes before setContentView, so the displayed view always matches the deque's top.
        screens.push(screen);
        setContentView(screen.rootView);
    }

    // Back to the previous screen; the first screen stays
    void back() {
        if (screens.size() > 1) {
            screens.pop();
            // The size check above ensures peek() finds a screen after the pop.
            setContentView(screens.peek().rootView);
        }
    }

    private Dialog showAgreement(int pageId) {
        // 33 and 35 use the SDK config's URLs. Any other id, such as 36 from startPage, reads the
        // "url" extra.
        String url = pageId == 33 ? LdAccountMgr.getInstance().getSdkConfig().termsOfServiceUrl
                : pageId == 35 ? LdAccountMgr.getInstance().getSdkConfig().privacyPolicyUrl
                : getIntent().getStringExtra("url");
        return new AgreementDialog(this, url);
    }

    // Tag 25: registers the name and password FastRegisterView made up
    private void registerFast() {
        // The top screen must be the FastRegisterView whose button carries tag 25, because its
        // fields are read by id.
        View root = screens.peek().rootView;
        AccountInfo info = new AccountInfo();
        info.userName = ((EditText) ResourceUtil.findView(this, "register_account_username", root)).getText().toString();
        info.password = ((EditText) ResourceUtil.findView(this, "register_account_password", root)).getText().toString();
        // Fast registration sends no verification code.
        info.verifyCode = "";
        Dialog dialog = LdDialogHelper.showProgress(this, ResourceUtil.getString(this, "ld_account_loading_text"), false);
        LdAccountMgr.getInstance().registerAccount(info, (code, msg) -> {
            // The progress dialog closes whatever the result, and the message is shown as a toast
            // in both cases.
            dialog.dismiss();
            VerifyCodeHelper.showToast(this, msg);
            if (code == 1000) {
                // As AccountBaseView.registerAccount does (it is not reachable from here): agreement
                // accepted, registration reported, then tag 13
                UserAccountMgr.getInstance().setAccountInfo(info);
                UserAccountMgr.getInstance().saveServiceAgreement(this, true);
                LdReportDataMgr.getInstance().setRegister(info.userName, "账号注册");
                // The simulated tag 13 comes back into onClick, which calls loginRegistered.
                screens.peek().simulateClickWithTag(this, this, 13);
            }
        });
    }

    // Tag 13: logs in with the account just registered, on the account login screen, which takes
    // the register screen's place
    private void loginRegistered() {
        // This reads the account that registerFast stored just before.
        AccountInfo info = UserAccountMgr.getInstance().getAccountInfo();
        LoginAccountView loginView = new LoginAccountView(this, this);
        // Example: the deque [selection, fast register] becomes [selection, account login], so
        // Back from login returns to the selection screen.
        screens.pop();
        show(loginView);
        ((EditText) ResourceUtil.findView(this, "login_account_username", loginView.rootView)).setText(info.userName);
        ((EditText) ResourceUtil.findView(this, "login_account_password", loginView.rootView)).setText(info.password);
        // Login runs only after both fields are filled in.
        loginView.login(this);
    }
}
