package com.ralvenor.huanling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.ld.sdk.account.LdAccountMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The page's switchAccount and an LD logout open the login screens again; a new sign-in loads the game anew. */
@RunWith(RobolectricTestRunner.class)
public class AccountSwitchTest {

    @Test
    public void switchAccountReopensTheLoginScreens() {
        GamePage page = GamePage.open();
        String token = Uri.parse(page.url()).getQueryParameter("token");
        assertNull(AppHost.nextStarted());

        page.send("switchAccount", "");
        AppHost.assertLoginStarted();
        page.signIn();
        assertNotEquals(token, Uri.parse(page.url()).getQueryParameter("token"));
    }

    @Test
    public void logoutOpensTheLoginScreensAgain() {
        GamePage page = GamePage.open();
        String url = page.url();
        assertNull(AppHost.nextStarted());

        // The SDK's logout (user centre, exit dialog) broadcasts com.ld.outlogin.action.
        LdAccountMgr.getInstance().logOutLogin();
        AppHost.idle(100);
        AppHost.assertLoginStarted();
        assertEquals(url, page.url());
        assertFalse(page.activity.isFinishing());
        page.signIn();
    }
}
