/*
 * Robolectric tests of the agreement pages. One checks that the mode screen's two clickable spans
 * open the configured terms and privacy URLs without finishing the screen. The other checks that
 * LdSdkManger.jumpPage shows either the given URL or a configured page when login opens, and that
 * its close button finishes the screen. shownPage lets posted work run, requires the latest dialog
 * to be a showing AgreementDialog and returns the URL it loaded.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ld.sdk.account.ui.dialog.AgreementDialog;
import com.ralvenor.huanling.AppHost;
import com.ralvenor.huanling.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 6: the terms and privacy links of the mode screen, and jumpPage's pages. */
@RunWith(RobolectricTestRunner.class)
public class AgreementPagesTest {

    @Test
    public void modeScreenLinksOpenTheConfiguredPages() {
        LoginFlow flow = LoginFlow.start();
        TextView text = flow.screen.findViewById(R.id.read_and_agree);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = AppHost.links(text);
        assertEquals(2, links.length);
        // The first span must cover exactly the user-agreement text, compared by its span start
        // and end.
        assertEquals("《用户协议》", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());

        // onClick is called directly on the span instead of simulating a touch.
        links[0].onClick(text);
        assertEquals("https://ldsdk.example/ld/terms", shownPage());
        ShadowDialog.getLatestDialog().dismiss();
        AppHost.idle(600);
        links[1].onClick(text);
        assertEquals("https://ldsdk.example/ld/privacy", shownPage());
        // Opening either page leaves the mode screen running.
        assertFalse(flow.screen.isFinishing());
    }

    @Test
    public void jumpPageShowsTheGivenOrConfiguredPageAndCloseFinishes() {
        LoginFlow flow = LoginFlow.start();
        // jumpPage only records the page; it is shown when login is opened, so the assertion
        // follows openLogin.
        LdSdkManger.getInstance().jumpPage(flow.screen, "https://ldsdk.example/ld/sharing", 36);
        flow.openLogin();
        assertEquals("https://ldsdk.example/ld/sharing", shownPage());
        ShadowDialog.getLatestDialog().findViewById(R.id.agreement_close).performClick();
        AppHost.idle(100);
        // Closing a page reached through jumpPage finishes the login screen.
        assertTrue(flow.screen.isFinishing());

        // An argument that is not a URL, with page id 33, shows the configured terms URL.
        LdSdkManger.getInstance().jumpPage(flow.screen, "terms", 33);
        flow.openLogin();
        assertEquals("https://ldsdk.example/ld/terms", shownPage());
    }

    private static String shownPage() {
        AppHost.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both checks are needed: the latest dialog may be a dismissed one, or some other dialog
        // type.
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());
        return AppHost.loadedUrl(dialog);
    }
}
