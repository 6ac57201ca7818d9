/*
 * Opens the register view from the account login, checks that backing out and reopening generates
 * a different name, then registers the filled-in name and password. It checks that AccountServer
 * stored exactly those and that LdAccountMgr's current session belongs to the new name.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ld.sdk.account.LdAccountMgr;
import com.ralvenor.huanling.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AccountServer;

/** Job 4: the register link opens the quick register with a made-up name and password; register logs in with them. */
@RunWith(RobolectricTestRunner.class)
public class QuickRegisterTest {

    @Test
    public void quickRegisterRegistersTheMadeUpAccountAndLogsIn() {
        LoginFlow flow = LoginFlow.start();
        flow.click(R.id.email_login_btn);
        flow.click(R.id.register_view);
        String first = flow.text(R.id.register_account_username);
        flow.click(R.id.account_back);
        // After account_back the register button is gone from the view tree, so the register view
        // really closed.
        assertNull(flow.screen.findViewById(R.id.register_account_register));
        flow.click(R.id.register_view);

        String name = flow.text(R.id.register_account_username);
        String password = flow.text(R.id.register_account_password);
        // One assertion covers three rules: name and password are both filled, and reopening made
        // a new name.
        assertFalse(name.isEmpty() || password.isEmpty() || name.equals(first));
        flow.click(R.id.register_account_register);
        assertEquals("注册成功", LoginFlow.awaitToast());
        flow.awaitLoggedIn();

        // The account is found by name, since its uid is assigned on the server side.
        AccountServer.Account acc = AccountServer.accounts.values().stream().filter(a -> name.equals(a.userName)).findFirst().orElse(null);
        assertNotNull(acc);
        assertEquals(password, acc.password);
        assertEquals(name, LdAccountMgr.getInstance().getCurSession().userName);
    }
}
