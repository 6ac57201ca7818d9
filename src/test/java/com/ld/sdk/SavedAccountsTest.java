/*
 * Logs in two accounts in two separate app starts so both are saved, then on a third start checks
 * the prefilled newest account, the drop-down order, picking and deleting entries both in the list
 * and in AccountFileSystem's store. Last it checks that logging in with the picked saved account
 * sends a user-info request and no password login.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import com.ld.sdk.account.LdAccountMgr;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ralvenor.huanling.AppHost;
import com.ralvenor.huanling.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import standin.StandInServers;

/** Job 2: the next start offers the saved accounts, newest first, and logs in with a saved token. */
@RunWith(RobolectricTestRunner.class)
public class SavedAccountsTest {

    @Test
    public void nextStartFillsTheLastAccountThenThePickedOneLogsInByToken() {
        LoginFlow.account("alice01", "secretA", "");
        LoginFlow.account("bobby01", "secretB", "");
        // The order matters: bobby01 logs in last, so it is the newest saved account.
        for (String name : new String[]{"alice01", "bobby01"}) {
            // Each LoginFlow.start launches the app anew over the same saved data.
            LoginFlow flow = LoginFlow.start();
            flow.click(R.id.email_login_btn);
            flow.login(name, name.equals("alice01") ? "secretA" : "secretB");
            flow.awaitLoggedIn();
        }

        LoginFlow flow = LoginFlow.start();
        flow.click(R.id.email_login_btn);
        assertEquals("bobby01", flow.text(R.id.login_account_username));
        // The saved token is shown masked, and the button is enabled without typing a password.
        assertEquals("******", flow.text(R.id.login_account_password));
        assertTrue(flow.screen.findViewById(R.id.login_account_login).isEnabled());

        flow.click(R.id.login_account_select_chick);
        assertEquals(View.VISIBLE, flow.screen.findViewById(R.id.account_list_layout).getVisibility());
        ListView list = flow.screen.findViewById(R.id.account_list_view);
        assertEquals(List.of("bobby01", "alice01"), names(list.getAdapter()));
        // Row 1 is alice01, the second entry; clicking it fills the name field with that account.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("alice01", flow.text(R.id.login_account_username));

        // Deletes row 0, bobby01, through its delete icon and confirms with the dialog's positive
        // button.
        list.getAdapter().getView(0, null, list).findViewById(R.id.account_item_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle(100);
        assertEquals(List.of("alice01"), names(list.getAdapter()));
        // The deletion must reach the persisted account list too, not just the adapter.
        assertEquals(List.of("alice01"), AccountFileSystem.getInstance().getUserAccountList(flow.screen)
                .stream().map(u -> u.username).collect(Collectors.toList()));

        // Requests are counted first so only those caused by this login are inspected.
        int before = StandInServers.requests.size();
        flow.click(R.id.login_account_login);
        flow.awaitLoggedIn();
        assertEquals("alice01", LdAccountMgr.getInstance().getCurSession().userName);
        List<String> sent = AppHost.sent(before);
        // A token login goes through POST /ld/user/info and never through the password endpoint
        // /ld/login.
        assertTrue(sent.stream().anyMatch(r -> r.startsWith("POST /ld/user/info")));
        assertFalse(sent.stream().anyMatch(r -> r.startsWith("POST /ld/login")));
    }

    /**
     * Reads each adapter item as PublicUserInfo; an adapter holding another type would fail the
     * cast.
     */
    private static List<String> names(Adapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((PublicUserInfo) adapter.getItem(i)).username);
        }
        return names;
    }
}
