/*
 * Checks the start-up order of TZActivity: create() alone shows the SplashDialog and sends no
 * ver_status request, while start, resume and visible lead to the channel check for game_id=1001
 * and, by then, to the splash closing. AppHost.setUp runs before the build, so the StandInServers
 * record requests from the very first one.
 */
package com.ralvenor.huanling;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.ralvenor.huanling.activity.TZActivity;
import com.ralvenor.huanling.application.MyApplication;
import com.ralvenor.huanling.dialog.SplashDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startShowsTheSplashThenAsksForTheChannel() {
        // Robolectric creates the application before any activity, so MyApplication has already
        // run by the time TZActivity is built.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        AppHost.setUp();
        ActivityController<TZActivity> controller = Robolectric.buildActivity(TZActivity.class).create();
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash instanceof SplashDialog);
        assertTrue(splash.isShowing());
        // Checked right after create(), so a channel check sent during create would fail here
        // rather than later.
        assertTrue(StandInServers.requests.stream().noneMatch(r -> r.contains("ver_status")));

        controller.start().resume().visible();
        // Both the path prefix and the game_id parameter must match, so a ver_status request for
        // another game would not end the wait.
        AppHost.waitFor("the channel check", () -> StandInServers.requests.stream().anyMatch(r -> r.startsWith("GET /v1/api/android/ver_status") && r.contains("game_id=1001")));
        assertFalse(splash.isShowing());
    }
}
