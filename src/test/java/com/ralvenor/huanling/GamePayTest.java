/*
 * Tests the pay flow that the page starts with an actionPayFun message. Each test signs in through
 * GamePage.open, sets the wallet and coupons of the session's LD user on the AccountServer, then
 * sends the pay message and waits for the PayDialog to hold its coin order. The app answers by
 * loading a javascript:ChannelSDK.payResponse URL into the game WebView; answer() parses that JSON
 * and blanks the page, so the next answer can be waited for in the same way. Recharge tests go on
 * through the RechargeDialog to the pay page dialog, whose order the AccountServer either marks
 * paid or leaves waiting.
 */
package com.ralvenor.huanling;

import static com.ralvenor.huanling.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.ld.sdk.account.LdAccountMgr;
import com.ld.sdk.account.ui.dialog.ErrorTipsDialog;
import com.ld.sdk.account.ui.dialog.ExitConfirmDialog;
import com.ld.sdk.account.ui.dialog.PayDialog;
import com.ld.sdk.account.ui.dialog.RechargeDialog;
import com.ralvenor.tzlibrary.View.MyBridgeWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.AccountServer;
import standin.GameServer;
import standin.StandInServers;

/**
 * Pay from the game page (actionPayFun): LD coins with coupons, the recharge when the balance is
 * short, and every outcome answered to the page. Each test sets the account's wallet and coupons.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePayTest {
    /**
     * Counter behind coupon(); each new coupon takes the next value, so no two coupons made in one
     * test share an id.
     */
    private static int couponIds;
    /**
     * The game WebView set by loginToGame; send writes to it and answer reads from it.
     */
    private MyBridgeWebView page;
    /**
     * The signed-in session's LD user id, the key for the AccountServer's wallets and coupons.
     */
    private String uid;

    @Test
    public void pageBuysWithCoinsAndTheCheapestCoupon() throws Exception {
        loginToGame(1000, discount(), coupon(50, 5));
        PayDialog pay = askToPay("199", "Gems");
        // Links the two orders: the game server's order is found by goods name, then the coin
        // order whose cpOrderId equals that order's order_id.
        Map<String, String> gameOrder = GameServer.orders.values().stream().filter(o -> "Gems".equals(o.get("goods_name"))).findFirst().get();
        AccountServer.Order coinOrder = AccountServer.orders.values().stream().filter(o -> gameOrder.get("order_id").equals(o.cpOrderId)).findFirst().get();
        // The price is sent in cents and kept as is, so "199" becomes an amount of 199.
        assertEquals(199, coinOrder.amount);
        // The same 199 cents shown as a currency price: 199 / 100 = 1.99 dollars.
        assertEquals("$1.99", text(pay, R.id.currency_and_price_tv));
        assertEquals("LD币余额：1000", text(pay, R.id.my_ld_coins_tv));
        // Before the coupons arrive, the reduced price still equals the full price.
        assertEquals("199", text(pay, R.id.preferential_price_tv));

        // Running the looper lets the coupon list load and the cheapest usable coupon be picked.
        AppHost.idle(300);
        // 199 × 0.8 = 159.2, shown as 159; the 40 taken off stays under the discount's 200 cap.
        assertEquals("159", text(pay, R.id.preferential_price_tv)); // 20% off; the voucher needs $5
        assertEquals("立即支付", text(pay, R.id.charge_btn));
        pay.findViewById(R.id.charge_btn).performClick();
        // A paid order is answered with code 200 and closes the pay dialog.
        assertEquals(200, answer().getInt("code"));
        assertFalse(pay.isShowing());
        // 1000 - 159 = 841: the wallet is charged the reduced price, not the full 199.
        assertEquals(841, (int) AccountServer.wallets.get(uid));
        assertEquals("SUCCESS", coinOrder.orderStatus);
    }

    @Test
    public void cheapestUsableCouponIsPickedAndCanBeChangedOrCleared() throws Exception {
        // To pay for 625: 0, 500, and unusable (needs $100).
        loginToGame(100, coupon(700, 0), discount(), coupon(50, 100));
        // Worked case for 625 cents: the 700 voucher gives 625 - 700, held at 0; the discount
        // gives 625 × 0.8 = 500; the 50 voucher needs $100 while the price is $6.25.
        PayDialog pay = askToPay("625", "Chest");
        AppHost.idle(300);
        assertEquals("0", text(pay, R.id.preferential_price_tv));
        // The price stops at 0, while the coupon line shows the 625 actually taken off.
        assertEquals("-625", text(pay, R.id.coupon_desc_tv));
        // A price of 0 fits within the 100-coin wallet, so the button pays rather than recharges.
        assertEquals("立即支付", text(pay, R.id.charge_btn));

        pay.findViewById(R.id.selected_coupon_layout).performClick();
        // Position 2 is the voucher that needs $100: tapping it only shows the toast and leaves
        // the 0 price in place.
        tapCoupon(pay, 2);
        assertEquals("未满足使用条件", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(pay, R.id.preferential_price_tv));
        // Position 1 is the discount: 625 × 0.8 = 500, which is more than the 100-coin wallet, so
        // the button turns to recharge and the short-balance hint appears.
        tapCoupon(pay, 1);
        assertEquals("500", text(pay, R.id.preferential_price_tv));
        assertEquals("-125", text(pay, R.id.coupon_desc_tv));
        assertTrue(text(pay, R.id.select_coupon_desc_tv).startsWith("已选"));
        assertEquals("立即充值", text(pay, R.id.charge_btn));
        assertEquals("余额不足，请先充值", text(pay, R.id.insufficient_hint_tv));
        // Tapping the selected coupon again clears it: the full 625 returns, the coupon line goes
        // back to its prompt and the selected hint hides.
        tapCoupon(pay, 1);
        assertEquals("625", text(pay, R.id.preferential_price_tv));
        assertEquals("请选择", text(pay, R.id.coupon_desc_tv));
        assertEquals(View.GONE, pay.findViewById(R.id.select_coupon_desc_tv).getVisibility());
    }

    @Test
    public void closeFailureAndErrorsAnswerThePage() throws Exception {
        loginToGame(0);
        PayDialog pay = askToPay("199", "Gold");
        // Closing the pay dialog answers the page with code 1004.
        pay.findViewById(R.id.cancel_pay_img).performClick();
        assertEquals(1004, answer().getInt("code"));
        assertFalse(pay.isShowing());

        // A zero price is answered with -1 and the message under the key "mgs"; a PayDialog was
        // made but is not showing.
        send("0", "Gold");
        JSONObject failed = answer();
        assertEquals(-1, failed.getInt("code"));
        assertEquals("参数错误", failed.getString("mgs"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The game server's own error message is passed through to the page's answer.
        send("199", "Gold", ""); // the game server makes no order without a role
        assertEquals("缺少参数 role_id", answer().getString("mgs"));
        send("1.5", "Gold"); // not in cents
        // A bad amount shows the error tips dialog and a toast, and the page gets the same message
        // as the tips.
        assertEquals("支付参数错误", closeErrorTips());
        assertEquals("金額格式有誤", ShadowToast.getTextOfLatestToast());
        assertEquals("支付参数错误", answer().getString("mgs"));

        // An empty goods name is rejected in the same way as a bad amount.
        send("199", "");
        assertEquals("支付参数错误", closeErrorTips());
        assertEquals("支付参数错误", answer().getString("mgs"));

        LdAccountMgr.getInstance().logOutLogin(); // as the user centre's logout does; the page stays
        send("199", "Gold");
        // After logout the page stays loaded, but a new pay request is refused with the tips and
        // answer both reading Not Logged In.
        assertEquals("Not Logged In", closeErrorTips());
        assertEquals("Not Logged In", answer().getString("mgs"));
    }

    @Test
    public void shortBalanceRechargesThenPaysWhenThePayPageIsPaid() throws Exception {
        // With an empty wallet and the 500 price after the discount, the pay dialog can only
        // recharge; productUrl gives the other-amounts entry a page to open.
        loginToGame(0, discount(), coupon(50, 5));
        LdAccountMgr.getInstance().getSdkConfig().productUrl = "https://ldsdk.example/ld/products";
        PayDialog pay = askToPay("625", "Chest");
        AppHost.idle(300);
        RechargeDialog recharge = openRecharge(pay);
        // The preselected amount is 500, which covers the 500 still owed with an empty wallet.
        assertEquals("500", text(recharge, R.id.current_charge_count));
        recharge.findViewById(R.id.selected_amount_layout).performClick();
        AdapterView<?> grid = recharge.findViewById(R.id.amount_listview);
        assertEquals(View.VISIBLE, grid.getVisibility());
        View other = grid.getAdapter().getView(3, null, grid); // the last entry: other amounts
        assertEquals(View.VISIBLE, other.findViewById(R.id.other_amount_tx).getVisibility());
        // The other-amounts entry opens the product page instead of choosing an amount.
        other.findViewById(R.id.item_layout).performClick();
        assertEquals("https://ldsdk.example/ld/products", AppHost.nextStarted().getDataString());
        // Position 1 picks 1000 and collapses the grid.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_layout).performClick();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals("1000", text(recharge, R.id.current_charge_count));
        ExitConfirmDialog web = submit(recharge);
        String order = orderOf(web);
        // Marking the order paid on the AccountServer is what the polling picks up, closing the
        // pay page, the recharge and the pay dialogs and answering the page.
        assertTrue(AccountServer.markPaid(order));

        assertEquals(200, answer().getInt("code"));
        assertFalse(web.isShowing());
        assertFalse(recharge.isShowing());
        assertFalse(pay.isShowing());
        // The 1000 recharged coins minus the 500 paid leave 500 in the wallet.
        assertEquals(1000 - 500, (int) AccountServer.wallets.get(uid));
    }

    @Test
    public void unpaidPayPageKeepsPollingUntilLeftAndAddsNoCoins() throws Exception {
        loginToGame(0, discount(), coupon(50, 5));
        PayDialog pay = askToPay("625", "Chest");
        AppHost.idle(300);
        RechargeDialog recharge = openRecharge(pay);
        // The default region offers three amounts and two recharge modes, with the expand layout
        // hidden.
        assertEquals(List.of("500", "1000", "3000"), amounts(recharge));
        assertEquals(View.GONE, recharge.findViewById(R.id.expand_layout).getVisibility());
        assertEquals(2, ((AdapterView<?>) recharge.findViewById(R.id.recharge_mode_list)).getAdapter().getCount());
        recharge.findViewById(R.id.selected_amount_layout).performClick();
        AdapterView<?> grid = recharge.findViewById(R.id.amount_listview);
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.item_layout).performClick();
        assertEquals("3000", text(recharge, R.id.current_charge_count));
        recharge.findViewById(R.id.selected_country_area_layout).performClick();
        AdapterView<?> regions = recharge.findViewById(R.id.country_area_listview);
        // Region position 1 is chosen, shrinking the amounts to two entries.
        regions.performItemClick(regions.getAdapter().getView(1, null, regions), 1, 1);
        assertEquals("中国台湾", text(recharge, R.id.current_country_area_text));
        assertEquals(List.of("500", "1000"), amounts(recharge));
        assertEquals("1000", text(recharge, R.id.current_charge_count)); // none reaches 3000: the largest

        // The request count before submitting, so AppHost.sent(sent) looks only at requests made
        // afterwards.
        int sent = StandInServers.requests.size();
        ExitConfirmDialog web = submit(recharge);
        assertEquals("203", AccountServer.orders.get(orderOf(web)).productId);
        // The order is placed in the chosen region's currency.
        assertTrue(AppHost.sent(sent).stream().anyMatch(r -> r.startsWith("POST /ld/pay/order") && r.contains("\"payCurrency\":\"TWD\"")));
        int queries = queries();
        // No query arrives within 2.9 s of looper time after the pay page opens, yet at least two
        // follow, so polling starts after a delay.
        AppHost.idle(2900);
        Thread.sleep(300);
        assertEquals(queries, queries());
        AppHost.waitFor("two order queries", () -> queries() >= queries + 2);
        // The first back press keeps the pay page showing; only the second closes it.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isShowing());
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(web.isShowing());
        assertPollingStopped();

        // Closing a second pay page with its close button must also stop polling and leave the
        // recharge and pay dialogs open beneath it.
        ExitConfirmDialog again = submit(recharge);
        again.findViewById(R.id.pay_web_close).performClick();
        assertFalse(again.isShowing());
        assertPollingStopped();
        assertTrue(recharge.isShowing() && pay.isShowing());
        // Neither order was paid, so both stay WAIT and the wallet stays at 0.
        assertEquals(0, (int) AccountServer.wallets.get(uid));
        assertEquals("WAIT", AccountServer.orders.get(orderOf(web)).orderStatus);
        assertEquals("WAIT", AccountServer.orders.get(orderOf(again)).orderStatus);
    }

    /** The game page after a Google sign-in; sets the wallet and coupons. */
    private void loginToGame(int coins, AccountServer.Coupon... coupons) {
        page = GamePage.open().webview;
        uid = LdAccountMgr.getInstance().getCurSession().ldUserId;
        AccountServer.wallets.put(uid, coins);
        // List.of gives an unmodifiable list, so the coupons are copied into an ArrayList before
        // being stored.
        AccountServer.coupons.put(uid, new ArrayList<>(List.of(coupons)));
    }

    private void send(String cents, String goods) throws Exception {
        send(cents, goods, "r1");
    }

    /** The page's pay message; 600 ms apart, as IXLEREXBase drops calls within 500 ms. */
    private void send(String cents, String goods, String role) throws Exception {
        Thread.sleep(600);
        // The pay fields are turned into a string and placed under param.url, so the message
        // carries JSON text inside JSON, and it has no callbackId.
        JSONObject payJson = new JSONObject().put("price", cents).put("goods_name", goods).put("goods_id", "g1")
                .put("server_id", "1").put("server_name", "S1").put("buy_num", 1).put("role_id", role).put("role_name", "Hero");
        JSONObject message = new JSONObject().put("type", "actionPayFun").put("param", new JSONObject().put("url", payJson.toString()));
        page.send(new JSONObject().put("handlerName", "submitFromWeb").put("data", message.toString()).toString());
    }

    private PayDialog askToPay(String cents, String goods) throws Exception {
        send(cents, goods);
        // Waiting on the dialog's order, not just the dialog, makes sure the coin order came back
        // from the server.
        AppHost.waitFor("the coin order", () -> ShadowDialog.getLatestDialog() instanceof PayDialog && ((PayDialog) ShadowDialog.getLatestDialog()).order != null);
        return (PayDialog) ShadowDialog.getLatestDialog();
    }

    /** The page's next payResponse (the page is then blanked, so the next answer can be told apart). */
    private JSONObject answer() throws Exception {
        // String.valueOf turns a null URL into "null", so the wait keeps going instead of
        // throwing.
        AppHost.waitFor("the page's pay answer", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("javascript:ChannelSDK.payResponse('"));
        String url = shadowOf(page).getLastLoadedUrl();
        // Blanking the page keeps the next answer() from matching this same answer.
        page.loadUrl("about:blank");
        // The answer's JSON is whatever lies between the first and the last single quote of the
        // URL.
        return new JSONObject(url.substring(url.indexOf('\'') + 1, url.lastIndexOf('\'')));
    }

    private String closeErrorTips() {
        // Waits for the error tips, reads their text, then taps OK so the dialog is dismissed
        // before the next send.
        AppHost.waitFor("the error tips", () -> ShadowDialog.getLatestDialog() instanceof ErrorTipsDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog tips = ShadowDialog.getLatestDialog();
        String message = text(tips, R.id.error_tips_tv);
        tips.findViewById(R.id.error_tips_ok_btn).performClick();
        return message;
    }

    private RechargeDialog openRecharge(PayDialog pay) {
        // Asserted first so the tap can only mean recharge, not pay.
        assertEquals("立即充值", text(pay, R.id.charge_btn));
        pay.findViewById(R.id.charge_btn).performClick();
        return (RechargeDialog) ShadowDialog.getLatestDialog();
    }

    private ExitConfirmDialog submit(RechargeDialog recharge) {
        recharge.findViewById(R.id.charge_btn).performClick();
        AppHost.waitFor("the pay page", () -> ShadowDialog.getLatestDialog() instanceof ExitConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        return (ExitConfirmDialog) ShadowDialog.getLatestDialog();
    }

    private static String orderOf(ExitConfirmDialog web) {
        String url = AppHost.loadedUrl(web);
        // Takes everything after "order=" (6 characters), so the order id must be the URL's last
        // parameter.
        return url.substring(url.indexOf("order=") + 6);
    }

    private static List<String> amounts(RechargeDialog recharge) {
        AdapterView<?> grid = recharge.findViewById(R.id.amount_listview);
        List<String> coins = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each entry's view is built afresh with no view to reuse, and its ldbit_tx text is
            // read.
            coins.add(text(grid.getAdapter().getView(i, null, grid), R.id.ldbit_tx));
        }
        return coins;
    }

    private static int queries() {
        return AppHost.count("POST /ld/pay/query");
    }

    /**
     * Lets any query already due run out in 1.6 s, counts the queries, then idles 4.5 s, longer
     * than the 2.9 s gap seen before the first query, and expects none more.
     */
    private static void assertPollingStopped() throws InterruptedException {
        AppHost.idle(1600);
        Thread.sleep(300);
        int queries = queries();
        AppHost.idle(4500);
        Thread.sleep(300);
        assertEquals(queries, queries());
    }

    private static void tapCoupon(PayDialog pay, int position) {
        AdapterView<?> list = pay.findViewById(R.id.coupon_listview);
        // The built view is passed with position and id both set to the list position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** A voucher: value coins off from a price of condition dollars. */
    private static AccountServer.Coupon coupon(int value, int condition) {
        AccountServer.Coupon coupon = new AccountServer.Coupon();
        // Pre-increment, so the first coupon made gets id 1.
        coupon.id = ++couponIds;
        coupon.couponDesc = "voucher " + value;
        // couponType 2 marks a voucher worth value coins; discount() changes this to 1.
        coupon.couponType = 2;
        coupon.value = value;
        coupon.useCondition = condition;
        return coupon;
    }

    /** 20% off, at most 200 coins. */
    private static AccountServer.Coupon discount() {
        AccountServer.Coupon coupon = coupon(0, 0);
        coupon.couponType = 1;
        // couponRight is the price multiplier and maxNum caps the coins taken off: 625 × 0.8 = 500
        // takes off 125, while prices above 1000 would hit the 200 cap.
        coupon.couponRight = "0.8";
        coupon.maxNum = 200;
        return coupon;
    }
}
