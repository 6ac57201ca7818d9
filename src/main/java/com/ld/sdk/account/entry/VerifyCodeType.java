package com.ld.sdk.account.entry;

/**
 * What a verification code is sent for; LdAccountMgr.sendEmail maps these to "reg", "updatePwd"
 * and "bind".
 */
public enum VerifyCodeType {
    TYPE_ACCOUNT_REG,
    TYPE_UPDATE_PWD,
    TYPE_BANG_EMAIL_CODE
}
