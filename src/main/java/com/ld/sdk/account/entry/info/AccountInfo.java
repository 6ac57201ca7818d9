package com.ld.sdk.account.entry.info;

/**
 * What the register form sends to ApiClient.accountReg.
 */
public class AccountInfo {
    public String userName;
    public String password;
    /**
     * The code sent by email; empty for the quick register, which sends none.
     */
    public String verifyCode;
}
