/*
 * Each test starts the app on LoginActivity and taps a third-party login button, then inspects the
 * requests sent since that point. The first checks that a Google sign-in posts a GOOGLE login and
 * names the session; the second unticks the agreement and checks that the ConfirmDialog blocks a
 * login on No and replays it on Yes.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.CheckBox;

import com.ld.sdk.account.LdAccountMgr;
import com.ld.sdk.account.ui.dialog.ConfirmDialog;
import com.ralvenor.huanling.AppHost;
import com.ralvenor.huanling.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import standin.StandInServers;

/** Job 3: Google, Facebook and LINE through the sign-in stand-in and login2; the agreement prompt. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @Test
    public void googleSignInLogsIn() {
        LoginFlow flow = LoginFlow.start();
        // Requests are counted first so only those caused by this tap are inspected.
        int before = StandInServers.requests.size();
        flow.click(R.id.google_login_btn);
        flow.awaitLoggedIn();
        // The login body must carry loginmode GOOGLE and an auth value that starts with GOOGLE:.
        assertTrue(AppHost.sent(before).stream().anyMatch(r -> r.startsWith("POST /ld/login") && r.contains("\"loginmode\":\"GOOGLE\"")
                && r.contains("\"auth\":\"GOOGLE:")));
        assertEquals("Google用户", LdAccountMgr.getInstance().getCurSession().userName);
    }

    @Test
    public void untickedAgreementAsksFirstAndYesReplaysTheLogin() {
        LoginFlow flow = LoginFlow.start();
        CheckBox accept = flow.screen.findViewById(R.id.register_accept_agreement);
        // Tapping the agreement row leaves the checkbox unticked, which makes the next login ask
        // first.
        flow.click(R.id.agreement_layout);
        assertFalse(accept.isChecked());

        int before = StandInServers.requests.size();
        flow.click(R.id.facebook_login_btn);
        // Declining keeps the box unticked and the screen open.
        answer(false);
        assertFalse(accept.isChecked());
        assertFalse(flow.screen.isFinishing());

        flow.click(R.id.line_login_btn);
        // Accepting ticks the box and replays the LINE login that was held back.
        answer(true);
        assertTrue(accept.isChecked());
        flow.awaitLoggedIn();
        List<String> logins = AppHost.sent(before).stream().filter(r -> r.startsWith("POST /ld/login")).collect(Collectors.toList());
        // Exactly one /ld/login since the Facebook tap shows the declined attempt sent nothing.
        assertEquals(1, logins.size());
        assertTrue(logins.get(0).contains("\"loginmode\":\"LINE\""));
    }

    /**
     * Asserts the latest dialog is a showing ConfirmDialog, presses Yes or No, then idles so the
     * click's work runs.
     */
    private static void answer(boolean yes) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog && dialog.isShowing());
        dialog.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHost.idle(100);
    }
}
