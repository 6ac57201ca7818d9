/*
 * Robolectric tests of the account popup opened from the floating ball. The first test checks the
 * shown user and balance, then walks a recharge: region, amount, pay mode, order and pay page. It
 * flips order states on AccountServer's shared static maps to drive polling, the balance refresh
 * and the no-refresh on failure. The second test checks that logout asks first and then ends the
 * session. Each test seeds its account before LoggedInGame.start, so the login that start performs
 * lands on that account.
 */
package com.ld.sdk;

import static com.ld.sdk.LoggedInGame.ball;
import static com.ld.sdk.LoggedInGame.openByBall;
import static com.ralvenor.huanling.AppHost.click;
import static com.ralvenor.huanling.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ld.sdk.account.LdAccountMgr;
import com.ld.sdk.account.ui.dialog.ExitConfirmDialog;
import com.ld.sdk.account.ui.dialog.LogoutDialog;
import com.ralvenor.huanling.AppHost;
import com.ralvenor.huanling.R;
import com.ralvenor.huanling.activity.TZActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AccountServer;

/** The account page: the user, the LD-coin recharge and the logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountPageTest {

    @Test
    public void accountPageShowsTheUserAndARechargePaidLaterRaisesTheBalance() throws Exception {
        // The seed must come before start; its auth key is built from the same ANDROID_ID the
        // sign-in uses.
        seedGoogleAccountWithEmail();
        TZActivity activity = LoggedInGame.start().get();
        String uid = LdAccountMgr.getInstance().getUserId();
        // This unboxes an Integer, so a uid with no wallet entry would throw NullPointerException
        // here instead of failing an assertion.
        int before = AccountServer.wallets.get(uid);
        UserCenterPopupWindow window = openByBall(activity);
        // The balance view is kept and read again later, so the assertions after payment see
        // updates on this same view.
        TextView balance = window.getAccountManagerView().findViewById(R.id.ld_coin_tv);
        assertEquals("Google用户", text(window, R.id.user_name_tv));
        assertEquals("ball@example.com", text(window, R.id.email_tv));
        assertEquals(String.valueOf(before), balance.getText().toString());

        click(window, R.id.recharge_btn);
        // Regions load asynchronously, so the test polls until the area text is non-empty before
        // checking the default.
        AppHost.waitFor("the regions", () -> text(window, R.id.country_area_tv).length() > 0);
        assertEquals("美国", text(window, R.id.country_area_tv));
        click(window, R.id.drop_down_layout);
        // The region list is shown as a PopupWindow, which is found through the application
        // shadow, not through the window's own views.
        PopupWindow dropDown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) dropDown.getContentView()).performItemClick(null, 1, 1);
        AppHost.idle(100);
        assertFalse(dropDown.isShowing());
        assertEquals("中国台湾", text(window, R.id.country_area_tv));
        GridView amounts = window.findViewById(R.id.customize_money);
        // The amount grid reflects the newly chosen region and holds three cells.
        assertEquals(3, amounts.getCount());
        amounts.getChildAt(0).findViewById(R.id.item_layout).performClick(); // 100 coins for NT$ 30
        click(window, R.id.place_order_btn);
        assertEquals("100", text(window, R.id.recharge_amount_tv));
        ListView modes = window.findViewById(R.id.recharge_mode_list);
        assertEquals(2, modes.getCount());
        // The second pay mode is chosen; the order check below expects payChannelConfId 2 for it.
        modes.performItemClick(null, 1, 1);
        click(window, R.id.charge_btn);

        // Placing the order goes through the server first, so the pay page, an ExitConfirmDialog,
        // is waited for rather than expected at once.
        AppHost.waitFor("the pay page", () -> ShadowDialog.getLatestDialog() instanceof ExitConfirmDialog);
        Dialog payPage = ShadowDialog.getLatestDialog();
        // The user's only WAIT order is the one just placed. get() throws NoSuchElementException
        // if none exists, which fails the test.
        AccountServer.Order order = AccountServer.orders.values().stream()
                .filter(o -> uid.equals(o.uid) && "WAIT".equals(o.orderStatus)).findFirst().get();
        assertEquals("201", order.productId);
        assertEquals(2, order.payChannelConfId);
        assertTrue(AppHost.loadedUrl(payPage).endsWith("/ld/paypage?order=" + order.id));
        int queries = AppHost.count("POST /ld/pay/query");
        // Two more query requests than before prove the page keeps polling while the order stays
        // unpaid.
        AppHost.waitFor("polling", () -> AppHost.count("POST /ld/pay/query") >= queries + 2);
        assertTrue(payPage.isShowing()); // unpaid: the page stays and the balance with it
        assertEquals(String.valueOf(before), balance.getText().toString());

        // Once the server reports the order paid, the next poll closes the page and refreshes the
        // balance. For a freshly seeded wallet of 0, the view must read 100.
        AccountServer.markPaid(String.valueOf(order.id));
        AppHost.waitFor("the new balance", () -> balance.getText().toString().equals(String.valueOf(before + 100)));
        assertFalse(payPage.isShowing());
        assertEquals(activity.getString(R.string.ld_recharge_success_text), ShadowToast.getTextOfLatestToast());

        // A second order that fails refreshes no balance.
        click(window, R.id.charge_btn);
        // The second pay page must be a new dialog instance; otherwise the first, already closed
        // page would satisfy the wait.
        AppHost.waitFor("the second pay page", () -> ShadowDialog.getLatestDialog() != payPage && ShadowDialog.getLatestDialog() instanceof ExitConfirmDialog);
        Dialog failedPage = ShadowDialog.getLatestDialog();
        // The first order is no longer WAIT after markPaid, so this picks the second order and
        // fails it directly on the server object.
        AccountServer.orders.values().stream().filter(o -> uid.equals(o.uid) && "WAIT".equals(o.orderStatus)).findFirst().get().orderStatus = "FAIL";
        AppHost.waitFor("the failure", () -> !failedPage.isShowing());
        // The wallet request count is taken after the page closes. Both the idle and the real
        // sleep must then pass with no new wallet request.
        int wallets = AppHost.count("POST /ld/wallet");
        AppHost.idle(2000);
        Thread.sleep(300);
        assertEquals(wallets, AppHost.count("POST /ld/wallet"));
    }

    @Test
    public void logoutAsksFirstThenEndsTheSessionAndOpensTheLoginScreen() {
        seedGoogleAccountWithEmail();
        TZActivity activity = LoggedInGame.start().get();
        UserCenterPopupWindow window = openByBall(activity);
        // The first logout press only opens the LogoutDialog. Cancel must close it and leave the
        // session and the popup in place.
        click(window, R.id.logout_btn);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof LogoutDialog);
        click(ask, R.id.cancel);
        assertFalse(ask.isShowing());
        assertTrue(window.isShowing());
        assertNotNull(LdAccountMgr.getInstance().getCurSession());

        click(window, R.id.logout_btn);
        // Quit clears the session, closes the popup, hides the ball and starts login.
        click(ShadowDialog.getLatestDialog(), R.id.quit);
        assertNull(LdAccountMgr.getInstance().getCurSession());
        assertFalse(window.isShowing());
        assertEquals(View.GONE, ball(activity).getVisibility());
        AppHost.assertLoginStarted();
    }

    /** The account a Google sign-in on this device reaches, made with an email (ThirdPartySignIn's auth). */
    private static void seedGoogleAccountWithEmail() {
        // ANDROID_ID can be null under Robolectric, so "device" is used and the auth key stays
        // stable either way.
        String androidId = Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        String auth = "GOOGLE:" + (androidId == null ? "device" : androidId);
        // The account is seeded only when no account already carries this auth key, so repeated
        // calls add nothing.
        if (AccountServer.accounts.values().stream().noneMatch(a -> auth.equals(a.auths.get("GOOGLE")))) {
            AccountServer.Account account = new AccountServer.Account();
            // A fixed uid; put below replaces any account already stored under it.
            account.uid = "990001";
            account.outUserId = "out990001";
            account.userName = "Google用户";
            account.email = "ball@example.com";
            account.auths.put("GOOGLE", auth);
            account.bindType.add("GOOGLE");
            AccountServer.accounts.put(account.uid, account);
            // The wallet starts at 0, but only for a newly seeded account; an existing one keeps
            // its balance.
            AccountServer.wallets.put(account.uid, 0);
        }
    }
}
