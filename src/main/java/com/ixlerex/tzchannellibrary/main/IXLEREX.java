/*
 * Connects the game to the platform SDK reached through LdSdkManger, as one shared object. agree
 * must run first: it stores the activity, loads ids through IXLEREXBase.agree, builds the login
 * listener and starts platform init, after which an optional one-time video plays and the login
 * view opens. A platform login is passed to loginToServer, which reports to the ISDKListener set
 * by setListener. pay runs the order request in IXLEREXBase, which calls payPlatform here to open
 * the charge view, or payFail; every pay result goes back to the listener and clears the isPay
 * gate.
 */
package com.ixlerex.tzchannellibrary.main;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.entry.info.GameRoleInfo;
import com.ld.sdk.account.entry.info.LdGamePayInfo;
import com.ld.sdk.account.listener.LoginListener;
import com.ralvenor.sdk.http.callback.InitCallBack;
import com.ralvenor.tzpublicutils.FileUtil;
import com.ralvenor.tzpublicutils.GlobalUtils;
import com.ralvenor.tzpublicutils.bean.PayParm;
import com.ixlerex.tzchannellibrary.ixlerex.VideoDialog;
import com.ixlerex.tzchannellibrary.ixlerex.listener.ISDKListener;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class IXLEREX extends IXLEREXBase{

    /**
     * Created on the first getInstance call; the listener, login listener and pay gate all live on
     * this one object.
     */
    private static IXLEREX instance;

    private Activity activity;

    /**
     * Receives every login and pay result; each setListener call replaces it, so only the last
     * caller is told.
     */
    private ISDKListener listener;

    /**
     * Built in agree and passed to every showLoginView call; it is null until agree runs.
     */
    private LoginListener loginListener;

    /**
     * Blocks a second pay call while a charge is open. It is cleared by every charge result, by a
     * pay call that gets no order, and by agree.
     */
    private boolean isPay = false;

    /**
     * Both outcomes of the platform init in agree call this without a null check, so it must be
     * set before agree.
     */
    private InitCallBack initListener;

    /**
     * Set on the UI thread once platform init succeeds and any video has ended; Login and
     * switchAccount do nothing until then. Being static, it stays set for the life of the process.
     */
    private static boolean initFirst;
    public static IXLEREX getInstance(){
        if (instance == null){
            instance  = new IXLEREX();
        }
        return instance;
    }

    public void setListener(ISDKListener listener){
        this.listener = listener;
    }

    public void setInitListener(InitCallBack initListener){
        this.initListener = initListener;
    }

    public void setLog(int log){

    }

    @Override
    public void agree(Activity activity, String channelId) {
        this.activity = activity;
        // Clearing isPay here lets a fresh agree call reopen pay even if an earlier charge never
        // reported back.
        isPay = false;
        super.agree(activity, channelId);
        HashMap<String, Object> cpParamMap = new HashMap<>();
        // An empty id or "0" keeps the channel id that super.agree read from resources; any other
        // value replaces it. This has to come after super.agree, which would overwrite it.
        if (!TextUtils.isEmpty(channelId) && !channelId.equals("0")){
            GlobalUtils.getInstance().setChannel_id(channelId);
        }
        loginListener= new LoginListener() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onLogout() {
                // A platform logout reopens the login view at once with the same listener, so the
                // player stays in the login flow.
                LdSdkManger.getInstance().showLoginView(activity,loginListener);

            }

            @Override
            public void onSuccess(String userId, String token, String extra) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("token", token);
                hashMap.put("uid", userId);
                // The platform's token and user id go to the game server; the listener hears the
                // server's result, not this one.
                IXLEREX.this.loginToServer(activity, hashMap, listener);
            }
        };
        LdSdkManger.getInstance().init(activity, new com.ld.sdk.account.api.InitCallBack() {
            @Override
            public void onSuccess() {

                Log.e("tzongsdk","Platform init onSuccess");

                // The video plays only while the stored flag is false. The flag is set as soon as
                // show returns rather than in Over.
                if (! FileUtil.getTzPvVideoPlay(activity)){
                    new VideoDialog(activity,new VideoDialog.CallBack() {
                        @Override
                        public void Over() {
                            initListener.onInitSuccess();
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initFirst=true;
                                    LdSdkManger.getInstance().showLoginView(activity,loginListener);
                                }
                            });
                        }
                    }).show();
                    FileUtil.setTzPvVideoPlay(activity,true);
                }else {
                    // This branch and Over end the same way: report init success, then on the UI
                    // thread set initFirst and open the login view.
                    initListener.onInitSuccess();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initFirst=true;
                            LdSdkManger.getInstance().showLoginView(activity,loginListener);

                        }
                    });

                }

            }

            @Override
            public void onError(String msg) {
                // On init failure initFirst stays false, so Login and switchAccount keep doing
                // nothing.
                initListener.onInitFailed();
                Log.e("tzongsdk","Platform init onError: " + msg);
            }
        });
    }

    public void Login(Activity activity) {
        if (initFirst){
            LdSdkManger.getInstance().showLoginView(activity,loginListener);
        }
    }

    public void onCreate(Activity activity) {

    }

    public void onRestart(Activity activity) {

    }

    public void onStart(Activity activity) {

    }

    public void onStop(Activity activity) {

    }

    @Override
    public void pay(Activity activity, String payJson) {
        // Further pay calls are dropped until the current charge reports success, failure or
        // cancel, or the call gets no order.
        if (isPay){
            return;
        }
        // The gate is closed before super.pay so it stays shut during the order request; a quick
        // click makes super.pay call payFail at once, which opens it again.
        isPay = true;
        super.pay(activity, payJson);
    }


    @Override
    public void payFail(Activity activity, String msg) {
        // IXLEREXBase calls this when no order is made; code -1 is the same code the charge view's
        // failures use.
        isPay = false;
        listener.PayFail(msg, -1);
    }

    @Override
    public void payPlatform(Activity activity, PayParm parm, HashMap<String, String> extras) {
        super.payPlatform(activity, parm, extras);

        // Maps the order onto the platform's pay info: the role id is sent as the user id, and the
        // order id from the server as the game order id.
        LdGamePayInfo payInfo = new LdGamePayInfo();
        payInfo.cpUserId = parm.getRoleID();
        payInfo.cpOrderId = parm.getTzOrderID();
        payInfo.tradeName = parm.getGoodsName();
        // product_id is set only when the order reply carried one.
        if (extras.containsKey("product_id")){
            payInfo.productId = Objects.requireNonNull(extras.get("product_id"));
        }
        // The currency is fixed. The price is the unit value made by changeF2Y, so a payJson price
        // of "990" cents arrives here as "9.9".
        payInfo.currencyType = "USD";
        payInfo.commodityPrice = parm.getPrice();
        Log.e("aa", "payInfo.commodityPrice = " + payInfo.commodityPrice);

        // Each of the three outcomes clears isPay before telling the listener, so the next pay
        // call is let through.
        LdSdkManger.getInstance().showChargeView(activity, payInfo, new PayCallback() {

            @Override
            public void paySuccess(String uid, String orderId, String time) {
                isPay = false;
                listener.PaySuccess(orderId);
            }

            @Override
            public void payFail(String msg) {
                isPay = false;
                listener.PayFail(msg, -1);
            }

            @Override
            public void payCancel() {
                isPay = false;
                listener.PayCancel();
            }
        });
    }

    public void onResume(Activity activity) {
        LdSdkManger.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        LdSdkManger.getInstance().onPause(activity);
    }

    public void onDestroy(Activity activity) {
        // Releases the platform SDK; SDKBaseActivity calls this before its own super.onDestroy.
        LdSdkManger.getInstance().DoRelease(activity);
    }

    public void roleUpgrade(Activity activity, String roleJson) {

    }

    public void switchAccount(Activity activity) {

        Login(activity);
    }

    /**
     * Copies role fields from the JSON into GameRoleInfo and reports entering the game. Missing
     * keys become "" or 0. Malformed JSON only prints a stack trace, so nothing is reported. The
     * result of the entry callback is ignored.
     */
    public void reportUserData(Context context, String roleJson) {
        try {
            JSONObject jsonObject = new JSONObject(roleJson);
            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.serverId = jsonObject.optString("server_id");
            gameRoleInfo.serverName = jsonObject.optString("server_name");
            gameRoleInfo.roleId = jsonObject.optString("role_id");
            gameRoleInfo.roleName = jsonObject.optString("role_nick");
            gameRoleInfo.roleType = jsonObject.optString("0");
            gameRoleInfo.level = jsonObject.optString("level");
            gameRoleInfo.vipLevel = jsonObject.optInt("vip_level");
            gameRoleInfo.money = jsonObject.optString("has_gold");
            gameRoleInfo.powerNum = jsonObject.optInt("fight_value");
            LdSdkManger.getInstance().enterGame(context, gameRoleInfo, new EntryCallback() {
                @Override
                public void callback(boolean ok, String msg) {

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads type from the nested url object; only showExitTip acts, by opening the exit view.
     */
    public void universal(Activity activity, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject url = jsonObject.optJSONObject("url");
            String type = url.optString("type");
            String role_id = url.optString("role_id");
            if ("fb_share".equals(type)){

            }else if ("fb_ratings".equals(type)){

            }else if ("showExitTip".equals(type)){
                onBackPressed(activity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the platform exit view. If the player confirms, the activity finishes and
     * System.exit(0) ends the process; otherwise nothing happens.
     */
    public void onBackPressed(Activity activity) {
        LdSdkManger.getInstance().showExitView(activity, new ExitCallBack() {
            @Override
            public void onFinish(boolean isExit) {
                if (isExit) {
                    activity.finish();
                    System.exit(0);
                }
            }
        });
    }
}
