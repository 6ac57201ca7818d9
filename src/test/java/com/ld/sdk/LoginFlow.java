package com.ld.sdk;

import android.widget.EditText;

import com.ralvenor.huanling.AppHost;
import com.ralvenor.huanling.R;
import com.ralvenor.huanling.activity.TZActivity;
import com.ralvenor.tzpublicutils.FileUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.AccountServer;

/** The app started as the launcher starts it (intro already seen) up to LoginActivity, and a user's taps there. */
final class LoginFlow {
    final ActivityController<TZActivity> game;
    LoginActivity screen;

    private LoginFlow(ActivityController<TZActivity> game) {
        this.game = game;
    }

    static LoginFlow start() {
        FileUtil.setTzPvVideoPlay(RuntimeEnvironment.getApplication(), true);
        LoginFlow flow = new LoginFlow(AppHost.launch());
        flow.openLogin();
        return flow;
    }

    /** Opens the LoginActivity the app started; the game pauses behind it. */
    LoginActivity openLogin() {
        screen = AppHost.openLogin(game);
        return screen;
    }

    void click(int id) {
        AppHost.click(screen.getWindow().getDecorView(), id);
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
        return AppHost.text(screen.getWindow().getDecorView(), id);
    }

    /** Waits for the login screen to close; the game comes back to the front. */
    void awaitLoggedIn() {
        AppHost.waitFor("the login screen to close", screen::isFinishing);
        game.resume();
    }

    /** The game page URL, once TZActivity has loaded it. */
    String awaitGamePage() {
        AppHost.waitFor("the game page", () -> String.valueOf(AppHost.gameUrl(game.get())).contains("token="));
        return AppHost.gameUrl(game.get());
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
