package com.ralvenor.huanling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import android.net.Uri;

import com.ld.sdk.account.LdAccountMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The page's switchAccount and an LD logout open the login screens again; a new sign-in loads the game anew. */
@RunWith(RobolectricTestRunner.class)
public class AccountSwitchTest {

    @Test
    public void switchAccountReopensTheLoginScreens() {
        GamePage page = GamePage.open();
        String token = Uri.parse(page.url()).getQueryParameter("token");
        assertNull(AppHost.nextStarted());
        MediaPlayer music = LoginScreenStartTest.bgm(page.activity);

        page.controller.pause(); // the login screens cover the game
        page.send("switchAccount", "");
        AppHost.assertLoginStarted();
        page.signIn();
        page.controller.resume();
        assertNotEquals(token, Uri.parse(page.url()).getQueryParameter("token"));
        // The paused music is released for the new player that the login starts; that one goes at destroy.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        music = LoginScreenStartTest.bgm(page.activity);
        assertTrue(music.isPlaying());
        page.controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        page.activity.LoginSuccess("10001", "late", ""); // a login answer after the page is gone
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
