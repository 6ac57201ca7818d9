/*
 * Process-wide singleton that holds the SDK's login state and wraps ApiClient requests, turning
 * most server results into listener codes 1000 for success or 1001 for failure, each with a
 * localized message. init must succeed first: it reads manifest meta-data and the channel, sets up
 * ApiClient, loads the server config and sets isInit, and login refuses to run until then. Every
 * login, manual or auto, ends in getUserInfo, which fills mUid, mToken and outUserId and persists
 * a Session. Order, wallet, coupon and binding calls then read those fields, and logOutLogin
 * empties them again.
 */
package com.ld.sdk.account;

import android.content.Context;
import android.content.Intent;

import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.api.ApiClient;
import com.ld.sdk.account.api.DeviceInfo;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.api.result.CoinPayCreateOrderIdBean;
import com.ld.sdk.account.api.result.CoinPayResponseBean;
import com.ld.sdk.account.api.result.ConfigBean;
import com.ld.sdk.account.api.result.CouponBean;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.api.result.LoginResultInfo;
import com.ld.sdk.account.api.result.OrderBean;
import com.ld.sdk.account.api.result.OrderStatusBean;
import com.ld.sdk.account.api.result.PayConfBean;
import com.ld.sdk.account.api.result.UserWalletResponseBean;
import com.ld.sdk.account.channel.ChannelReaderUtil;
import com.ld.sdk.account.db.UserDataBase;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.GameRoleInfo;
import com.ld.sdk.account.entry.info.LdGamePayInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.PayInfo;
import com.ld.sdk.account.entry.info.PayUrlBean;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.CouponListCallback;
import com.ld.sdk.account.listener.LoginCallback;
import com.ld.sdk.account.listener.PayConfCallback;
import com.ld.sdk.account.listener.PayUrlCallback;
import com.ld.sdk.account.listener.RequestCallback;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.utils.ChannelUtil;
import com.ld.sdk.account.utils.Logger;
import com.ld.sdk.account.utils.Utils;

import java.util.List;
import java.util.Map;

public class LdAccountMgr {
    private static final String TAG = "LdLoginMgr";
    /**
     * Created lazily by getInstance; the synchronized getter stops two concurrent first calls from
     * building two instances.
     */
    private static LdAccountMgr instance;
    private ConfigBean mConfigBean;
    private Context mContext;
    /**
     * Cached wallet balance; getUserWallet treats 0 as not cached, so a zero balance is fetched
     * again on every call.
     */
    private int mCurrentLdCoin;
    private String mGameId;
    /**
     * Set when a login starts and set back to null when that login finishes or fails.
     */
    private LoginCallback mLoginCallback;
    private Session mSession;
    /**
     * mUid, mToken and outUserId hold empty strings, never null, while logged out; getUserInfo
     * fills them and logOutLogin empties them.
     */
    private String mUid = "";
    private String mToken = "";
    private String outUserId = "";
    /**
     * Set only when init's config request succeeds; login checks it.
     */
    private boolean isInit;

    public static synchronized LdAccountMgr getInstance() {
        if (instance == null) {
            instance = new LdAccountMgr();
        }
        return instance;
    }

    public String getToken() {
        return mToken;
    }

    public String getAppId() {
        return mGameId;
    }

    public Session getCurSession() {
        return mSession;
    }

    public String getUserId() {
        return mUid;
    }

    public ConfigBean getSdkConfig() {
        // Never returns null: before a successful init, or when the server sent no data, a default
        // ConfigBean is created and kept.
        if (mConfigBean == null) {
            mConfigBean = new ConfigBean();
        }
        return mConfigBean;
    }

    /**
     * Initializes the SDK.
     *
     * @param context  context
     * @param listener listener
     */
    public void init(Context context, final RequestListener listener) {
        // Stored first because resource messages and logOutLogin's broadcast later read this
        // context.
        mContext = context;
        UserDataBase.getInstance(context);

        Map<String, String> metaData = Utils.getMetaData(context);

        // All four keys are required; if the meta-data is missing or any key is empty, the
        // listener gets 1001 and isInit stays false, so login keeps failing.
        if (metaData == null
                || Utils.isEmptyString(metaData.get("appId"))
                || Utils.isEmptyString(metaData.get("channelId"))
                || Utils.isEmptyString(metaData.get("sunChannelId"))
                || Utils.isEmptyString(metaData.get("appKey"))) {
            // Returns before ApiClient is set up, so no request is sent; the listener must not be
            // null.
            listener.callback(1001, Utils.getResString(context, "ld_init_parameter_error_text"));
            return;
        }

        mGameId = metaData.get("appId");
        String channelId = metaData.get("channelId");
        String sunChannelId = metaData.get("sunChannelId");
        String appKey = metaData.get("appKey");

        String manifestChannel = null;


        try {
            // A failure here is logged and treated like a missing channel, so the ChannelUtil
            // fallback below still runs.
            manifestChannel = ChannelReaderUtil.getChannel(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (manifestChannel == null || manifestChannel.equals("")) {
                manifestChannel = ChannelUtil.getChannel(context);
            }


            // A channel string of the form "channelId-sunChannelId" overrides the meta-data values
            if (manifestChannel != null && !manifestChannel.equals("")) {
                String[] channels = manifestChannel.split("-");
                // For "12-34" channelId becomes "12" and sunChannelId "34"; extra parts as in
                // "12-34-56" are ignored, while "12", "12-" or "-34" fail the checks and the
                // meta-data values stay.
                if (channels.length >= 2
                        && channels[0] != null
                        && !channels[0].isEmpty()
                        && channels[1] != null
                        && !channels[1].isEmpty()) {
                    channelId = channels[0];
                    sunChannelId = channels[1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        DeviceInfo.getGoogleIdByAdvertising(context);


        Logger.d(TAG, "gameId:" + mGameId);
        Logger.d(TAG, "channelId:" + channelId);
        Logger.d(TAG, "sunChannelId:" + sunChannelId);

        // ApiClient is set up here, before getConfig; getConfig and every later request in this
        // class go through this same ApiClient instance.
        ApiClient.getInstance().setInit(mContext, mGameId, channelId, sunChannelId, appKey, Utils.isTestHost(mContext));
        ApiClient.getInstance().getConfig(new RequestCallback<ApiResponse<ConfigBean>>() {
            @Override
            public void callback(ApiResponse<ConfigBean> result) {
                if (result == null || !result.isSuccess()) {
                    // A null result is given code -1123 so the listener sees the network error
                    // text.
                    int code = result == null ? -1123 : result.code;
                    failCallback(listener, code);
                    return;
                }
                // isInit is set before the listener runs, so a login started from inside that
                // callback already passes the check.
                isInit = true;
                mConfigBean = result.data;
                // The listener receives the server's own message with code 1000.
                listener.callback(1000, result.msg);
            }
        });
    }

    public void login(final LoginInfo loginInfo, final LoginCallback loginCallback) {
        // Checked before anything else: without a successful init the callback fails at once and
        // no request is sent. loginCallback must not be null.
        if (!isInit) {
            loginCallback.fail(Utils.getResString(mContext, "ld_not_init_error_text"));
            return;

        }
        // Each login reports to its own callback; mLoginCallback holds only the latest one.
        mLoginCallback = loginCallback;

        // Auto mode trusts the caller's saved uid and token and goes straight to getUserInfo; any
        // other mode first exchanges the credentials through ApiClient.login for a new uid and
        // token. loginmode must not be null.
        if (loginInfo.loginmode.equals("auto")) {
            getUserInfo(loginInfo.username, loginInfo.uid, loginInfo.token, loginCallback);
        } else {
            ApiClient.getInstance().login(loginInfo, new RequestCallback<LoginResultInfo>() {
                @Override
                public void callback(LoginResultInfo result) {
                    if (result == null || !result.isSuccess()) {
                        int code = result == null ? -1123 : result.code;
                        loginCallback.fail(byCodeGetDesc(code));
                        // Cleared here because getUserInfo, which normally clears it, is never
                        // reached on this path.
                        mLoginCallback = null;
                        return;
                    }

                    // The username from the request is kept, while the server's uid and token
                    // replace whatever the caller supplied.
                    getUserInfo(loginInfo.username, result.data.uid,
                            result.data.token, loginCallback);
                }
            });
        }
    }

    public void logOutLogin() {
        // Fields return to their logged-out defaults: null session and empty strings.
        mSession = null;
        mUid = "";
        mToken = "";
        outUserId = "";

        Intent intent = new Intent();
        intent.setAction("com.ld.outlogin.action");
        // setPackage limits the broadcast to receivers in this app's own package; mContext must
        // already be set, so init has to have run.
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    /**
     * Finishes a login. On success it stores the identity, saves the session and reports the uid,
     * cpToken and server time as a string to loginCallback. mLoginCallback is cleared either way.
     */
    private void getUserInfo(final String name, final String uid, final String token, final LoginCallback loginCallback) {
        ApiClient.getInstance().getUserInfo(uid, token, new RequestCallback<LoginResultInfo>() {
            @Override
            public void callback(LoginResultInfo result) {
                if (result == null || !result.isSuccess()) {
                    // Nothing is stored on failure, so the previous identity fields stay as they
                    // were.
                    loginCallback.fail(byCodeGetDesc(result == null ? -1123 : result.code));
                } else {
                    LoginResultInfo.DataBean dataBean = result.data;
                    // mToken takes spaceToken, the token passed in is kept only on the session,
                    // and the caller is given cpToken.
                    mUid = dataBean.userId;
                    outUserId = dataBean.outUserId;
                    mToken = dataBean.spaceToken;
                    dataBean.userName = name;//加上登录的时候有的信息
                    dataBean.token = token;
                    dataBean.uid = uid;//添加这个字段
                    // Saved before the callback, so getCurSession already returns the new session
                    // when success runs.
                    saveLoginData(dataBean);
                    // The server time is passed as a string, for example 1700 becomes "1700".
                    loginCallback.success(mUid, dataBean.cpToken, result.time + "");
                }
                // Cleared on both paths, so once any login completes no callback is held.
                mLoginCallback = null;
            }
        });
    }

    private void saveLoginData(LoginResultInfo.DataBean data) {
        Session session = new Session();
        session.userName = data.userName;
        session.sessionId = data.userId;//sessionId使用这个
        session.ldUserId = data.uid;//保存uid
        session.email = data.email;
        session.avatarUrl = data.avatar;
        session.loginInfo = data.token;
        session.loginWay = data.topicType;
        session.googleAccount = data.googleAccount;
        // Accounts without a username fall back to the email as their name.
        if (Utils.isEmptyString(session.userName)) {
            session.userName = session.email;
        }
        if (data.bindType != null) {
            // isBindEmail becomes true when any bind type contains "USERNAME", for example
            // ["GOOGLE","USERNAME"]; a null list leaves it untouched.
            for (String bindType : data.bindType) {
                if (bindType.contains("USERNAME")) {
                    session.isBindEmail = true;
                    break;
                }
            }
        }
        mSession = session;
        // Set before the save below, so the stored session is marked for auto-login.
        session.autoLogin = 1;
        AccountFileSystem.getInstance().syncSaveUserData(mContext, mSession);
    }

    public void registerAccount(final AccountInfo info, final RequestListener listener) {
        ApiClient.getInstance().accountReg(info, new RequestCallback<LoginResultInfo>() {
            @Override
            public void callback(LoginResultInfo result) {
                String message;
                // Registration checks for code 200 and non-null data directly rather than
                // isSuccess; success reports only a message and does not log the user in.
                if (result == null || (result.code != 200) || result.data == null) {
                    failCallback(listener, result == null ? -1123 : result.code);
                    return;
                }
                message = Utils.getResString(mContext, "ld_register_success_text");
                listener.callback(1000, message);
            }
        });
    }

    public void bindEmail(String email, String password, RequestListener listener) {
        // Email binding sends the email with its password and an empty Google account.
        bindUser("EMAIL", email, password, "", listener);
    }

    public void bindGoogle(final String googleId, final String googleAccount, RequestListener listener) {
        // For Google the id travels in the password slot and the email is sent empty.
        bindUser("GOOGLE", "", googleId, googleAccount, listener);
    }

    private void bindUser(final String type, final String email, String password, final String googleAccount, final RequestListener requestListener) {
        // outUserId comes from the last getUserInfo, so binding needs a completed login.
        ApiClient.getInstance().bindUser(email, password, type, outUserId, new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse result) {
                if (result == null || (result.code != 200)) {
                    failCallback(requestListener, result == null ? -1123 : result.code);
                    return;
                }
                // A 200 reply still fails unless data is exactly Boolean.TRUE; anything else is
                // reported with code 1060's message.
                if (Boolean.TRUE.equals(result.data)) {
                    // Only the in-memory session is updated here, and mSession must be non-null.
                    if (type.equals("GOOGLE")) {
                        mSession.googleAccount = googleAccount;
                    } else if (type.equals("EMAIL")) {
                        mSession.email = email;
                        mSession.isBindEmail = true;
                    }
                    requestListener.callback(1000, "success");
                } else {
                    failCallback(requestListener, 1060);
                }
            }
        });
    }

    public void sendEmail(String email, VerifyCodeType type, final RequestListener listener) {
        // A null or unmatched type sends an empty type string.
        String typeStr = "";
        if (type == VerifyCodeType.TYPE_ACCOUNT_REG) {
            typeStr = "reg";
        } else if (type == VerifyCodeType.TYPE_UPDATE_PWD) {
            typeStr = "updatePwd";
        } else if (type == VerifyCodeType.TYPE_BANG_EMAIL_CODE) {
            typeStr = "bind";
        }
        ApiClient.getInstance().sendEmail(email, typeStr, new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse result) {
                String message;
                if (result == null || (result.code != 200)) {
                    failCallback(listener, result == null ? -1123 : result.code);
                    return;
                }
                message = Utils.getResString(mContext, "ld_send_success_text");
                listener.callback(1000, message);
            }
        });
    }

    public void modifyPassword(String code, String newPwd, String confirmPwd, final RequestListener listener) {
        ApiClient.getInstance().modifyPassword(code, newPwd, confirmPwd, new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse result) {
                String message;
                if (result == null || !result.isSuccess()) {
                    failCallback(listener, result == null ? -1123 : result.code);
                    return;
                }
                message = Utils.getResString(mContext, "ld_modify_password_success_reset_login_text");
                // Without a full login only the plain success text is used; otherwise the session
                // is saved with autoLogin 0 and logged out, so the user has to sign in again with
                // the new password.
                if (mSession == null || Utils.isEmptyString(mUid) || Utils.isEmptyString(mToken)) {
                    message = Utils.getResString(mContext, "ld_modify_password_success_text");
                } else {
                    mSession.autoLogin = 0;
                    // Saved before logOutLogin, because logOutLogin sets mSession to null.
                    AccountFileSystem.getInstance().syncSaveUserData(mContext, mSession);
                    logOutLogin();
                }
                listener.callback(1000, message);
            }
        });
    }

    public void getPayConfList(final PayConfCallback callback) {
        ApiClient.getInstance().getPayConfList(new RequestCallback<PayConfBean>() {
            @Override
            public void callback(PayConfBean result) {
                if (result == null || !result.isSuccess()) {
                    // A failure gives the callback null rather than an error message.
                    callback.callback(null);
                    return;
                }
                callback.callback(result.data);
            }
        });
    }

    public void createOrder(PayInfo info, final PayUrlCallback callback) {
        // cpOrderId, uid and token are overwritten from the current login, so any values the
        // caller set are lost and a prior login is needed.
        info.cpOrderId = mUid;
        info.uid = mUid;
        info.token = mToken;
        ApiClient.getInstance().createOrder(info, new RequestCallback<ApiResponse<PayUrlBean>>() {
            @Override
            public void callback(ApiResponse<PayUrlBean> result) {
                if (result == null || !result.isSuccess()) {
                    callback.fail(byCodeGetDesc(result == null ? -1123 : result.code));
                    return;
                }
                callback.success(result.data);
            }
        });
    }

    public void createCoinPayOrder(LdGamePayInfo ldGamePayInfo, final RequestCallback<CoinPayCreateOrderIdBean> callback) {
        ApiClient.getInstance().createCoinPayOrder(mUid, ldGamePayInfo, new RequestCallback<CoinPayCreateOrderIdBean>() {
            @Override
            public void callback(CoinPayCreateOrderIdBean result) {
                // The result, null included, goes to the callback unchanged.
                callback.callback(result);
            }
        });
    }

    public void coinPayNotifyOrder(int couponId, final String productId, int orderId, final RequestCallback<CoinPayResponseBean> callback) {

        ApiClient.getInstance().coinPayNotifyOrder(mUid, couponId, productId, orderId, new RequestCallback<CoinPayResponseBean>() {
            @Override
            public void callback(CoinPayResponseBean result) {
                // Stamps the current uid on any non-null result before passing it on.
                if (result != null) {
                    result.uid = mUid;
                }
                callback.callback(result);
            }
        });
    }


    public void queryOrder(String orderId, final RequestCallback<OrderStatusBean> listener) {
        ApiClient.getInstance().queryOrder(orderId, new RequestCallback<OrderStatusBean>() {
            @Override
            public void callback(OrderStatusBean result) {
                // Passed through as-is, including null.
                listener.callback(result);
            }
        });
    }

    public void queryOrderRecord(int page, int size, final RequestCallback<List<OrderBean.DataBean>> callback) {
        ApiClient.getInstance().queryOrderRecord(page, size, mUid, new RequestCallback<OrderBean>() {
            @Override
            public void callback(OrderBean result) {
                // A failure yields null; page and size are sent unchanged along with the current
                // uid.
                if (result == null || !result.isSuccess()) {
                    callback.callback(null);
                    return;
                }
                callback.callback(result.data);
            }
        });
    }

    public void queryPayRecord(int page, int size, final RequestCallback<List<OrderBean.DataBean>> callback) {
        ApiClient.getInstance().queryPayRecord(page, size, mUid, new RequestCallback<OrderBean>() {
            @Override
            public void callback(OrderBean result) {
                // Same handling as queryOrderRecord, but for pay records.
                if (result == null || !result.isSuccess()) {
                    callback.callback(null);
                    return;
                }
                callback.callback(result.data);
            }
        });
    }

    public void getUserWallet(final boolean alwaysFetch, final RequestCallback<Integer> callback) {
        // Answers from the cache when allowed and non-zero. With 50 cached, alwaysFetch false
        // answers 50 at once; alwaysFetch true sends a request, and if it fails still answers 50.
        // A cache of 0 always triggers a request.
        if (!alwaysFetch && mCurrentLdCoin != 0) {
            callback.callback(mCurrentLdCoin);
            return;
        }
        ApiClient.getInstance().getUserWallet(mUid, new RequestCallback<UserWalletResponseBean>() {
            @Override
            public void callback(UserWalletResponseBean result) {
                if (result != null && result.isSuccess()) {
                    // On failure the old value stays, so callers get the last known balance, or 0
                    // if none was ever fetched.
                    mCurrentLdCoin = result.data.amount;
                }
                callback.callback(mCurrentLdCoin);
            }
        });
    }

    public void getCouponList(int status, final CouponListCallback callback) {
        ApiClient.getInstance().getUserCouponList(mUid, status, new RequestCallback<ApiResponse<List<CouponBean>>>() {
            @Override
            public void callback(ApiResponse<List<CouponBean>> result) {
                // status is sent unchanged; a failure yields null rather than an empty list.
                if (result == null || !result.isSuccess()) {
                    callback.callback(null);
                } else {
                    callback.callback(result.data);
                }
            }
        });
    }

    public void entry_game(GameRoleInfo info, final RequestListener listener) {
        // Reports role info for the current uid; success passes the server's message with 1000.
        ApiClient.getInstance().reportRoleInfo(info, mUid, new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse result) {
                if (result == null || !result.isSuccess()) {
                    failCallback(listener, result == null ? -1123 : result.code);
                    return;
                }
                listener.callback(1000, result.msg);
            }
        });
    }

    public InitResult getInitResult() {
        // Builds a new InitResult on each call; nothing from this manager is passed to it.
        return new InitResult();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Each failure reaches the listener as 1001, so the specific code survives only in the message
     * text.
     */
    private void failCallback(RequestListener listener, int resultCode) {
        listener.callback(1001, byCodeGetDesc(resultCode));
    }

    public String byCodeGetDesc(int code) {
        // -1123 marks a request that got no response
        if (code == -1123) {
            return Utils.getResString(mContext, "ld_network_anomaly_text");
        }
        // Builds a resource key from the code: 1060 looks up "ld_fail_code_1060", while -5 gives
        // "ld_fail_code_-5", which becomes "ld_fail_code__5" once '-' is replaced with '_'.
        String key = "ld_fail_code_" + code;
        return Utils.getResString(mContext, key.replace("-", "_"));
    }
}
