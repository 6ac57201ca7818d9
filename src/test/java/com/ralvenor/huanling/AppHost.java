package com.ralvenor.huanling;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.ixlerex.tzchannellibrary.ixlerex.VideoDialog;

import com.ralvenor.huanling.activity.TZActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServers;

/** What the tests share: the stand-in servers, the app's start, and a looper that runs until a condition holds. */
public final class AppHost {
    private AppHost() {
    }

    /** Starts the stand-in servers and lets the media player load the app's clips. */
    public static void setUp() {
        StandInServers.start();
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Launches TZActivity as the launcher does (Robolectric has created MyApplication first). */
    public static ActivityController<TZActivity> launch() {
        setUp();
        return Robolectric.buildActivity(TZActivity.class).setup();
    }

    /** Runs the main looper, its clock advancing, until the condition holds; fails after 15 s of real time. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle(50);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for the given time of its clock. */
    public static void idle(long millis) {
        ShadowLooper shadow = Shadows.shadowOf(Looper.getMainLooper());
        shadow.idleFor(Duration.ofMillis(millis));
    }

    /** Ends the intro video if it is showing, as its one-second clip does on a device. */
    public static void finishIntro() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof VideoDialog && dialog.isShowing()) {
            VideoView video = find(dialog.getWindow().getDecorView(), VideoView.class);
            Shadows.shadowOf(video).getOnCompletionListener().onCompletion(null);
        }
    }

    /** The first view of the given type in the tree, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
