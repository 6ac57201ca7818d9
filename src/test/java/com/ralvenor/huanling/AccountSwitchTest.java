package com.ralvenor.huanling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.ld.sdk.LoginActivity;
import com.ld.sdk.account.LdAccountMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page's switchAccount and an LD logout open the login screens again; a new sign-in loads the game anew. */
@RunWith(RobolectricTestRunner.class)
public class AccountSwitchTest {

    @Test
    public void switchAccountReopensTheLoginScreens() {
        GamePage page = GamePage.open();
        String token = Uri.parse(page.url()).getQueryParameter("token");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        page.send("switchAccount", "");
        assertLoginStarted();
        page.signIn();
        assertNotEquals(token, Uri.parse(page.url()).getQueryParameter("token"));
    }

    @Test
    public void logoutOpensTheLoginScreensAgain() {
        GamePage page = GamePage.open();
        String url = page.url();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // The SDK's logout (user centre, exit dialog) broadcasts com.ld.outlogin.action.
        LdAccountMgr.getInstance().logOutLogin();
        AppHost.idle(100);
        assertLoginStarted();
        assertEquals(url, page.url());
        assertFalse(page.activity.isFinishing());
        page.signIn();
    }

    private static void assertLoginStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
    }
}
