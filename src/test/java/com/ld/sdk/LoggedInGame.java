package com.ld.sdk;

import static com.ralvenor.huanling.AppHost.text;

import android.view.View;

import com.ralvenor.huanling.AppHost;
import com.ralvenor.huanling.R;
import com.ralvenor.huanling.activity.TZActivity;

import org.robolectric.android.controller.ActivityController;

/** The game as a player has it after signing in with Google, and the user centre opened from its ball. */
final class LoggedInGame {
    private LoggedInGame() {
    }

    /** Launch, intro video, login screen (covering the game), Google sign-in, game URL, back to the game. */
    static ActivityController<TZActivity> start() {
        UserCenterPopupWindow left = UserAccountMgr.getInstance().popupWindow;
        if (left != null && left.isShowing()) {
            left.dismiss(); // a window an earlier test left open would block the ball
        }
        ActivityController<TZActivity> game = AppHost.launchToLogin();
        AppHost.signIn(game, true);
        return game;
    }

    static View ball(TZActivity game) {
        return game.findViewById(R.id.flying_ball);
    }

    /** Taps the ball and returns the window it opens, its account page loaded. */
    static UserCenterPopupWindow openByBall(TZActivity game) {
        ball(game).performClick();
        AppHost.idle(100);
        UserCenterPopupWindow window = UserAccountMgr.getInstance().popupWindow;
        AppHost.waitFor("the balance", () -> text(window, R.id.ld_coin_tv).length() > 0);
        return window;
    }

    static String title(UserCenterPopupWindow window) {
        return text(window, R.id.title_tv);
    }

    static void grid(UserCenterPopupWindow window, int position) {
        window.function_grid.performItemClick(null, position, position);
        AppHost.idle(100);
    }
}
