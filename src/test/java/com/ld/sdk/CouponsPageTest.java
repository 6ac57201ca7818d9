/*
 * Robolectric tests of the coupons page in the user center and of the new-coupon dot on its grid
 * row. Coupons come from AccountServer.coupons for the logged-in uid, and the test mutates them to
 * change what the server returns. Switching grid rows away and back makes the page request the
 * unused coupons again, which couponRequests counts. The dot is shown after login and cleared once
 * the page is opened, after which UserAccountMgr reports isLoggedIn false.
 */
package com.ld.sdk;

import static com.ld.sdk.LoggedInGame.grid;
import static com.ld.sdk.LoggedInGame.openByBall;
import static com.ld.sdk.LoggedInGame.title;
import static com.ralvenor.huanling.AppHost.click;
import static com.ralvenor.huanling.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;

import com.ld.sdk.account.LdAccountMgr;
import com.ralvenor.huanling.AppHost;
import com.ralvenor.huanling.R;
import com.ralvenor.huanling.activity.TZActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import standin.AccountServer;
/** The coupons page and the new-coupon dot on its grid row. */
@RunWith(RobolectricTestRunner.class)
public class CouponsPageTest {

    @Test
    public void couponsPageListsTheUnusedCouponsFromTheServer() {
        TZActivity activity = LoggedInGame.start().get();
        String uid = LdAccountMgr.getInstance().getUserId();
        UserCenterPopupWindow window = openByBall(activity);
        // The coin text is read on the account view first; the voucher's discount field is later
        // compared against it.
        String coins = text(window, R.id.ld_coin_tv);
        grid(window, 1);
        assertEquals(activity.getString(R.string.ld_coupon_text), title(window));
        ListView list = window.findViewById(R.id.coupon_list);
        // The list fills asynchronously, so the test waits for both coupon rows.
        AppHost.waitFor("the coupons", () -> list.getChildCount() == 2);

        View discount = list.getChildAt(0);
        assertEquals("8折优惠券", text(discount, R.id.coupon_name_tv));
        assertEquals("20%OFF", text(discount, R.id.discount_tv));
        assertEquals(activity.getString(R.string.ld_maximum_deductible_text) + "200", text(discount, R.id.highest_tv));
        assertEquals(activity.getString(R.string.ld_permanently_valid_text), text(discount, R.id.coupon_valid_to_tv));
        View voucher = list.getChildAt(1);
        List<AccountServer.Coupon> coupons = AccountServer.coupons.get(uid);
        assertEquals("满5美元减50 LD币", text(voucher, R.id.coupon_name_tv));
        assertEquals(String.format(activity.getString(R.string.ld_meet_available_text), "$5"), text(voucher, R.id.highest_tv));
        // The expected date is formatted from the coupon's minDate as yyyy-MM-dd in the default
        // time zone, matching what the row shows.
        assertEquals(activity.getString(R.string.ld_valid_to_text) + "  " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(coupons.get(1).minDate)),
                text(voucher, R.id.coupon_valid_to_tv));
        assertEquals("$" + coins, text(voucher, R.id.discount_tv)); // nothing deducted outside an order

        coupons.get(1).used = true; // the page asks again each time it is shown, for unused ones
        // The request count is taken before switching rows, so only a new request can satisfy the
        // wait.
        int asked = couponRequests();
        grid(window, 0);
        grid(window, 1);
        // Both conditions are needed: the new request, and the used coupon gone, leaving one row.
        AppHost.waitFor("the coupons again", () -> couponRequests() > asked && list.getChildCount() == 1);
        assertEquals("8折优惠券", text(list.getChildAt(0), R.id.coupon_name_tv));
    }

    @Test
    public void newCouponDotShowsAfterLoginUntilTheCouponsPageIsOpened() {
        TZActivity activity = LoggedInGame.start().get();
        int asked = couponRequests();
        // The dot depends on the coupon count fetched after login, so the test waits for that
        // request while isLoggedIn is still true.
        AppHost.waitFor("the coupon count after login", () -> couponRequests() > asked && UserAccountMgr.getInstance().isLoggedIn());
        UserCenterPopupWindow window = openByBall(activity);
        assertEquals(View.VISIBLE, dot(window, 1));
        assertEquals(View.GONE, dot(window, 0));

        grid(window, 1);
        assertEquals(View.GONE, dot(window, 1));
        // Opening the coupons page clears the flag, so a reopened popup keeps the dot hidden.
        assertFalse(UserAccountMgr.getInstance().isLoggedIn());
        click(window, R.id.close_btn);
        window = openByBall(activity);
        assertEquals(View.GONE, dot(window, 1));
    }

    private static int dot(UserCenterPopupWindow window, int row) {
        // The dot is the function_hot view inside the grid child at that row.
        return window.function_grid.getChildAt(row).findViewById(R.id.function_hot).getVisibility();
    }

    private static int couponRequests() {
        // The number of coupon-list POSTs AppHost has recorded so far.
        return AppHost.count("POST /ld/coupon/list");
    }
}
