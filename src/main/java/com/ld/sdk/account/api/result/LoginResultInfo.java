package com.ld.sdk.account.api.result;

import java.util.List;

/**
 * Answer of login, user info and register. isSuccess is the code alone; registerAccount also
 * requires data.
 */
public class LoginResultInfo {
    public int code;
    /**
     * Server time.
     */
    public long time;
    public DataBean data;

    public boolean isSuccess() {
        return code == 200;
    }

    public static class DataBean {
        /**
         * Login uid and token (login answer).
         */
        public String uid;
        public String token;
        /**
         * User info answer.
         */
        public String userId;
        public String outUserId;
        public String spaceToken;
        public String cpToken;
        public String email;
        public String avatar;
        public String googleAccount;
        /**
         * Stored as Session.loginWay.
         */
        public int topicType;
        /**
         * Bound sign-in types, e.g. "USERNAME", "GOOGLE".
         */
        public List<String> bindType;
        /**
         * Set by LdAccountMgr from the login input.
         */
        public String userName;
    }
}
