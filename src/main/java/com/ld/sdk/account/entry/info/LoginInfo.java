/*
 * Holds the input for one login or registration request, with loginmode naming how the user signs
 * in and the MODE_ constants giving its values.
 */
package com.ld.sdk.account.entry.info;

public class LoginInfo {

    /**
     * The mode strings differ in case, such as "USERNAME" against "phone", so a comparison with
     * equals must use exactly the case given here.
     */
    public static final String MODE_USERNAME = "USERNAME";
    public static final String MODE_PHONE = "phone";
    public static final String MODE_QUICK = "quick";
    public static final String MODE_GOOGLE = "GOOGLE";
    public static final String MODE_AUTO = "auto";
    public static final String MODE_LINE = "LINE";
    public static final String MODE_FACEBOOK = "FACEBOOK";
    public static final String MODE_QRCODE = "qrcode";

    public String username;
    public String password;
    public String passwordConfirm;
    public String phone;
    public String loginmode;
    public String token;
    public String uid;
    public String nickname;
    public String appid;
    public String auth;
    public String newpwd;
    public String outopenid;
    public String portraiturl;
    public int isAdServing;
    // 是直接注册还是注册成功后返回值
    public boolean isAccountReg;
}
