/*
 * Keeps one shared client whose app fields and host are set by setInit and then stamped into every
 * request body, so setInit has to run before any request. Until it does, requests go to LIVE_HOST
 * with the default field values. Each endpoint method builds a JsonObject and passes it to post,
 * which signs it and queues it on OkHttp. post parses the answer with Gson into the Type the
 * endpoint names, and deliver hands it to the callback. The user token is read from LdAccountMgr
 * when the body is built. sendEmail records lastEmail, which modifyPassword later reads.
 */
package com.ld.sdk.account.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ld.sdk.account.LdAccountMgr;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.api.result.CoinPayCreateOrderIdBean;
import com.ld.sdk.account.api.result.CoinPayResponseBean;
import com.ld.sdk.account.api.result.ConfigBean;
import com.ld.sdk.account.api.result.CouponBean;
import com.ld.sdk.account.api.result.LoginResultInfo;
import com.ld.sdk.account.api.result.OrderBean;
import com.ld.sdk.account.api.result.OrderStatusBean;
import com.ld.sdk.account.api.result.PayConfBean;
import com.ld.sdk.account.api.result.UserWalletResponseBean;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.GameRoleInfo;
import com.ld.sdk.account.entry.info.LdGamePayInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.PayInfo;
import com.ld.sdk.account.entry.info.PayUrlBean;
import com.ld.sdk.account.listener.RequestCallback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Client of the account and payment server. Every request is a JSON POST under /ld/ carrying
 * appId, channelId, sunChannelId, timestamp and sign (md5 of appId + channelId + sunChannelId +
 * timestamp + appKey); requests for a user add uid and token. Answers reach the callback on the
 * main thread; no answer or an unreadable one arrives as null.
 */
public class ApiClient {
    private static final String TEST_HOST = "https://ldsdk-test.example/";
    private static final String LIVE_HOST = "https://ldsdk.example/";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static ApiClient instance;

    /**
     * One OkHttpClient serves all requests, so they share its connection pool and dispatcher
     * threads.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Serializes the request objects into bodies and parses every answer.
     */
    private final Gson gson = new Gson();
    private String host = LIVE_HOST;
    private String appId = "";
    private String channelId = "";
    private String sunChannelId = "";
    private String appKey = "";
    // The address the last code went to; a password reset names the account by it.
    private String lastEmail = "";

    /**
     * Synchronized so that two first callers on different threads cannot each create an instance.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * The stored values are read when a request body is built, so requests already queued keep the
     * earlier ones. testHost true selects TEST_HOST and false selects LIVE_HOST.
     */
    public void setInit(Context context, String appId, String channelId, String sunChannelId, String appKey, boolean testHost) {
        this.appId = appId;
        this.channelId = channelId;
        this.sunChannelId = sunChannelId;
        this.appKey = appKey;
        this.host = testHost ? TEST_HOST : LIVE_HOST;
    }

    public void getConfig(RequestCallback<ApiResponse<ConfigBean>> callback) {
        // The body starts empty, so only the app fields and the sign are sent. The TypeToken keeps
        // the generic ConfigBean argument, so Gson fills data with a ConfigBean rather than a
        // plain map.
        post("ld/config", new JsonObject(), new TypeToken<ApiResponse<ConfigBean>>() {}.getType(), callback);
    }

    public void login(LoginInfo info, RequestCallback<LoginResultInfo> callback) {
        // LoginInfo's fields become top-level body properties. info must not be null, because
        // toJsonTree(null) gives JsonNull and getAsJsonObject then throws.
        post("ld/login", gson.toJsonTree(info).getAsJsonObject(), LoginResultInfo.class, callback);
    }

    public void getUserInfo(String uid, String token, RequestCallback<LoginResultInfo> callback) {
        // Unlike user(), this method sends the uid and token the caller passes in, not the token
        // held by LdAccountMgr.
        JsonObject body = new JsonObject();
        body.addProperty("uid", uid);
        body.addProperty("token", token);
        post("ld/user/info", body, LoginResultInfo.class, callback);
    }

    public void accountReg(AccountInfo info, RequestCallback<LoginResultInfo> callback) {
        post("ld/register", gson.toJsonTree(info).getAsJsonObject(), LoginResultInfo.class, callback);
    }

    /** For GOOGLE, email is "" and password carries the google id. */
    public void bindUser(String email, String password, String type, String outUserId, RequestCallback<ApiResponse> callback) {
        // Binding sends the current token but no uid. When no token is held it sends an empty
        // string.
        JsonObject body = new JsonObject();
        body.addProperty("token", token());
        body.addProperty("email", email);
        body.addProperty("password", password);
        body.addProperty("type", type);
        body.addProperty("outUserId", outUserId);
        post("ld/user/bind", body, ApiResponse.class, callback);
    }

    /** type: "reg", "updatePwd", "bind" or "". */
    public void sendEmail(String email, String type, RequestCallback<ApiResponse> callback) {
        // Stored before the request is queued, so it holds this address whether or not the code
        // arrives.
        lastEmail = email;
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("type", type);
        post("ld/email/code", body, ApiResponse.class, callback);
    }

    /** The account is the one the last code was sent to (its email), whoever is signed in. */
    public void modifyPassword(String code, String newPwd, String confirmPwd, RequestCallback<ApiResponse> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("email", lastEmail);
        body.addProperty("code", code);
        body.addProperty("newPwd", newPwd);
        body.addProperty("confirmPwd", confirmPwd);
        post("ld/user/password", body, ApiResponse.class, callback);
    }

    public void getPayConfList(RequestCallback<PayConfBean> callback) {
        post("ld/pay/conf", new JsonObject(), PayConfBean.class, callback);
    }

    /** Pay-page order (buying LD coins); PayInfo carries uid and token. */
    public void createOrder(PayInfo info, RequestCallback<ApiResponse<PayUrlBean>> callback) {
        // The uid and token come from PayInfo's own fields rather than from user(), so the caller
        // must fill them first.
        post("ld/pay/order", gson.toJsonTree(info).getAsJsonObject(), new TypeToken<ApiResponse<PayUrlBean>>() {}.getType(), callback);
    }

    /** LD-coin order for a game purchase. */
    public void createCoinPayOrder(String uid, LdGamePayInfo info, RequestCallback<CoinPayCreateOrderIdBean> callback) {
        // user() adds uid and token on top of the serialized info. addProperty replaces any uid or
        // token property that info already produced.
        post("ld/coin/order", user(gson.toJsonTree(info).getAsJsonObject(), uid), CoinPayCreateOrderIdBean.class, callback);
    }

    /** Pays coin order orderId from the wallet; couponId 0 means no coupon. */
    public void coinPayNotifyOrder(String uid, int couponId, String productId, int orderId, RequestCallback<CoinPayResponseBean> callback) {
        JsonObject body = user(new JsonObject(), uid);
        body.addProperty("couponId", couponId);
        body.addProperty("productId", productId);
        body.addProperty("orderId", orderId);
        post("ld/coin/pay", body, CoinPayResponseBean.class, callback);
    }

    public void queryOrder(String orderId, RequestCallback<OrderStatusBean> callback) {
        // Only the order id is sent: no uid or token.
        JsonObject body = new JsonObject();
        body.addProperty("orderId", orderId);
        post("ld/pay/query", body, OrderStatusBean.class, callback);
    }

    /** LD-coin purchases. */
    public void queryOrderRecord(int page, int size, String uid, RequestCallback<OrderBean> callback) {
        // For example, page(1, 20, uid) yields {uid, token, page: 1, size: 20}, and post then adds
        // the app fields and the sign.
        post("ld/record/order", page(page, size, uid), OrderBean.class, callback);
    }

    /** LD-coin recharges (pay-page orders). */
    public void queryPayRecord(int page, int size, String uid, RequestCallback<OrderBean> callback) {
        post("ld/record/pay", page(page, size, uid), OrderBean.class, callback);
    }

    public void getUserWallet(String uid, RequestCallback<UserWalletResponseBean> callback) {
        post("ld/wallet", user(new JsonObject(), uid), UserWalletResponseBean.class, callback);
    }

    /** status: 1 unused, 2 used, anything else all. */
    public void getUserCouponList(String uid, int status, RequestCallback<ApiResponse<List<CouponBean>>> callback) {
        JsonObject body = user(new JsonObject(), uid);
        body.addProperty("status", status);
        post("ld/coupon/list", body, new TypeToken<ApiResponse<List<CouponBean>>>() {}.getType(), callback);
    }

    public void reportRoleInfo(GameRoleInfo info, String uid, RequestCallback<ApiResponse> callback) {
        post("ld/role/report", user(gson.toJsonTree(info).getAsJsonObject(), uid), ApiResponse.class, callback);
    }

    /**
     * Maps a null token to an empty string, so the token key is still written as a string; Gson
     * leaves out a null member by default.
     */
    private String token() {
        String token = LdAccountMgr.getInstance().getToken();
        return token == null ? "" : token;
    }

    /** Adds uid and the current token to body. */
    private JsonObject user(JsonObject body, String uid) {
        // Changes the given body and returns that same object, so a call can be nested straight
        // into post.
        body.addProperty("uid", uid);
        body.addProperty("token", token());
        return body;
    }

    private JsonObject page(int page, int size, String uid) {
        JsonObject body = user(new JsonObject(), uid);
        body.addProperty("page", page);
        body.addProperty("size", size);
        return body;
    }

    /** Posts body (plus the app fields) to path, parses the answer as type, hands it over on the main thread. */
    private <T> void post(String path, JsonObject body, final Type type, final RequestCallback<T> callback) {
        // The same millisecond string goes into both the body and the signed text, so the receiver
        // can rebuild the sign from the body.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Added after the caller's properties, so any caller property with one of these names is
        // overwritten.
        body.addProperty("appId", appId);
        body.addProperty("channelId", channelId);
        body.addProperty("sunChannelId", sunChannelId);
        body.addProperty("timestamp", timestamp);
        body.addProperty("sign", md5(appId + channelId + sunChannelId + timestamp + appKey));
        // Every host ends in a slash and no path starts with one, so the concatenation forms a
        // single URL.
        Request request = new Request.Builder()
                .url(host + path)
                .post(RequestBody.create(gson.toJson(body), JSON))
                .build();
        // enqueue runs the call on OkHttp's own threads, so both callbacks below run off the main
        // thread and must go through deliver.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reaches the caller as null, the same as an unreadable answer.
                deliver(callback, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                T result = null;
                // try-with-resources closes the body and releases the connection on every path,
                // including a parse exception.
                try (ResponseBody responseBody = response.body()) {
                    // A non-2xx status leaves result null without reading the body.
                    if (response.isSuccessful() && responseBody != null) {
                        // Gson returns null for an empty body. A body that does not match type
                        // throws, and the catch below handles it.
                        result = gson.fromJson(responseBody.string(), type);
                    }
                } catch (Exception e) {
                    // Read errors and JSON mismatches both end as null.
                    result = null;
                }
                // Each request therefore reaches its callback exactly once, on either the failure
                // or the response path.
                deliver(callback, result);
            }
        });
    }

    /**
     * Posts to the main looper, so callers can update views directly inside the callback.
     */
    private <T> void deliver(final RequestCallback<T> callback, final T result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // callback must be non-null; otherwise the exception is thrown on the main thread.
                callback.callback(result);
            }
        });
    }

    /**
     * BigInteger(1, digest) reads the digest as a positive number, and %032x pads it back to 32
     * hex digits. A digest starting with byte 0x0a would otherwise lose its leading zero.
     */
    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}
