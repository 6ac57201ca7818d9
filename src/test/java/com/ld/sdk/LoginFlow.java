package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.ralvenor.huanling.AppHost;
import com.ralvenor.huanling.R;
import com.ralvenor.huanling.activity.TZActivity;
import com.ralvenor.tzpublicutils.FileUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.AccountServer;
import standin.StandInServers;

/** The app started as the launcher starts it (intro already seen) up to LoginActivity, and a user's taps there. */
final class LoginFlow {
    final ActivityController<TZActivity> game;
    LoginActivity screen;

    private LoginFlow(ActivityController<TZActivity> game) {
        this.game = game;
    }

    static LoginFlow start() {
        FileUtil.setTzPvVideoPlay(app(), true);
        LoginFlow flow = new LoginFlow(AppHost.launch());
        flow.openLogin();
        return flow;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the LoginActivity the app started; the game pauses behind it. */
    LoginActivity openLogin() {
        AppHost.waitFor("LoginActivity to start", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        game.pause();
        screen = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        return screen;
    }

    void click(int id) {
        screen.findViewById(id).performClick();
        AppHost.idle(100);
    }

    void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** On the account login screen: name, password, login; then the answers arrive. */
    void login(String name, String password) {
        type(R.id.login_account_username, name);
        type(R.id.login_account_password, password);
        click(R.id.login_account_login);
    }

    /** The text of the next toast, once shown. */
    static String awaitToast() {
        AppHost.waitFor("a toast", () -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    String text(int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    /** The requests the stand-ins received since the from-th (a copy: the servers keep adding). */
    static List<String> sent(int from) {
        List<String> all = new ArrayList<>(StandInServers.requests);
        return all.subList(from, all.size());
    }

    /** Waits for the login screen to close; the game comes back to the front. */
    void awaitLoggedIn() {
        AppHost.waitFor("the login screen to close", screen::isFinishing);
        game.resume();
    }

    /** The game page URL, once TZActivity has loaded it. */
    String awaitGamePage() {
        WebView webView = game.get().findViewById(R.id.webview);
        AppHost.waitFor("the game page", () -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).contains("token="));
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** An account that signs in with a password on the account server. */
    static AccountServer.Account account(String name, String password, String email) {
        AccountServer.Account acc = new AccountServer.Account();
        acc.uid = String.valueOf(900000 + AccountServer.accounts.size());
        acc.outUserId = "out" + acc.uid;
        acc.userName = name;
        acc.password = password;
        acc.email = email;
        acc.topicType = 1;
        AccountServer.accounts.put(acc.uid, acc);
        return acc;
    }
}
