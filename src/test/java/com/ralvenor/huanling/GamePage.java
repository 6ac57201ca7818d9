package com.ralvenor.huanling;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.ixlerex.tzchannellibrary.ixlerex.VideoDialog;
import com.ld.sdk.LoginActivity;
import com.ld.sdk.account.ui.dialog.TipsDialog;
import com.ld.sdk.common.util.ResourceUtil;
import com.ralvenor.huanling.activity.TZActivity;
import com.ralvenor.tzlibrary.View.MyBridgeWebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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
        GamePage page = new GamePage(AppHost.launch());
        AppHost.waitFor("the login screen", () -> ShadowDialog.getLatestDialog() instanceof VideoDialog
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        AppHost.finishIntro();
        return page;
    }

    /** The logged-in game page. */
    static GamePage open() {
        GamePage page = launch();
        page.signIn();
        return page;
    }

    /** Opens the login screen the app started, signs in with the third-party button and waits for a new game URL. */
    void signIn() {
        String before = url();
        AppHost.waitFor("the login screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        login.findViewById(ResourceUtil.getIdentifier(login, "id", "google_login_btn")).performClick();
        AppHost.waitFor("the game page", () -> url() != null && url().contains("token=") && !url().equals(before));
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

    static View button(Dialog dialog, String id) {
        return dialog.findViewById(ResourceUtil.getIdentifier(dialog.getContext(), "id", id));
    }
}
