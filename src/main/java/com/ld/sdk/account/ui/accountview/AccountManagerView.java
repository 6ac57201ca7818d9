/*
 * The constructor inflates the layout once and keeps the three text views. resetView then
 * refreshes them: the name and email come at once from the current session, and the balance
 * arrives later through getUserWallet. All three entry buttons share the one listener passed in
 * and differ only in their Integer tag.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.account.LdAccountMgr;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.RequestCallback;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * Account page of the user centre: the session's user name and email, the LD-coin balance, and
 * entries that reach the host listener as views tagged TAG_RECHARGE, TAG_MODIFY_PASSWORD and
 * TAG_LOGOUT.
 */
public class AccountManagerView extends BaseAccountView {

    /**
     * These are set as view tags on the entry buttons, so they must stay distinct for the listener
     * to tell the buttons apart.
     */
    public static final int TAG_RECHARGE = 3001;
    public static final int TAG_MODIFY_PASSWORD = 3002;
    public static final int TAG_LOGOUT = 3003;

    private final TextView userNameTv;
    private final TextView emailTv;
    private final TextView ldCoinTv;

    public AccountManagerView(Activity activity, View.OnClickListener listener) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(ResourceUtil.getResourceId(activity, "layout", "ld_account_manager_layout"), this);
        userNameTv = (TextView) ResourceUtil.findView(activity, "user_name_tv", view);
        emailTv = (TextView) ResourceUtil.findView(activity, "email_tv", view);
        ldCoinTv = (TextView) ResourceUtil.findView(activity, "ld_coin_tv", view);
        setEntry(activity, view, "recharge_btn", TAG_RECHARGE, listener);
        setEntry(activity, view, "modify_password_btn", TAG_MODIFY_PASSWORD, listener);
        setEntry(activity, view, "logout_btn", TAG_LOGOUT, listener);
    }

    private static void setEntry(Activity activity, View root, String idName, int tag, View.OnClickListener listener) {
        View entry = ResourceUtil.findView(activity, idName, root);
        // The tag is boxed as an Integer, so it compares by equals with Integer.valueOf of the
        // constants.
        entry.setTag(Integer.valueOf(tag));
        entry.setOnClickListener(listener);
    }

    /**
     * Fetches the balance from the server, e.g. after a recharge.
     */
    public void refreshBalance() {
        LdAccountMgr.getInstance().getUserWallet(true, new RequestCallback<Integer>() {
            @Override
            public void callback(Integer coin) {
                // coin is an Integer, so String.valueOf(Object) is the overload chosen, and a null
                // coin would be shown as the text "null".
                ldCoinTv.setText(String.valueOf(coin));
            }
        });
    }

    @Override
    public String getTitle() {
        return "ld_account_text";
    }

    @Override
    public void resetView() {
        // Requires a current session. The text is set synchronously, before the balance request
        // below returns.
        Session session = LdAccountMgr.getInstance().getCurSession();
        userNameTv.setText(session.userName);
        emailTv.setText(session.email);
        refreshBalance();
    }
}
