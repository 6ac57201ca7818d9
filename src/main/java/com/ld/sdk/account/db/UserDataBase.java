/*
 * Stores login sessions for this device in one SQLite table, one row per user name, through a
 * lazily created singleton. Writes go through update, which converts a Session with
 * parseContentValues, stamps the current time and inserts when no row for that name exists. Reads
 * query the table newest first and rebuild Session objects with getSession. Stored ids gain an
 * "ld" prefix on write that reads remove. The query and write methods catch their own exceptions
 * and report failure as false or null instead of throwing.
 */
package com.ld.sdk.account.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class UserDataBase {

    private static final String TABLE_NAME_SESSION = "session";

    private static final String USERID = "user_id";
    private static final String LDUSERID = "ld_user_id";
    private static final String USERNAME = "user_name";
    private static final String MOBILE = "mobile";
    private static final String EMAIL = "email";
    private static final String AUTOLOGIN = "auto_login";
    private static final String LASTLOGINTIME = "last_login_time";
    private static final String HIDEBINDPHONE = "hide_bind_phone";
    private static final String LOGINWAY = "login_way";
    private static final String LOGININFO = "login_info";


    class DatabaseHelper extends SQLiteOpenHelper {

        private static final String mDbName = "user_db";
        /**
         * Raising this number makes onUpgrade drop the session table, erasing every stored
         * account, before recreating it.
         */
        private static final int DB_VERSION = 5;

        public DatabaseHelper(Context context) {
            super(context, mDbName, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                // The mobile column is spelled out literally rather than through MOBILE; both read
                // "mobile", so getSession's lookups match.
                String session = "create table if not exists " + TABLE_NAME_SESSION + " ( _id integer primary key autoincrement ,"
                        + " mobile String, " + USERID + " String, " + USERNAME + " String, " + EMAIL + " String , " + AUTOLOGIN + " integer, "
                        + LASTLOGINTIME + " long, "
                        + HIDEBINDPHONE + " integer, " + LOGINWAY + " integer, "
                        + LOGININFO + " String, " + LDUSERID + " String );";

                db.execSQL(session);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                Log.d("android__log", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
                // Upgrades do not migrate: the table is dropped and rebuilt empty, so saved
                // accounts are lost after any version bump.
                db.execSQL("DROP TABLE IF EXISTS session");
                onCreate(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Overriding this replaces the base helper's behaviour of throwing on a downgrade, so
            // an older build opening the file keeps the existing table and data.
            if (oldVersion > newVersion) {
                db.setVersion(DB_VERSION);
            }
        }
    }

    /**
     * Stays null if opening the database failed in the constructor; methods then return false or
     * null instead of querying.
     */
    private SQLiteDatabase mDb;

    private static UserDataBase instance;

    private UserDataBase(Context context) {
        try {
            mDb = new DatabaseHelper(context).getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the single instance on the first call using that call's context; later calls ignore
     * their context argument.
     */
    public static UserDataBase getInstance(Context context) {
        if (instance == null) {
            instance = new UserDataBase(context);
        }
        return instance;
    }

    public Session getSessionByUserName(String userName) {
        // A null name returns null without touching the database.
        if (userName == null) return null;
        try {
            String seletion = USERNAME + "=?";
            String[] args = {userName};
            return getSessionByArgs(seletion, args);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean deleteAllModels() {
        try {
            if (mDb == null) return false;
            // True only when at least one row was removed, so clearing an already empty table
            // reports false.
            int affect = mDb.delete(TABLE_NAME_SESSION, null, null);
            return affect > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除本地账号信息
     */
    public boolean deleteByUserName(String userName) {

        try {
            if (mDb == null)
                return false;
            int affect = mDb.delete(TABLE_NAME_SESSION, USERNAME + " = ?", new String[]{userName});
            // delete returns a row count, not -1, so this reports true whenever the call
            // completes, even if no row matched; compare removeSessionByAccountId.
            return affect != -1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public Session getSessionByArgs(String selection, String[] selectionArgs) {
        try {
            if (mDb == null)
                return null;
            // Sorting newest first means that when several rows match, the one saved most recently
            // is returned.
            String sortBy = LASTLOGINTIME + " desc ";
            Cursor c = mDb.query(TABLE_NAME_SESSION, null, selection, selectionArgs, null, null, sortBy);
            Session session = null;
            if (c.moveToFirst() && !c.isAfterLast()) {
                session = getSession(c);
            }
            c.close();
            Logger.d("getSessionBySeletion");
            return session;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns sessions newest first, or null rather than an empty array when there are no rows or
     * the query fails.
     */
    public Session[] getAllSessions() {
        try {
            String sortBy = LASTLOGINTIME + " desc ";
            Cursor c = mDb.query(TABLE_NAME_SESSION, null, null, null, null, null, sortBy);
            List<Session> list = new ArrayList<Session>();
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    list.add(getSession(c));
                    c.moveToNext();
                }
            }
            c.close();
            if (list.size() > 0) {
                return list.toArray(new Session[list.size()]);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean update(Session session) {
        try {
            if (session == null || mDb == null) return false;
            ContentValues contentValues = parseContentValues(session);
            // Every row with this user name is overwritten, including the timestamp, so the saved
            // session moves to the front of both query orders.
            long affectRows = mDb.update(TABLE_NAME_SESSION, contentValues, USERNAME + "=?",
                    new String[]{session.userName});

            // No existing row means a new account: insert returns the new row id or -1 on failure,
            // so a first save that gets row id 3 yields true and a failed insert yields false.
            if (affectRows <= 0) {
                affectRows = mDb.insert(TABLE_NAME_SESSION, null, contentValues);
            }
            return affectRows > 0;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除某个登录账号
     */
    public boolean removeSessionByAccountId(String userName) {
        try {
            if (mDb == null) return false;
            // Unlike deleteByUserName, true here requires at least one deleted row.
            return mDb.delete(TABLE_NAME_SESSION, USERNAME + "=?", new String[]{userName}) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Rebuilds a Session from the cursor's current row; only persisted columns are filled and all
     * other fields keep their defaults.
     */
    private Session getSession(Cursor c) {
        Session session = new Session();
        // Stored ids carry an "ld" prefix (see parseContentValues), which is stripped; a null
        // column throws, which callers catch.
        session.sessionId = c.getString(c.getColumnIndex(USERID)).replaceFirst("^ld", "");
        session.userName = c.getString(c.getColumnIndex(USERNAME));
        session.mobile = c.getString(c.getColumnIndex(MOBILE));
        session.email = c.getString(c.getColumnIndex(EMAIL));
        session.autoLogin = c.getInt(c.getColumnIndex(AUTOLOGIN));
        session.lastLoginTime = c.getLong(c.getColumnIndex(LASTLOGINTIME));
        session.hideBindPhone = c.getInt(c.getColumnIndex(HIDEBINDPHONE));
        session.loginWay = c.getInt(c.getColumnIndex(LOGINWAY));
        session.loginInfo = c.getString(c.getColumnIndex(LOGININFO));
        // The avatar comes from the email column because parseContentValues stores avatarUrl there
        // when email is empty; email "" with avatarUrl "a.png" is saved as "a.png" and read back
        // into both email and avatarUrl.
        session.avatarUrl = c.getString(c.getColumnIndex(EMAIL));
        // Same prefix stripping as the user id; a null column throws here and the calling query
        // returns null.
        session.ldUserId = c.getString(c.getColumnIndex(LDUSERID)).replaceFirst("^ld", "");
        return session;
    }

    /**
     * Builds the row written by update; the _id column is left to autoincrement.
     */
    private ContentValues parseContentValues(Session session) {
        if (session == null) return null;

        ContentValues contentValues = new ContentValues();
        // The prefix is added to whatever sessionId holds: "123" is saved as "ld123" and read back
        // as "123", while a null id is saved as "ldnull" and read back as the text "null".
        contentValues.put(USERID, "ld" + session.sessionId);
        contentValues.put(USERNAME, session.userName);
        contentValues.put(MOBILE, session.mobile);
        contentValues.put(LOGINWAY, session.loginWay);
        contentValues.put(LOGININFO, session.loginInfo);
        contentValues.put(EMAIL, session.email != null && !session.email.equals("") ? session.email : session.avatarUrl);
        contentValues.put(AUTOLOGIN, session.autoLogin);
        // The session's own lastLoginTime is ignored; every save records the current time, which
        // the newest-first ordering relies on.
        contentValues.put(LASTLOGINTIME, System.currentTimeMillis());
        contentValues.put(HIDEBINDPHONE, session.hideBindPhone);
        contentValues.put(LDUSERID, "ld" + session.ldUserId);
        return contentValues;
    }
}
