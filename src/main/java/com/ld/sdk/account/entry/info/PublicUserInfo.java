package com.ld.sdk.account.entry.info;

/**
 * A locally saved account as the account picker shows it.
 */
public class PublicUserInfo {
    public String username;
    public String ldUserId;
    /**
     * The saved login token (Session.loginInfo).
     */
    public String login_info;
}
