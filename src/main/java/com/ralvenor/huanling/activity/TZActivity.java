/*
 * Hosts a web game in a bridge WebView and relays between the page and the IXLEREX channel SDK.
 * LoginSuccess measures the notch height, then loadWebUrl builds the game URL from the token,
 * device and app query parameters and loads it. ReLoginSuccess wipes web storage and reloads with
 * an empty uuid. Page messages arrive in DataListener as JSON with a type and a param and are
 * dispatched to SDK calls, the clipboard or a view intent. Pay results go back to the page through
 * ChannelSDK.payResponse, and looping login music starts once SDK initialisation reports either
 * outcome.
 */
package com.ralvenor.huanling.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.ralvenor.huanling.R;
import com.ralvenor.huanling.application.Constants;
import com.ralvenor.huanling.application.MyApplication;
import com.ralvenor.huanling.utils.ISBangs;
import com.ralvenor.huanling.utils.SystemUtil;
import com.ralvenor.huanling.utils.ToastUtils;
import com.ralvenor.sdk.http.callback.InitCallBack;
import com.ralvenor.tzlibrary.View.IMyBridgeWebViewListener;
import com.ralvenor.tzlibrary.View.IMyWebViewListener;
import com.ralvenor.tzlibrary.View.MyBridgeWebView;
import com.ralvenor.tzlibrary.View.MyWebView;
import com.ixlerex.tzchannellibrary.main.IXLEREX;

import org.json.JSONException;
import org.json.JSONObject;

public class TZActivity extends BaseActivity implements IMyBridgeWebViewListener, IMyWebViewListener {

  /**
   * Second WebView with JavaScript enabled; this class sets its listener but loads no page into
   * it.
   */
  private MyWebView payWebview;
  private FrameLayout webSplash;
  private ProgressBar progressBar;
  private LinearLayout errorShow;
  /**
   * Reset to false by every loadWebUrl and set true when the page reports role info; onBackPressed
   * uses it to choose which page handler receives the back press.
   */
  private boolean inGame = false;
  /**
   * Static and set on login success; a null or empty value makes the back button close the
   * activity normally.
   */
  public static String token;
  private Button loginBtn;
  private MediaPlayer mediaPlayer;
  /**
   * Gates music restarts in onResume. It is set true by either SDK init callback or by a login
   * success that replaces the player, and false after loginBgmStop.
   */
  private boolean canPlayBgm = false;

  @Override
  public int getLayoutId() {
    return R.layout.activity_web_view;
  }

  @Override
  public void initViews() {
    MyApplication.curContext = TZActivity.this;
    webSplash = findViewById(R.id.web_splash);
    payWebview = findViewById(R.id.pay_webview);
    myWebview = findViewById(R.id.webview);
    errorShow = findViewById(R.id.web_error_ll);
    progressBar = findViewById(R.id.web_splash_progress);
    loginBtn = findViewById(R.id.login_btn);
    // INVISIBLE keeps the error view's space in the layout, unlike GONE.
    errorShow.setVisibility(View.INVISIBLE);
    myWebview.setiMyBridgeWebViewListener(this);
    payWebview.setListener(this);
    payWebview.getSettings().setJavaScriptEnabled(true);
    myWebview.getSettings().setJavaScriptEnabled(true);
    myWebview.setLog(false);//！！重要：请注意该log开关，开发阶段可开启，发布后务必关闭。

    // Retry shows the splash and spinner again and reloads the game page; loadFinish hides them
    // once loading ends.
    findViewById(R.id.web_error_text).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        webSplash.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        errorShow.setVisibility(View.INVISIBLE);
        myWebview.reload();
      }
    });

    loginBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        IXLEREX.getInstance().Login(TZActivity.this);
      }
    });

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // super.onCreate already ran initViews, so the views exist before the keyboard listener and
    // the music player are set up.
    super.onCreate(savedInstanceState);
    keyboardListener();

    LoginBGMCreate();
    //初始化
    IXLEREX.getInstance().setInitListener(new InitCallBack() {

      // Both outcomes start the music, so the track waits only for SDK initialisation to finish,
      // not for it to succeed.
      @Override
      public void onInitSuccess() {
        canPlayBgm = true;
        if (mediaPlayer != null) mediaPlayer.start();
      }

      @Override
      public void onInitFailed() {
        canPlayBgm = true;
        if (mediaPlayer != null) mediaPlayer.start();
      }
    });
  }

  @Override
  public void LoginSuccess(final String uid, final String token, final String ext) {
    Logger.i(token + "      " + ext);
    // A stopped MediaPlayer cannot start again without prepare, so a player that is not playing is
    // released and replaced by a freshly created one; a null player is left alone.
    if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
      canPlayBgm = true;
      mediaPlayer.release();
      LoginBGMCreate();
      mediaPlayer.start();
    }
    loginBtn.setVisibility(View.GONE);
    TZActivity.token = token;
    // The URL is loaded only from the notch callback, so notch_height is set before loadWebUrl
    // reads it.
    ISBangs.nochHeight(this, new ISBangs.INochHeightListener() {
      @Override
      public void Height(int value) {
        notch_height = value;
        loadWebUrl(uid, token, ext);
      }
    });
  }

  @Override
  public void ReLoginSuccess(String token, String ext) {

    // Storage is wiped before the page is loaded with the new token. The client installed below
    // clears back history on each visited-history update, so Back cannot return to pages from
    // before the relogin.
    WebStorage.getInstance().deleteAllData();
    // 每次更新访问记录时清空历史记录
    myWebview.setWebViewClient(new WebViewClient() {
      @Override
      public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        view.clearHistory();
      }
    });

    loadWebUrl("", token, ext);
  }

  @Override
  public void LoginFail(String msg, int code) {
    super.LoginFail(msg, code);
    Logger.i(msg);
    loginBtn.setVisibility(View.VISIBLE);
    // Code 2012 shows the login button again but no toast.
    if (code != 2012) {
      Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
  }


  @Override
  public void PaySuccess(String orderId) {
    // Sends code 200 with an empty mgs to the page; the message key is spelled mgs in all three
    // pay callbacks.
    JSONObject object = new JSONObject();
    try {
      object.put("code", 200);
      object.put("mgs", "");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    myWebview.loadUrl("javascript:" + "ChannelSDK.payResponse('" + object + "')");
    Logger.i(orderId);
  }

  @Override
  public void PayFail(String msg, int code) {
    JSONObject object = new JSONObject();
    try {
      object.put("code", code);
      object.put("mgs", msg);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The JSON goes into a single-quoted script string, so its backslashes and quotes are escaped.
    myWebview.loadUrl("javascript:" + "ChannelSDK.payResponse('" + object.toString().replace("\\", "\\\\").replace("'", "\\'") + "')");
    Logger.i(msg + "    " + code);

  }

  @Override
  public void PayCancel() {
    // Cancel reaches the page as code 1004 with mgs set to cancel.
    JSONObject object = new JSONObject();
    try {
      object.put("code", 1004);
      object.put("mgs", "cancel");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    myWebview.loadUrl("javascript:" + "ChannelSDK.payResponse('" + object+"')");
    Logger.i("取消");
  }


  @Override
  public void onBackPressed() {
    // No token closes normally. In game, the page's apkBackBtnClkFn handles back only when the
    // meta-data flag below equals 1, otherwise the activity closes. Before role info, the
    // server-list handler takes it.
    if (TextUtils.isEmpty(token)) {
      super.onBackPressed();
    } else {
      if (inGame) {
        //判断是否要进行退游戏首页
        if (SystemUtil.getMetaData(TZActivity.this, "IS_GOOGLE_RECOMMEND").equals("1")) {
          myWebview.loadUrl("javascript:apkBackBtnClkFn()");
        } else {
          super.onBackPressed();
        }
      } else {
        myWebview.loadUrl("javascript:serverListBackBtnClk()");
      }
    }
  }

  @Override
  public void loadErrorListener(String errorCode) {
    // Only reveals the retry view; the splash stays until a retry click or a later loadFinish.
    errorShow.setVisibility(View.VISIBLE);
  }

  @Override
  public void loadFinish(String url) {
    webSplash.setVisibility(View.GONE);
    progressBar.setVisibility(View.GONE);
  }


  @Override
  public void DataListener(String msg) {
    Logger.i("H5---->" + msg);

    try {
      // param is read both as text and as an object. Pay, role info, upgrade and universal use
      // jsonObject; copy and view use the text. For example, {"type":"actionCopy","param":"abc"}
      // copies abc.
      JSONObject object = new JSONObject(msg);
      String type = object.optString("type", "");  //type
      String param = object.optString("param", "");    //param
      JSONObject jsonObject = object.optJSONObject("param");
      if ("actionPayFun".equals(type)) {
        String params = jsonObject.optString("url");
        IXLEREX.getInstance().pay(this, params);

      } else if ("reportRoleInfo".equals(type)) {
        // Role info marks the game as entered, which changes how onBackPressed behaves.
        inGame = true;
        IXLEREX.getInstance().reportUserData(this, jsonObject.toString());
      } else if ("actionCopy".equals(type)) {
        saveDataToClip(param);
      } else if ("switchAccount".equals(type)) {
        IXLEREX.getInstance().switchAccount(this);
      } else if ("roleUpgrade".equals(type)) {
        IXLEREX.getInstance().roleUpgrade(this, jsonObject.toString());
      } else if ("universal".equals(type)) {
        //universal中加入了特殊的type
        //p通知渠道sdk 停止登录音乐
        JSONObject json = jsonObject.optJSONObject("url");
        String urlType = json.optString("type");
        if ("loginBgmStop".equals(urlType)) {
          if (mediaPlayer != null) {
            // Stopped rather than paused, and with canPlayBgm false, onResume will not restart it;
            // only LoginSuccess replaces the player.
            mediaPlayer.stop();
            canPlayBgm = false;
          }
        }
        //将jsonObject传给渠道sdk
        IXLEREX.getInstance().universal(this, jsonObject.toString());
      } else if ("actionView".equals(type)) {
        //打开H5指定的URL
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(param));
        startActivity(intent);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * 保存文字到剪切板
   */
  protected void saveDataToClip(String data) {

    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    // 创建普通字符型ClipData
    ClipData clipData = ClipData.newPlainText("Label", data);
    // 将ClipData内容放到系统剪贴板里。
    cm.setPrimaryClip(clipData);
  }


  @Override
  protected void onDestroy() {

    // The WebView is torn down after super.onDestroy. The player is released and nulled so later
    // lifecycle callbacks skip it.
    super.onDestroy();
    destroyWebView();
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }


  private void loadWebUrl(String uuid, String token, String ext) {
    // Reset so back presses go to the server-list handler until the page reports role info again.
    inGame = false;
    progressBar.setVisibility(View.VISIBLE);
    webSplash.setVisibility(View.VISIBLE);
    String url = Constants.WEB_GAME_URL;
    // appendQueryParameter encodes each value, so the token, ext and model strings may contain
    // reserved characters.
    Uri.Builder builder = Uri.parse(url).buildUpon();
    builder.appendQueryParameter("platform", "android");
    builder.appendQueryParameter("app_id", Constants.APP_ID);
    builder.appendQueryParameter("channel_id", Constants.CHANNEL_ID);
    builder.appendQueryParameter("notch_height", String.valueOf(notch_height));
    builder.appendQueryParameter("bottom_height", "0");
    builder.appendQueryParameter("token", token);
    builder.appendQueryParameter("uuid", uuid);
    builder.appendQueryParameter("ext", ext);
    builder.appendQueryParameter("phone_model", SystemUtil.getSystemModel());
    builder.appendQueryParameter("sys_ver", SystemUtil.getSystemVersion());
    builder.appendQueryParameter("versionCode", SystemUtil.getAppVersion());
    builder.appendQueryParameter("package", SystemUtil.getPackage(this));
    builder.appendQueryParameter("terrace", Constants.TERRACE);
    builder.appendQueryParameter("status", Constants.STATUS);
    String cpuName = SystemUtil.getCpuName();
    // Spaces are stripped from the CPU name; a null or empty name is sent as an empty parameter.
    if (TextUtils.isEmpty(cpuName)) {
      builder.appendQueryParameter("cpu_name", "");
    } else {
      builder.appendQueryParameter("cpu_name", cpuName.replaceAll(" ", ""));
    }


    String loadUrl = builder.toString();
    Logger.i("loadWebUrl--" + loadUrl);
    if (myWebview != null) {
      // Exposes tzActivityJS to page scripts as TZActivity. It is added before each load, and an
      // object injected under the same name is replaced.
      myWebview.addJavascriptInterface(new tzActivityJS(), "TZActivity");
      myWebview.loadUrl(loadUrl);
    }
  }

  @Override
  public void LogListener(String msg) {
    Logger.i("H5调用-->" + msg);
  }

  @Override
  public void ToastListener(String msg) {
    ToastUtils.show(msg);
  }

  /**
   * Loading about:blank stops the page's scripts, and pauseTimers pauses timers for every WebView
   * in the process. Nulling the static field makes the null check in loadWebUrl skip it
   * afterwards.
   */
  public void destroyWebView() {
    if (myWebview != null) {
      myWebview.clearHistory();
      myWebview.clearCache(true);
      myWebview.loadUrl("about:blank");
      myWebview.freeMemory();

      myWebview.pauseTimers();
      myWebview = null;
    }
  }


  @Override
  protected void onResume() {
    super.onResume();
    // Restarts music only after SDK init or login has allowed it.
    if (mediaPlayer != null && canPlayBgm) {
      mediaPlayer.start();
    }

  }

  @Override
  protected void onPause() {
    super.onPause();
    if (mediaPlayer != null) {
      if (mediaPlayer.isPlaying()) {
        mediaPlayer.pause();
      }
    }
  }

  private void LoginBGMCreate() {
    // MediaPlayer.create returns a prepared player, so start can follow directly. The track loops
    // on the media stream at 0.4 volume on both channels.
    mediaPlayer = MediaPlayer.create(this, R.raw.login_bgm);
    mediaPlayer.setAudioAttributes(
      new AudioAttributes.Builder()
        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
        .setUsage(AudioAttributes.USAGE_MEDIA)
        .build());
    //循环播放
    mediaPlayer.setLooping(true);
    mediaPlayer.setVolume(0.4f, 0.4f);
  }

  /**
   * Page scripts call these methods on a WebView background thread, not the UI thread. backPressed
   * hands back handling to the SDK, and actionURL opens the given URL through a VIEW intent.
   */
  public class tzActivityJS {
    @JavascriptInterface
    public void backPressed() {
      IXLEREX.getInstance().onBackPressed(TZActivity.this);
    }

    @JavascriptInterface
    public void actionURL(String url) {
      Intent intent = new Intent();
      intent.setAction("android.intent.action.VIEW");
      Uri content_url = Uri.parse(url);
      intent.setData(content_url);
      startActivity(intent);
    }
  }
}
