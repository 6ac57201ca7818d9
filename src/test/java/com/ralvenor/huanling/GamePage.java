package com.ralvenor.huanling;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;

import com.ld.sdk.account.ui.dialog.TipsDialog;
import com.ralvenor.huanling.activity.TZActivity;
import com.ralvenor.tzlibrary.View.MyBridgeWebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The app launched to its login screen and, after signIn(), the game page and the page's side of the bridge. */
final class GamePage {
    final ActivityController<TZActivity> controller;
    final TZActivity activity;
    final MyBridgeWebView webview;

    private GamePage(ActivityController<TZActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
        this.webview = activity.findViewById(R.id.webview);
    }

    /** Launches the app and plays the intro (first run) through, up to the started login screen. */
    static GamePage launch() {
        return new GamePage(AppHost.launchToLogin());
    }

    /** The logged-in game page. */
    static GamePage open() {
        GamePage page = launch();
        page.signIn();
        return page;
    }

    /** Opens the login screen the app started, signs in with the third-party button and waits for a new game URL. */
    void signIn() {
        AppHost.signIn(controller, false);
    }

    String url() {
        return shadowOf(webview).getLastLoadedUrl();
    }

    /** The page sends {type, param} to the bridge handler "submitFromWeb", as its JavaScript does. */
    void send(String type, Object param) {
        try {
            String data = new JSONObject().put("type", type).put("param", param).toString();
            webview.send(new JSONObject().put("handlerName", "submitFromWeb").put("data", data).put("callbackId", "").toString());
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        AppHost.idle(100);
    }

    /** The page's window.TZActivity object. */
    TZActivity.tzActivityJS js() {
        return (TZActivity.tzActivityJS) shadowOf(webview).getJavascriptInterface("TZActivity");
    }

    void pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppHost.idle(100);
    }

    /** The LD exit dialog if it is showing, else null. */
    static TipsDialog exitDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof TipsDialog && dialog.isShowing() ? (TipsDialog) dialog : null;
    }
}
