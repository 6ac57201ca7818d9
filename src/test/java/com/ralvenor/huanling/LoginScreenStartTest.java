/*
 * Robolectric tests of the app's start. A first launch must post to /ld/config and show the intro
 * VideoDialog, with the music off and no activity started, until the intro is finished; then the
 * dialog closes, the music plays and the login screen opens. A second launch in the same test
 * shows no VideoDialog. A failing config request still starts the music but never opens the login
 * screen. Music state is read from the activity's private mediaPlayer field, and requests are read
 * from StandInServers' request list.
 */
package com.ralvenor.huanling;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.media.MediaPlayer;

import com.ixlerex.tzchannellibrary.ixlerex.VideoDialog;
import com.ld.sdk.LoginActivity;
import com.ralvenor.huanling.activity.TZActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import standin.AccountServer;
import standin.StandInServers;

/** The app starts to the login screen: splash, channel check, SDK init, intro video once, music, login. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenStartTest {

    @Test
    public void firstStartPlaysTheIntroThenOpensTheLoginScreen() throws Exception {
        TZActivity activity = AppHost.launch().get();
        AppHost.waitFor("the intro video", () -> ShadowDialog.getLatestDialog() instanceof VideoDialog);
        assertTrue(StandInServers.requests.stream().anyMatch(r -> r.startsWith("POST /ld/config")));
        assertFalse(bgm(activity).isPlaying());
        assertNull(AppHost.nextStarted());

        // Keep this reference so the check after finishIntro is made on the intro dialog itself,
        // whatever dialog is latest by then.
        Dialog video = ShadowDialog.getLatestDialog();
        AppHost.finishIntro();
        AppHost.idle(100);

        assertFalse(video.isShowing());
        assertTrue(bgm(activity).isPlaying());
        AppHost.assertLoginStarted();
        LoginActivity screen = AppHost.openLogin(null);
        assertNotNull(screen.findViewById(R.id.email_login_btn));
    }

    @Test
    public void nextStartSkipsTheIntro() throws Exception {
        // Runs the whole first start, so the intro has already been seen once when the second
        // launch begins.
        firstStartPlaysTheIntroThenOpensTheLoginScreen();
        // Dialogs shown so far; the check below looks only at the dialogs the second launch adds
        // after this index.
        int dialogs = ShadowDialog.getShownDialogs().size();

        TZActivity again = AppHost.launch().get();
        AppHost.waitFor("the login screen", () -> AppHost.nextStarted() != null);
        assertTrue(ShadowDialog.getShownDialogs().subList(dialogs, ShadowDialog.getShownDialogs().size()).stream().noneMatch(d -> d instanceof VideoDialog));
        assertTrue(bgm(again).isPlaying());
    }

    @Test
    public void failedInitStartsTheMusicButOpensNoLoginScreen() throws Exception {
        // While this flag is set, /ld/config answers code 1004 instead of a config.
        AccountServer.configFails = true;
        try {
            // Request count before launch, so the check below covers only this launch's requests.
            int before = StandInServers.requests.size();
            TZActivity activity = AppHost.launch().get();
            AppHost.waitFor("the music", () -> bgm(activity).isPlaying());
            assertTrue(AppHost.sent(before).stream().anyMatch(r -> r.startsWith("POST /ld/config")));
            // A full second of idling gives a late login start time to appear before asserting
            // there was none.
            AppHost.idle(1000);
            assertNull(AppHost.nextStarted());
            assertFalse(ShadowDialog.getLatestDialog() instanceof VideoDialog);
        } finally {
            // The flag is static and shared by every test in the run, so it is cleared even when
            // an assertion fails.
            AccountServer.configFails = false;
        }
    }

    /**
     * Reads TZActivity's private mediaPlayer by reflection; a missing or renamed field turns into
     * an AssertionError, so the test fails with the cause attached.
     */
    static MediaPlayer bgm(TZActivity activity) {
        try {
            Field field = TZActivity.class.getDeclaredField("mediaPlayer");
            field.setAccessible(true);
            return (MediaPlayer) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
