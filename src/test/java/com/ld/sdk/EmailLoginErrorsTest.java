/*
 * A Robolectric test of two login failures. A wrong password shows a toast and keeps the login
 * screen. After a good login, a switch-account request from the game page logs in again against an
 * app id the game server does not know; this shows a toast and restores the login button. The
 * global app id is swapped and restored in finally, because GlobalUtils is a shared singleton that
 * would otherwise leak into later tests.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.ralvenor.huanling.R;
import com.ralvenor.tzpublicutils.GlobalUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1, errors: the account server refuses the password; the game server refuses the login. */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginErrorsTest {

    @Test
    public void wrongPasswordKeepsTheScreenAndGameServerFailureShowsTheLoginButton() {
        LoginFlow.account("player2", "secret2", "");
        LoginFlow flow = LoginFlow.start();
        flow.click(R.id.email_login_btn);
        // The account was registered with "secret2", so this password is refused.
        flow.login("player2", "wrong22");
        assertEquals("账号或密码错误", LoginFlow.awaitToast());
        assertFalse(flow.screen.isFinishing());
        assertNotNull(flow.screen.findViewById(R.id.login_account_login));

        flow.login("player2", "secret2");
        flow.awaitLoggedIn();
        flow.awaitGamePage();
        View loginButton = flow.game.get().findViewById(R.id.login_btn);
        // A successful game login hides the login button; the failure later must show it again.
        assertEquals(View.GONE, loginButton.getVisibility());

        // The game page asks to switch account; this time the game server knows no such game
        String appId = GlobalUtils.getInstance().getAppId();
        // An app id the game server rejects, so the account login succeeds but the game login
        // fails.
        GlobalUtils.getInstance().setAppId("9999");
        try {
            // A switch-account message sent as the game page would send it.
            flow.game.get().DataListener("{\"type\":\"switchAccount\"}");
            flow.openLogin();
            flow.click(R.id.email_login_btn);
            flow.click(R.id.login_account_login);
            flow.awaitLoggedIn();
            assertEquals("游戏不存在", LoginFlow.awaitToast());
            // After the game server refuses, the login button is visible again.
            assertEquals(View.VISIBLE, loginButton.getVisibility());
        } finally {
            GlobalUtils.getInstance().setAppId(appId);
        }
    }
}
