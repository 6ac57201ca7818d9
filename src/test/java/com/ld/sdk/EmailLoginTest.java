/*
 * Robolectric tests of email login. The first test goes from the mode screen to the game page and
 * checks the saved session, the login request sent to the game server and the token and uuid in
 * the game URL. The second starts two logins through LdAccountMgr before either finishes, and
 * expects each callback to get its own uid.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ld.sdk.account.LdAccountMgr;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginCallback;
import com.ralvenor.huanling.AppHost;
import com.ralvenor.huanling.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.AccountServer;
import standin.GameServer;

/** Job 1: email login from the mode screen to the game page. */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginTest {

    @Test
    public void emailLoginSavesTheSessionAndOpensTheGame() {
        AccountServer.Account acc = LoginFlow.account("player1", "secret1", "");
        LoginFlow flow = LoginFlow.start();
        flow.click(R.id.email_login_btn);
        flow.login("player1", "secret1");
        flow.awaitLoggedIn();

        // Loading the saved session back proves it was stored with the right name and uid.
        Session saved = AccountFileSystem.getInstance().autoLoadUser(flow.screen);
        assertEquals("player1", saved.userName);
        assertEquals(acc.uid, saved.ldUserId);
        // loginInfo holds a token that AccountServer maps back to the account's uid.
        assertEquals(acc.uid, AccountServer.tokens.get(saved.loginInfo));
        assertEquals(1, saved.autoLogin);

        String url = flow.awaitGamePage();
        // The game-server login request must carry the account's uid.
        assertTrue(AppHost.sent(0).stream().anyMatch(r -> r.startsWith("POST /v1/sdk/login") && r.contains("uid=" + acc.uid)));
        GameServer.User user = GameServer.users.get(acc.uid);
        // The game URL must carry the token and user id the game server issued for this uid. The
        // URL is the failure message.
        assertTrue(url, url.contains("token=" + user.token) && url.contains("uuid=" + user.userId));
        assertEquals(View.GONE, flow.game.get().findViewById(R.id.login_btn).getVisibility());
        assertEquals(View.VISIBLE, flow.game.get().findViewById(R.id.flying_ball).getVisibility());
    }

    /**
     * Two logins run at once; each callback must receive its own uid.
     */
    @Test
    public void aSecondLoginBeforeTheFirstEndsLeavesEachItsOwnAnswer() {
        AccountServer.Account first = LoginFlow.account("early1", "secret1", "");
        AccountServer.Account second = LoginFlow.account("later2", "secret2", "");
        LoginFlow.start();
        List<String> answers = new ArrayList<>();
        login("early1", "secret1", answers);
        login("later2", "secret2", answers);
        AppHost.waitFor("both answers", () -> answers.size() == 2);
        // Compared as a set, because the two logins may finish in either order.
        assertEquals(Set.of(first.uid, second.uid), new HashSet<>(answers));
    }

    private static void login(String name, String password, List<String> answers) {
        // A username-mode login with no UI: the callback adds the uid on success or the message on
        // failure, so a failure shows up in the set comparison.
        LoginInfo info = new LoginInfo();
        info.loginmode = LoginInfo.MODE_USERNAME;
        info.username = name;
        info.password = password;
        LdAccountMgr.getInstance().login(info, new LoginCallback() {
            @Override public void success(String uid, String cpToken, String serverTime) { answers.add(uid); }
            @Override public void fail(String msg) { answers.add(msg); }
        });
    }
}
