/*
 * Login form for an existing account. It inflates the account layout, wires its views, fills the
 * saved-accounts drop-down and may pre-fill a stored session. The form works in one of two modes,
 * chosen by autoLogin. In auto mode, fillAccount puts the user id and token in the two fields'
 * tags and a masked placeholder in the password box. Otherwise, login sends the typed username and
 * password. login opens a progress dialog and starts a status event; onLoginResult, which needs
 * that dialog, closes both and hands the result to handleLoginResult.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ld.sdk.LdReportDataMgr;
import com.ld.sdk.account.LdAccountMgr;
import com.ld.sdk.account.adapter.AccountListAdapter;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.ui.stackview.weight.MyEditText;
import com.ld.sdk.common.util.ActionReporter;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.ResourceUtil;
import com.ld.sdk.report.SdkStatusReporter;

import java.util.List;

public class LoginAccountView extends AccountBaseView implements View.OnClickListener {
    Activity activity;
    private ListView accountListView;
    private RelativeLayout selectLayout;
    private ImageView selectArrow;
    MyEditText passwordEdit;
    MyEditText usernameEdit;
    private View.OnClickListener clickListener;
    View accountListContainer;
    ImageView seePwdImage;
    Button loginButton;
    private TextView forgetPasswordView;
    private TextView registerView;
    /**
     * Set by login and cleared by onLoginResult, so repeated taps cannot start a second request
     * while one is pending.
     */
    private boolean loginInProgress;
    private Dialog progressDialog;
    /**
     * True only while fillAccount is setting the fields.
     */
    boolean autoFilling;
    /**
     * Selects the token-based request in login. clearInput resets it, so the next attempt uses the
     * typed password.
     */
    boolean autoLogin;
    /**
     * Event handle returned by beginEvent. statusReported makes sure endEvent is called once per
     * login.
     */
    private int loginStatus;
    private boolean statusReported;
    private MyEditText.TextWatcherListener textWatcher = new AccountTextWatcher(this);
    private TextView.OnEditorActionListener editorActionListener = new EnterKeyListener(this);
    private View.OnFocusChangeListener focusChangeListener = new FocusListener(this);

    public LoginAccountView(final Activity activity, final View.OnClickListener clickListener) {
        super(activity, "ld_login_account");
        this.clickListener = clickListener;
        this.initViews(activity, clickListener);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void onClick(final View view) {
        final int id = view.getId();
        // The ids are resolved by name on each click and compared with the clicked view's id.
        if (id == this.getIdentifier("login_account_select_chick")) {
            this.toggleAccountList(false);
        } else if (id == this.getIdentifier("see_pwd_img")) {
            this.passwordEdit.seePwdClick(this.seePwdImage, false);
            this.movePasswordCursorToEnd();
        }
    }

    private void initViews(final Activity activity, final View.OnClickListener clickListener) {
        ActionReporter.reportEvent(80010, "display");
        this.activity = activity;
        this.passwordEdit = this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "login_account_password"));
        (this.usernameEdit = this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "login_account_username"))).setOnFocusChangeListener(this.focusChangeListener);
        (this.forgetPasswordView = this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "login_account_forget_password"))).setTag(4);
        this.forgetPasswordView.setOnClickListener(clickListener);
        (this.loginButton = this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "login_account_login"))).setEnabled(false);
        this.registerView = this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_view"));
        this.accountListView = (ListView) ResourceUtil.findViewByName(activity, "account_list_view", this.rootView);
        this.accountListContainer = ResourceUtil.findViewByName(activity, "account_list_layout", this.rootView);
        this.selectLayout = (RelativeLayout)ResourceUtil.findViewByName(activity, "login_account_select_chick", this.rootView);
        this.selectArrow = (ImageView)ResourceUtil.findViewByName(activity, "login_account_select", this.rootView);
        this.selectLayout.setOnClickListener(this);
        (this.seePwdImage = (ImageView)ResourceUtil.findViewByName(activity, "see_pwd_img", this.rootView)).setOnClickListener(this);
        this.enableAntiAlias(this.forgetPasswordView);
        this.enableAntiAlias(this.registerView);
        this.loginButton.setOnClickListener(new LoginButtonClickListener(this, activity));
        // Views tagged here go to the caller's listener, which also receives the tagged simulated
        // clicks from the base class.
        this.registerView.setTag(105);
        this.registerView.setOnClickListener(clickListener);
        this.passwordEdit.setOnEditorActionListener(this.editorActionListener);
        this.usernameEdit.setOnEditorActionListener(this.editorActionListener);
        this.setupInputs();
        final List<PublicUserInfo> userAccountList = AccountFileSystem.getInstance().getUserAccountList(this.activity);
        // With no saved accounts, the drop-down toggle is hidden and the list gets no adapter or
        // listeners.
        if (userAccountList == null || userAccountList.isEmpty()) {
            this.selectLayout.setVisibility(View.GONE);
        }
        else {
            this.selectLayout.setVisibility(View.VISIBLE);
            final AccountListAdapter accountListAdapter = new AccountListAdapter(this.activity, userAccountList);
            this.accountListView.setAdapter(accountListAdapter);
            this.accountListView.setOnItemClickListener(new AccountItemClickListener(this, userAccountList));
            this.accountListContainer.setOnClickListener(new AccountListToggleListener(this));
            accountListAdapter.setListener(new ClearOnMatchListener(this));
        }
        final Session autoLoadUser = AccountFileSystem.getInstance().autoLoadUser(this.activity);
        if (autoLoadUser != null) {
            // A stored session with autoLogin 1 is filled in with its token, ready to submit.
            // Otherwise only the username is restored and the password is left empty for the user
            // to type.
            if (autoLoadUser.autoLogin == 1) {
                this.fillAccount(autoLoadUser.userName, autoLoadUser.ldUserId, autoLoadUser.loginInfo);
            }
            else {
                this.usernameEdit.setText(autoLoadUser.userName);
                this.passwordEdit.setText("");
            }
            this.moveUsernameCursorToEnd();
        }
        // The text watchers are attached only after the initial text has been set above.
        this.usernameEdit.setTextWatcherListener(this.textWatcher);
        this.passwordEdit.setTextWatcherListener(this.textWatcher);
        ResourceUtil.findViewByName(activity, "account_login_layout", this.rootView).setOnClickListener(new SubmitClickListener(this));
        if (LdReportDataMgr.getInstance().isAdServing()) {
            this.forgetPasswordView.setVisibility(View.VISIBLE);
        }
        final View backView = ResourceUtil.findViewByName(activity, "back_login", this.rootView);
        backView.setTag(11);
        backView.setOnClickListener(clickListener);
    }

    final void clearInput() {
        this.autoLogin = false;
        this.passwordEdit.setText("");
        // The left padding comes from the ld_dp_13 dimension resource, converted to whole pixels.
        this.usernameEdit.setPadding((int)this.activity.getResources().getDimension(ResourceUtil.getResourceId(this.activity, "dimen", "ld_dp_13")), 0, 0, 0);
        this.toggleAccountList(true);
    }

    public void toggleAccountList(final boolean close) {
        // With close false, the list flips: a hidden list opens with the up arrow, and a shown one
        // hides with the down arrow. With close true, it always hides.
        if (this.accountListContainer.getVisibility() == View.GONE && !close) {
            this.accountListContainer.setVisibility(View.VISIBLE);
            this.selectArrow.setImageResource(ResourceUtil.getResourceId(this.activity, "drawable", "ld_login_register_arrow_up"));
        }
        else {
            this.selectArrow.setImageResource(ResourceUtil.getResourceId(this.activity, "drawable", "ld_login_register_arrow_down"));
            this.accountListContainer.setVisibility(View.GONE);
        }
    }

    void fillAccount(final String userName, final String uid, final String token) {
        this.autoFilling = true;
        this.autoLogin = true;
        this.usernameEdit.setText(userName);
        // The placeholder is for display only. In auto mode, login reads the token from the
        // password field's tag, not its text.
        this.passwordEdit.setText("******");
        this.usernameEdit.setTag(uid);
        this.passwordEdit.setTag(token);
        this.loginButton.setEnabled(true);
        this.seePwdImage.setVisibility(View.GONE);
        this.passwordEdit.seePwdClick(this.seePwdImage, true);
        this.usernameEdit.requestFocus();
        this.toggleAccountList(true);
        this.moveUsernameCursorToEnd();
        // Reset at the end, so the flag covers every field change made above.
        this.autoFilling = false;
    }

    public void login(final Activity activity) {
        // Returns at once while a request is pending; no dialog or event is started.
        if (this.loginInProgress) {
            return;
        }
        final LoginInfo loginInfo = new LoginInfo();
        // The username is trimmed; the password is sent exactly as typed.
        final String userName = this.usernameEdit.getText().toString().trim();
        final String password = this.passwordEdit.getText().toString();
        this.loginInProgress = true;
        this.progressDialog = LdDialogHelper.showProgress(activity, ResourceUtil.getString(this.activity, "ld_account_loading_text"), false);
        ActionReporter.reportEvent(80013, "click");
        if (this.autoLogin) {
            loginInfo.uid = (String)this.usernameEdit.getTag();
            loginInfo.token = (String)this.passwordEdit.getTag();
            loginInfo.username = userName;
            loginInfo.loginmode = "auto";
        }
        else {
            loginInfo.username = userName;
            loginInfo.password = password;
            loginInfo.loginmode = "USERNAME";
        }
        // Paired with the check in onLoginResult, so each beginEvent gets a single matching
        // endEvent.
        this.statusReported = true;
        this.loginStatus = SdkStatusReporter.getInstance().beginEvent("login_status", "\u8d26\u53f7\u767b\u5f55");
        LdAccountMgr.getInstance().login(loginInfo, new LoginResultCallback(this));
    }

    final void onLoginResult(final boolean success, final String uid, final String token, final String serverTime, final String msg) {
        // Relies on login having created the dialog first.
        this.progressDialog.dismiss();
        this.loginInProgress = false;
        // On success the event ends with a null message; on failure it ends with the server
        // message.
        if (this.statusReported) {
            SdkStatusReporter.getInstance().endEvent(this.activity, this.loginStatus, success ? null : msg);
        }
        this.statusReported = false;
        // On success this finishes the activity, so the focus handling below runs only after a
        // failure.
        this.handleLoginResult(this.activity, success, uid, token, serverTime, msg);
        if (!success) {
            // After a failed login, focus goes to the login button only when neither input field
            // has it.
            if (this.passwordEdit != null && this.usernameEdit != null && !this.passwordEdit.hasFocus() && !this.usernameEdit.hasFocus()) {
                this.loginButton.setFocusable(true);
                this.loginButton.setFocusableInTouchMode(true);
                this.loginButton.requestFocus();
            }
        }
    }

    private void setupInputs() {
        this.usernameEdit.setText("");
        this.passwordEdit.setText("");
        ActionReporter.reportEvent(80014, "click");
        this.forgetPasswordView.setVisibility(View.VISIBLE);
        this.usernameEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_"));
        this.usernameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        // The typeface is reset because the password variation switches to a monospace font.
        this.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.passwordEdit.setTypeface(Typeface.DEFAULT);
        // If the username field lacks focus, it is made focusable and focused; if it already has
        // focus, only the cursor moves to the end.
        if (!this.usernameEdit.isFocused()) {
            this.usernameEdit.setFocusable(true);
            this.usernameEdit.setFocusableInTouchMode(true);
            this.usernameEdit.requestFocus();
        }
        else {
            this.moveUsernameCursorToEnd();
        }
    }

    final void moveUsernameCursorToEnd() {
        try {
            // The cursor moves only when the text has two or more characters. For "ab", the
            // selection is set to 2. Any exception is printed and ignored.
            if (this.usernameEdit.getText().toString().length() > 1) {
                this.usernameEdit.setSelection(this.usernameEdit.getText().length());
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void movePasswordCursorToEnd() {
        try {
            if (this.passwordEdit.getText().toString().length() > 1) {
                this.passwordEdit.setSelection(this.passwordEdit.getText().length());
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
