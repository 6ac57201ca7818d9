package com.ralvenor.huanling;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixlerex.tzchannellibrary.ixlerex.VideoDialog;
import com.ld.sdk.LoginActivity;
import com.ralvenor.huanling.activity.TZActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServers;

/** What the tests share: the stand-in servers, the app's start up to the game, a looper that runs until a condition holds, and view lookups. */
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

    /** Launches the app and plays the intro (first run) through until it has started its login screen. */
    public static ActivityController<TZActivity> launchToLogin() {
        ActivityController<TZActivity> game = launch();
        waitFor("the login screen", () -> {
            finishIntro();
            return nextStarted() != null;
        });
        return game;
    }

    /** Opens the LoginActivity the app started; a game given pauses behind it, as on a device. */
    public static LoginActivity openLogin(ActivityController<TZActivity> behind) {
        waitFor("the login screen", () -> nextStarted() != null);
        assertLoginStarted();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (behind != null) {
            behind.pause();
        }
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Signs in with the started login screen's Google button and waits for a new game URL; with pauseBehind the game pauses behind the login screen, as on a device, and resumes after. */
    public static void signIn(ActivityController<TZActivity> game, boolean pauseBehind) {
        String before = gameUrl(game.get());
        openLogin(pauseBehind ? game : null).findViewById(R.id.google_login_btn).performClick();
        waitFor("the game page", () -> {
            String url = gameUrl(game.get());
            return String.valueOf(url).contains("token=") && !url.equals(before);
        });
        if (pauseBehind) {
            game.resume();
            idle(100);
        }
    }

    /** The activity the app started and nobody opened yet, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Asserts that the app has started a LoginActivity nobody opened yet. */
    public static void assertLoginStarted() {
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The URL the game's WebView loaded last. */
    public static String gameUrl(TZActivity game) {
        return shadowOf((WebView) game.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** The URL the dialog's WebView loaded last. */
    public static String loadedUrl(Dialog dialog) {
        return shadowOf(find(dialog.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Ends the intro video if it is showing, as its one-second clip does on a device. */
    public static void finishIntro() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof VideoDialog && dialog.isShowing()) {
            VideoView video = find(dialog.getWindow().getDecorView(), VideoView.class);
            shadowOf(video).getOnCompletionListener().onCompletion(null);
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

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** Taps the view and lets the looper answer. */
    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle(100);
    }

    public static void click(Dialog dialog, int id) {
        click(dialog.getWindow().getDecorView(), id);
    }

    /** The text's links in reading order. */
    public static ClickableSpan[] links(TextView view) {
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        Arrays.sort(links, Comparator.comparingInt(text::getSpanStart));
        return links;
    }

    /** The requests the stand-ins received since the from-th (a copy: the servers keep adding). */
    public static List<String> sent(int from) {
        List<String> all = new ArrayList<>(StandInServers.requests);
        return all.subList(from, all.size());
    }

    /** How many requests so far start with the given "METHOD path". */
    public static int count(String request) {
        return (int) sent(0).stream().filter(r -> r.startsWith(request)).count();
    }
}
