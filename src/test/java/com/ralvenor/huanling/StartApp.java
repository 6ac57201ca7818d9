/*
 * Command-line start of the app. main runs the nested Run class through JUnitCore, so that
 * RobolectricTestRunner builds the Android environment. It prints each failure's trace and exits
 * with 0 on success and 1 otherwise. Run.start keeps polling within a 60-second wall-clock limit.
 * On each pass it prints any new dialogs, finishes a showing intro video, and idles the app. When
 * an activity-start intent appears, it builds LoginActivity from that intent, prints the screen at
 * the top of its screens deque, and returns.
 */
package com.ralvenor.huanling;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.ld.sdk.LoginActivity;
import com.ralvenor.huanling.activity.TZActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Deque;
import java.util.List;

/**
 * The start command (README): the stand-in servers on loopback, then the app as Android starts it
 * under Robolectric (MyApplication, then TZActivity, its main looper and clock), printing each
 * screen and dialog it shows until the login screen. The servers print each request they receive.
 */
public final class StartApp {
    private StartApp() {
    }

    public static void main(String[] args) {
        // A plain call to Run.start would have no Robolectric environment; JUnitCore runs the
        // class under its @RunWith runner.
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // The exit status carries the outcome to the shell, so scripts can tell a start that
        // reached the login screen from one that did not.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void start() throws Exception {
            AppHost.setUp();
            System.out.println("[app] application: " + RuntimeEnvironment.getApplication().getClass().getName());
            Robolectric.buildActivity(TZActivity.class).setup();
            System.out.println("[app] screen: TZActivity");
            // Index of the next dialog to print; because it persists across passes, each shown
            // dialog is printed exactly once.
            int shown = 0;
            // The limit is in real milliseconds, not the Robolectric clock that AppHost.idle
            // advances.
            long end = System.currentTimeMillis() + 60000;
            while (System.currentTimeMillis() < end) {
                List<Dialog> dialogs = ShadowDialog.getShownDialogs();
                for (; shown < dialogs.size(); shown++) {
                    System.out.println("[app] dialog: " + dialogs.get(shown).getClass().getSimpleName());
                }
                Dialog latest = ShadowDialog.getLatestDialog();
                // Matched by simple class name; only a dialog that is still showing is finished,
                // so a closed intro is not finished again.
                if (latest != null && latest.isShowing() && latest.getClass().getSimpleName().equals("VideoDialog")) {
                    // The clip is one second long; a device's VideoView reports its end after it.
                    AppHost.idle(1000);
                    AppHost.finishIntro();
                }
                // Robolectric's getNextStartedActivity removes the intent it returns, so each
                // start is seen once.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null) {
                    // The started intent is built as a LoginActivity whatever component it names;
                    // setup runs its create, start and resume.
                    Activity activity = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
                    System.out.println("[app] screen: " + activity.getClass().getSimpleName() + " / " + currentScreen(activity));
                    return;
                }
                AppHost.idle(50);
                // A short real sleep gives work done outside the main looper time to progress
                // between idles.
                Thread.sleep(5);
            }
            throw new AssertionError("no login screen within 60 s");
        }

        /**
         * Reads LoginActivity's private screens deque; peek gives its head, taken as the screen on
         * show.
         */
        private static String currentScreen(Activity activity) throws ReflectiveOperationException {
            Field screens = LoginActivity.class.getDeclaredField("screens");
            screens.setAccessible(true);
            return ((Deque<?>) screens.get(activity)).peek().getClass().getSimpleName();
        }
    }
}
