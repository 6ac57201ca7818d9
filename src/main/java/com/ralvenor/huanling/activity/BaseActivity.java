/*
 * Sets up a full-screen base activity that keeps the screen on. onCreate installs the subclass
 * layout from getLayoutId. On Android 9 and later, it extends the window into the display cutout
 * when the secure setting display_notch_status reads 0. It then calls initViews, so subclasses can
 * rely on their views existing there. onResume re-applies immersive mode through hideBottomUIMenu.
 * keyboardListener, once a subclass calls it, switches to showMenu while the soft keyboard is up
 * and back to hideBottomUIMenu when it closes.
 */
package com.ralvenor.huanling.activity;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralvenor.huanling.utils.AndroidBug5497Workaround;
import com.ralvenor.huanling.widget.KeyboardStateObserver;
import com.ralvenor.tzlibrary.View.MyBridgeWebView;

/**
 * Activity实体基类
 *
 */
public abstract class BaseActivity extends DialogBaseActivity {

  protected int notch_height = 0;
  /**
   * Static, so one WebView reference is shared by every instance of every subclass and can outlive
   * a single activity; TZActivity assigns it in initViews and nulls it in destroyWebView.
   */
  protected static MyBridgeWebView myWebview;
  public  static final int REQUEST_CODE_PERMISSIONS_REQUEST = 99;
  /**
   * Decor view height recorded by the last hideBottomUIMenu call; it stays 0 until then, and also
   * reads 0 if the decor view has not been laid out yet.
   */
  public  int scrHeight = 0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // With no window background set, nothing is drawn behind the layout.
    getWindow().setBackgroundDrawable(null);
    super.onCreate(savedInstanceState);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // The layout is set before initViews runs, so initViews can find its views with findViewById.
    setContentView(getLayoutId());
    //屏蔽刘海屏
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      //首先判断是否是刘海屏（推出机模式）
      if (Settings.Secure.getInt(getContentResolver(), "display_notch_status", 0) == 0) {
        //非推出机模式需要自己处理，将布局全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
          , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //获取LayoutParams
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //配置刘海区域可以显示内容
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        //应用修改后的LayoutParams
        getWindow().setAttributes(lp);
      }
    }

    // Runs last, after the window flags and cutout mode are applied.
    initViews();
  }

  public abstract int getLayoutId();

  public abstract void initViews();

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Any exception from changing the system UI flags is caught, so resuming the activity does not
    // fail on it.
    try {
      hideBottomUIMenu();
    } catch (Exception e) {
    }

  }

  /**
   * 隐藏虚拟按键，并且全屏
   */
  protected void hideBottomUIMenu() {
    //隐藏虚拟按键，并且全屏
    Window window = getWindow();
    View decorView = window.getDecorView();
    // IMMERSIVE_STICKY lets the bars appear briefly on a swipe and hide again by themselves, so
    // the flags need not be reapplied after each swipe.
    int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN //全屏
      | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION         //隐藏虚拟按键
      | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    decorView.setSystemUiVisibility(uiOptions);
    scrHeight = decorView.getHeight();
  }

  /**
   * 系统默认菜单
   */
  protected void showMenu() {
    Window window = getWindow();
    View decorView = window.getDecorView();
    // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears the fullscreen and hide-navigation flags set by
    // hideBottomUIMenu.
    int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE; //显示状态栏
    decorView.setSystemUiVisibility(uiOptions);
  }

  @Override
  public void goodsLssue(String channelGoodsId, String uid, String tzCustomOrderCode) {

  }

  /**
   * A subclass must call this to register the listener. Each keyboard transition toggles the
   * system bars and then re-runs the AndroidBug5497Workaround resize.
   */
  protected void keyboardListener() {
    KeyboardStateObserver
      .getKeyboardStateObserver(BaseActivity.this)
      .setKeyboardVisibilityListener(
        new KeyboardStateObserver.OnKeyboardVisibilityListener() {
          @Override
          public void onKeyboardShow() {
            showMenu();
            AndroidBug5497Workaround.getInstance(BaseActivity.this).possiblyResizeChildOfContent();
          }

          @Override
          public void onKeyboardHide() {
            hideBottomUIMenu();
            AndroidBug5497Workaround.getInstance(BaseActivity.this).possiblyResizeChildOfContent();
          }
        });
  }
}
