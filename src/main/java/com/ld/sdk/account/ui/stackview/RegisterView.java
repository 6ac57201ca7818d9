/*
 * Wires the reset form's inputs to helper listeners that each hold this view, and runs the two
 * server calls. onClick requests the reset code and startRegister sends the new password, each
 * behind a progress dialog that is handed to its callback. All four inputs share one
 * FormTextWatcher. The saved-account panel and its handlers are set up only when saved accounts
 * exist.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.sdk.account.LdAccountMgr;
import com.ld.sdk.account.adapter.AccountListAdapter;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.account.ui.stackview.weight.MyEditText;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

/**
 * Password reset (layout ld_reset_password): a code is sent to the typed email, then the new
 * password is given twice and sent with modifyPassword. In LoginActivity success returns to the
 * account login; elsewhere (user centre) success clicks the back view, which sends tag 11 to the
 * listener. The saved accounts can be picked from a panel opened by the arrow.
 */
public class RegisterView extends AccountBaseView implements View.OnClickListener {
    Activity activity;
    /**
     * True inside LoginActivity; it decides whether submitButton gets the back view.
     */
    boolean fromLoginActivity;
    MyEditText usernameEdit;
    MyEditText verifyCodeEdit;
    MyEditText passwordEdit;
    MyEditText confirmPasswordEdit;
    ImageView seePwdImage;
    ImageView confirmSeePwdImage;
    View tipView;
    Button registerButton;
    TextView countdownView;
    /**
     * This is the back view outside LoginActivity and null inside it.
     */
    View submitButton;
    private View accountPanel;
    /**
     * Assigned only in the constructor, so accounts saved later do not appear until the view is
     * rebuilt.
     */
    private List<PublicUserInfo> accounts;

    public RegisterView(Activity activity, View.OnClickListener listener, boolean fromLoginActivity) {
        super(activity, "ld_reset_password");
        this.activity = activity;
        this.fromLoginActivity = fromLoginActivity;
        usernameEdit = (MyEditText) ResourceUtil.findView(activity, "reset_email", rootView);
        verifyCodeEdit = (MyEditText) ResourceUtil.findView(activity, "reset_code", rootView);
        passwordEdit = (MyEditText) ResourceUtil.findView(activity, "reset_password", rootView);
        confirmPasswordEdit = (MyEditText) ResourceUtil.findView(activity, "reset_confirm_password", rootView);
        seePwdImage = (ImageView) ResourceUtil.findView(activity, "reset_see_pwd", rootView);
        confirmSeePwdImage = (ImageView) ResourceUtil.findView(activity, "reset_confirm_see_pwd", rootView);
        tipView = ResourceUtil.findView(activity, "reset_tip", rootView);
        registerButton = (Button) ResourceUtil.findView(activity, "reset_submit", rootView);
        countdownView = (TextView) ResourceUtil.findView(activity, "reset_get_code", rootView);
        accountPanel = ResourceUtil.findView(activity, "reset_account_panel", rootView);
        View backView = ResourceUtil.findView(activity, "reset_back", rootView);
        backView.setTag(11);
        backView.setOnClickListener(listener);
        // In LoginActivity, handleRequestResult does the return, so nothing is clicked here
        submitButton = fromLoginActivity ? null : backView;

        FormTextWatcher watcher = new FormTextWatcher(this);
        usernameEdit.setTextWatcherListener(watcher);
        verifyCodeEdit.setTextWatcherListener(watcher);
        passwordEdit.setTextWatcherListener(watcher);
        confirmPasswordEdit.setTextWatcherListener(watcher);
        // It starts disabled, so the empty form cannot be submitted from this button until
        // something enables it again.
        registerButton.setEnabled(false);
        registerButton.setOnClickListener(new ActivityClickListener(this, activity));
        countdownView.setOnClickListener(this);
        seePwdImage.setOnClickListener(new PasswordToggleClickListener(this));
        confirmSeePwdImage.setOnClickListener(new SecondPasswordToggleClickListener(this));

        accounts = AccountFileSystem.getInstance().getUserAccountList(activity);
        View arrow = ResourceUtil.findView(activity, "reset_account_select", rootView);
        // With no saved accounts the arrow is hidden and none of the panel, list or root listeners
        // are attached.
        if (accounts.isEmpty()) {
            arrow.setVisibility(View.GONE);
        } else {
            ListView listView = (ListView) ResourceUtil.findView(activity, "reset_account_list", rootView);
            listView.setAdapter(new AccountListAdapter(activity, accounts));
            listView.setOnItemClickListener(new AccountSelectListener(this, accounts));
            arrow.setOnClickListener(new ConfirmClickListener(this));
            accountPanel.setOnClickListener(new CancelClickListener(this));
            rootView.setOnClickListener(new SecondCancelClickListener(this));
        }
    }

    // Shows or hides the saved-account panel; it stays hidden when there are no saved accounts
    void setPanelVisible(boolean visible) {
        // For example, visible true with 0 accounts gives GONE, and with 2 accounts gives VISIBLE.
        accountPanel.setVisibility(visible && !accounts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    // The code button: sends a reset code to the typed email, then counts down
    @Override
    public void onClick(View view) {
        // Every tap starts a new request. The typed email is trimmed and sent with the
        // password-update code type.
        Dialog dialog = LdDialogHelper.showProgress(activity, ResourceUtil.getString(activity, "ld_account_loading_text"), false);
        LdAccountMgr.getInstance().sendEmail(usernameEdit.getText().toString().trim(), VerifyCodeType.TYPE_UPDATE_PWD,
                new DialogResponseCallback(this, dialog, activity));
    }

    /**
     * The progress dialog uses the activity passed in, not the field. The code is trimmed, but
     * both password texts are sent exactly as typed, so their spaces count.
     */
    void startRegister(Activity activity) {
        Dialog dialog = LdDialogHelper.showProgress(activity, ResourceUtil.getString(activity, "ld_account_loading_text"), false);
        LdAccountMgr.getInstance().modifyPassword(verifyCodeEdit.getText().toString().trim(), passwordEdit.getText().toString(),
                confirmPasswordEdit.getText().toString(), new LoginResponseCallback(this, dialog));
    }
}
