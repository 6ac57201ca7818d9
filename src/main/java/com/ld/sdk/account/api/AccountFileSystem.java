package com.ld.sdk.account.api;

import android.content.Context;

import com.ld.sdk.account.db.UserDataBase;
import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.account.entry.info.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts saved on this device, kept in UserDataBase (newest login first).
 */
public class AccountFileSystem {
    private static AccountFileSystem instance;

    public static synchronized AccountFileSystem getInstance() {
        if (instance == null) {
            instance = new AccountFileSystem();
        }
        return instance;
    }

    /**
     * Inserts or updates the row for session.userName and makes it the most recent one.
     */
    public void syncSaveUserData(Context context, Session session) {
        UserDataBase.getInstance(context).update(session);
    }

    /**
     * A new, modifiable list (empty when nothing is saved), newest login first.
     */
    public List<PublicUserInfo> getUserAccountList(Context context) {
        List<PublicUserInfo> list = new ArrayList<>();
        Session[] sessions = UserDataBase.getInstance(context).getAllSessions();
        if (sessions != null) {
            for (Session session : sessions) {
                PublicUserInfo info = new PublicUserInfo();
                info.username = session.userName;
                info.ldUserId = session.ldUserId;
                info.login_info = session.loginInfo;
                list.add(info);
            }
        }
        return list;
    }

    /**
     * The most recently saved account, or null when none is saved.
     */
    public Session autoLoadUser(Context context) {
        Session[] sessions = UserDataBase.getInstance(context).getAllSessions();
        return sessions == null ? null : sessions[0];
    }

    public void deleteUser(Context context, String username) {
        UserDataBase.getInstance(context).deleteByUserName(username);
    }
}
