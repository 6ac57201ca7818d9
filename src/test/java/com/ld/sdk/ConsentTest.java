/*
 * Robolectric tests of the consent dialog reached through LdSdkManger.checkUserEmpower. Agreeing
 * answers true and is stored, so a second call answers true without a dialog. A first reject
 * switches to a warning, and only a second reject answers false, storing nothing. Each consent
 * link starts LoginActivity with a page id, which shows the agreement page. ask collects answers
 * into a list and returns only a consent dialog shown by that call.
 */
package com.ld.sdk;

import static com.ralvenor.huanling.AppHost.click;
import static com.ralvenor.huanling.AppHost.links;
import static com.ralvenor.huanling.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ld.sdk.account.LdAccountMgr;
import com.ld.sdk.account.ui.dialog.AgreementEmpowerDialog;
import com.ralvenor.huanling.AppHost;
import com.ralvenor.huanling.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The consent dialog, asked for through the SDK's entry LdSdkManger.checkUserEmpower over the game. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty list.
     */
    private final List<Boolean> answers = new ArrayList<>();

    @Test
    public void agreeingAnswersTrueAndIsStoredSoTheDialogIsNotShownAgain() {
        Activity game = AppHost.launch().get();
        Dialog dialog = ask(game, "");
        assertNotNull(dialog);
        // No answer is given until a button is pressed.
        assertTrue(answers.isEmpty());
        click(dialog, R.id.confirm_btn);
        assertFalse(dialog.isShowing());
        assertEquals(List.of(true), answers);

        // With consent stored, no dialog is shown, yet the callback still receives true.
        assertNull(ask(game, ""));
        assertEquals(List.of(true, true), answers);
    }

    @Test
    public void firstRejectWarnsAndTheSecondAnswersFalse() {
        Activity game = AppHost.launch().get();
        Dialog dialog = ask(game, "");
        click(dialog, R.id.cancel_btn);
        // The first cancel keeps the same dialog open and turns it into the warning, still with no
        // answer.
        assertTrue(dialog.isShowing());
        assertEquals("温馨提示", text(dialog, R.id.title_view));
        assertTrue(answers.isEmpty());
        click(dialog, R.id.cancel_btn);
        assertFalse(dialog.isShowing());
        assertEquals(List.of(false), answers);

        assertNotNull(ask(game, "")); // nothing stored: it asks again
    }

    @Test
    public void linksOpenTheAgreementPages() {
        Activity game = AppHost.launch().get();
        // The link targets come from the SDK config, so the test waits until it has loaded.
        AppHost.waitFor("the SDK config", () -> LdAccountMgr.getInstance().getSdkConfig().termsOfServiceUrl != null);
        String shareList = "https://ldsdk.example/ld/share";
        Dialog dialog = ask(game, shareList);
        TextView content = dialog.findViewById(R.id.content_view);
        ClickableSpan[] links = links(content);
        // Three links appear because a share-list argument was given.
        assertEquals(3, links.length);
        String[] pages = {"https://ldsdk.example/ld/terms", "https://ldsdk.example/ld/privacy", shareList};
        // Page ids match the pages in order: 33 terms, 35 privacy, 36 share list.
        int[] pageIds = {33, 35, 36};
        for (int i = 0; i < 3; i++) {
            AppHost.idle(1000); // past the double-tap guard
            links[i].onClick(content);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(pageIds[i], intent.getIntExtra("pageId", 0));
            // Every link's intent carries the share-list URL as "url", whichever page it opens.
            assertEquals(shareList, intent.getStringExtra("url"));
            // Building LoginActivity from that intent is what shows the page dialog checked below.
            Robolectric.buildActivity(LoginActivity.class, intent).setup();
            AppHost.idle(100);
            assertEquals(pages[i], AppHost.loadedUrl(ShadowDialog.getLatestDialog()));
        }

        click(dialog, R.id.cancel_btn); // the warning links the two agreements only
        assertEquals(2, links(content).length);
        // With a null argument the share-list text and its link are left out, leaving two links.
        TextView without = ask(game, null).findViewById(R.id.content_view);
        assertFalse(without.getText().toString().contains("【第三方信息共享清单】"));
        assertEquals(2, links(without).length);
    }

    /** The newly shown consent dialog, or null when none was shown. */
    private Dialog ask(Activity game, String pageArg) {
        // Dialogs shown before the call are skipped, so an older consent dialog is never returned
        // as new.
        int shown = ShadowDialog.getShownDialogs().size();
        LdSdkManger.getInstance().checkUserEmpower(game, pageArg, answers::add);
        AppHost.idle(100);
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        return dialogs.subList(shown, dialogs.size()).stream().filter(d -> d instanceof AgreementEmpowerDialog).findFirst().orElse(null);
    }
}
