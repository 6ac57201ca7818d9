/*
 * Tests what the app does for each message the page sends to the submitFromWeb handler through
 * GamePage.send, and for calls on the page's window.TZActivity object. Each test starts from
 * GamePage.open, so it is signed in with a game URL loaded. Results are read from side effects
 * rather than return values: the roles stored on the AccountServer, the clipboard, the next
 * started activity, the WebView's last loaded URL and the exit dialog.
 */
package com.ralvenor.huanling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import standin.AccountServer;
import standin.StandInServers;

/** The game page's bridge messages: role report, copy, open URL, role upgrade, universal. */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {

    @Test
    public void roleReportReachesTheAccountServerAndPutsThePlayerInGame() throws Exception {
        GamePage page = GamePage.open();
        // Before any role report, back runs the page's server-list back function instead of
        // opening the exit dialog.
        page.pressBack();
        assertEquals("javascript:serverListBackBtnClk()", page.url());

        // The page's keys are renamed on their way to the account server, for example server_id to
        // serverId, role_nick to roleName, "0" to roleType, has_gold to money and fight_value to
        // powerNum; numbers sent as numbers stay numbers.
        page.send("reportRoleInfo", new JSONObject("{\"server_id\":\"s7\",\"server_name\":\"Seven\",\"role_id\":\"r42\","
                + "\"role_nick\":\"Hero\",\"0\":\"mage\",\"level\":\"12\",\"vip_level\":3,\"has_gold\":\"500\",\"fight_value\":8800}"));
        // The report is stored by the AccountServer, not by the activity, so the looper must run
        // until it arrives.
        AppHost.waitFor("the role report", () -> !roles().isEmpty());
        JsonObject role = roles().get(0);
        assertEquals("s7", role.get("serverId").getAsString());
        assertEquals("Seven", role.get("serverName").getAsString());
        assertEquals("r42", role.get("roleId").getAsString());
        assertEquals("Hero", role.get("roleName").getAsString());
        assertEquals("mage", role.get("roleType").getAsString());
        assertEquals("12", role.get("level").getAsString());
        assertEquals(3, role.get("vipLevel").getAsInt());
        assertEquals("500", role.get("money").getAsString());
        assertEquals(8800, role.get("powerNum").getAsInt());

        // In game, and IS_GOOGLE_RECOMMEND is "1": back goes to the page's own back function.
        page.pressBack();
        assertEquals("javascript:apkBackBtnClkFn()", page.url());
        assertNull(GamePage.exitDialog());
    }

    @Test
    public void copyAndOpenUrlsAndRoleUpgrade() throws Exception {
        GamePage page = GamePage.open();
        // actionCopy's param is a plain string, and the test reads it back from the clipboard's
        // first item.
        page.send("actionCopy", "GIFT-2024");
        ClipboardManager clipboard = (ClipboardManager) page.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GIFT-2024", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // actionView through the bridge and actionURL through the JavaScript object must both
        // start an ACTION_VIEW intent for the given URL.
        page.send("actionView", "https://forum.example/topic/1");
        assertView("https://forum.example/topic/1");
        page.js().actionURL("https://shop.example/");
        assertView("https://shop.example/");

        // roleUpgrade must have no visible effect: the request count and URL are taken first so
        // that any new request, started activity, page load or finish would show.
        int requests = StandInServers.requests.size();
        String url = page.url();
        page.send("roleUpgrade", new JSONObject("{\"role_id\":\"r42\",\"level\":\"13\"}"));
        assertNull(AppHost.nextStarted());
        assertEquals(requests, StandInServers.requests.size());
        assertEquals(url, page.url());
        assertFalse(page.activity.isFinishing());
    }

    @Test
    public void universalStopsTheLoginMusicForGoodAndShowsTheExitTip() throws Exception {
        GamePage page = GamePage.open();
        assertTrue(LoginScreenStartTest.bgm(page.activity).isPlaying());
        page.send("universal", new JSONObject("{\"url\":{\"type\":\"loginBgmStop\"}}"));
        assertFalse(LoginScreenStartTest.bgm(page.activity).isPlaying());
        assertNull(GamePage.exitDialog());
        // A pause and resume round checks that the stop holds, so resuming does not restart the
        // login music.
        page.controller.pause().resume();
        assertFalse(LoginScreenStartTest.bgm(page.activity).isPlaying());

        page.send("universal", new JSONObject("{\"url\":{\"type\":\"showExitTip\"}}"));
        assertNotNull(GamePage.exitDialog());
        // Closed so the dialog does not stay showing at the end of the test.
        GamePage.exitDialog().findViewById(R.id.kkk_dialog_close).performClick();
    }

    /**
     * Flattens AccountServer.roles, a map of lists, into one list across every key.
     */
    private static List<JsonObject> roles() {
        return AccountServer.roles.values().stream().flatMap(List::stream).collect(Collectors.toList());
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so the following check sees only
     * the intent started after it.
     */
    private static void assertView(String url) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }
}
