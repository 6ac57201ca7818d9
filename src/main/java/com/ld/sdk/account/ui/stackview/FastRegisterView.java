/*
 * Shows the quick-registration screen with a random username and password already filled in. Both
 * fields get separate CommonUtil.randomString values at construction, so each new view offers a
 * fresh pair. The register button and the back area share the single click listener passed in, and
 * each carries its own Integer tag so that listener can tell them apart.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * 描述: 快捷注册
 */
public class FastRegisterView extends AccountBaseView {

    private View.OnClickListener clickListener;
    private EditText usernameEdit, passwordEdit;

    public FastRegisterView(Activity activity, View.OnClickListener onClickListener) {
        super(activity, "ld_fast_register_account");
        clickListener = onClickListener;
        initViews(activity);
    }

    private void initViews(Context context){
        usernameEdit = rootView.findViewById(ResourceUtil.getResourceId(context, "id", "register_account_username"));
        passwordEdit = rootView.findViewById(ResourceUtil.getResourceId(context, "id", "register_account_password"));
        // Two separate calls, so the username and password are generated independently.
        String username = CommonUtil.randomString();
        usernameEdit.setText(username);
        String password = CommonUtil.randomString();
        passwordEdit.setText(password);
        TextView agreementView = rootView.findViewById(ResourceUtil.getResourceId(context, "id", "register_account_agreement"));
        Button registerAccount = rootView.findViewById(ResourceUtil.getResourceId(context, "id", "register_account_register"));
        // the tag tells the shared click listener which action was clicked
        registerAccount.setTag(Integer.valueOf(25));
        registerAccount.setOnClickListener(clickListener);

        LinearLayout backLayout = rootView.findViewById(ResourceUtil.getResourceId(context, "id", "account_back"));
        // The back area gets a tag distinct from the register button because both report to the
        // same listener.
        backLayout.setTag(Integer.valueOf(11));
        backLayout.setOnClickListener(clickListener);
    }
}
