/*
 * Serializable record of one account's login state. Only some fields are written by UserDataBase
 * (user name, ids, mobile, email or avatar, login flags and login info); the rest, such as
 * realName, notice or isAdult, live only in memory. getSession loads the stored session for a user
 * name.
 */
package com.ld.sdk.account.entry.info;

import android.content.Context;

import com.ld.sdk.account.db.UserDataBase;

import java.io.Serializable;
import java.util.List;

public class Session implements Serializable {

    public static final int AUTO_LOGIN = 1;

    public String userName;
    public String sessionId;
    public String mobile;
    public String email;
    public int autoLogin;
    public long lastLoginTime;
    public int hideBindPhone;
    public String realName;
    public String cardId;
    public boolean isShowNotice;
    public boolean isAdult;
    public String nickName;
    public String avatarUrl;
    public boolean isBindEmail;
    public String sign;
    public String timestamp;
    public String loginInfo;
    public int loginWay;
    public List<AccountMsgInfo> notice;
    public String ldUserId;
    public String googleAccount;
    public String createTime;//创建时间
    public boolean isLogin;//是否登录
    public boolean firstlogin;//是否是第一次登录

    /**
     * Never returns null: a missing row, a null user name or a database failure all yield a blank
     * Session with default fields, so callers must test fields such as sessionId rather than the
     * reference.
     */
    public static Session getSession(Context context, String username) {
        Session session = UserDataBase.getInstance(context).getSessionByUserName(username);
        if (session == null) {
            return new Session();
        } else {
            return session;
        }

    }

    /**
     * Changing this value makes previously serialized Session objects fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2L;

}
