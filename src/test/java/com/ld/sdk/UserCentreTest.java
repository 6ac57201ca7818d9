/*
 * Each test signs in through LoggedInGame.start and works the user centre window that the floating
 * ball or UserAccountMgr.postTask opens. The first follows the ball through window and activity
 * lifecycle; the second walks the page stack and the back button; the third changes SdkConfig
 * flags to vary the grid; the fourth reads the welfare list rows.
 */
package com.ld.sdk;

import static com.ld.sdk.LoggedInGame.ball;
import static com.ld.sdk.LoggedInGame.grid;
import static com.ld.sdk.LoggedInGame.openByBall;
import static com.ld.sdk.LoggedInGame.title;
import static com.ralvenor.huanling.AppHost.click;
import static com.ralvenor.huanling.AppHost.find;
import static com.ralvenor.huanling.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.ld.sdk.account.LdAccountMgr;
import com.ld.sdk.account.api.result.ConfigBean;
import com.ralvenor.huanling.AppHost;
import com.ralvenor.huanling.R;
import com.ralvenor.huanling.activity.TZActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The floating ball, the user centre's grid and page stack, and the welfare page. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    @Test
    public void ballOpensTheUserCentreAndComesBackWhenItCloses() {
        ActivityController<TZActivity> game = LoggedInGame.start();
        TZActivity activity = game.get();
        View ball = ball(activity);
        assertEquals(View.VISIBLE, ball.getVisibility());

        UserCenterPopupWindow window = openByBall(activity);
        assertTrue(window.isShowing());
        // The ball hides while the window is showing.
        assertEquals(View.GONE, ball.getVisibility());
        List<String> rows = new ArrayList<>();
        // Collects each grid cell's title; the expected list fixes both the count (three) and the
        // order account, coupon, welfare.
        for (int i = 0; i < window.function_grid.getChildCount(); i++) {
            rows.add(text(window.function_grid.getChildAt(i), R.id.function_title));
        }
        assertEquals(List.of(activity.getString(R.string.ld_account_text), activity.getString(R.string.ld_coupon_text),
                activity.getString(R.string.ld_welfare_text)), rows);
        assertEquals(activity.getString(R.string.ld_account_text), title(window));
        // The first page has nothing to go back to, so back is hidden.
        assertEquals(View.GONE, window.findViewById(R.id.back_btn).getVisibility());

        click(window, R.id.close_btn);
        assertFalse(window.isShowing());
        // Closing the window brings the ball back.
        assertEquals(View.VISIBLE, ball.getVisibility());

        // Pausing the activity hides the ball; after destroy the ball is detached from any parent.
        game.pause();
        assertEquals(View.GONE, ball.getVisibility());
        game.stop().destroy();
        assertNull(ball.getParent());
    }

    @Test
    public void pagesStackWithBackAndRechargeStepsBackInsideItselfFirst() {
        TZActivity activity = LoggedInGame.start().get();
        UserCenterPopupWindow window = openByBall(activity);
        View back = window.findViewById(R.id.back_btn);
        String account = activity.getString(R.string.ld_account_text);
        String recharge = activity.getString(R.string.ld_recharge_center_text);

        // The recharge page is pushed on top of the account page, so back becomes visible.
        click(window, R.id.recharge_btn);
        assertEquals(recharge, title(window));
        assertEquals(View.VISIBLE, back.getVisibility());
        GridView amounts = window.findViewById(R.id.customize_money);
        // Amounts arrive asynchronously, so the test waits until the grid has cells.
        AppHost.waitFor("the amounts", () -> amounts.getChildCount() > 0);
        // Ordering without a chosen amount only shows a toast and stays on the amount step.
        click(window, R.id.place_order_btn);
        assertEquals(activity.getString(R.string.ld_select_product_text), ShadowToast.getTextOfLatestToast());
        // After picking the first amount, ordering moves on to the recharge layout with the pay
        // modes.
        amounts.getChildAt(0).findViewById(R.id.item_layout).performClick();
        click(window, R.id.place_order_btn);
        assertEquals(View.VISIBLE, window.findViewById(R.id.recharge_layout).getVisibility());
        // Paying without a pay mode only shows a toast.
        click(window, R.id.charge_btn);
        assertEquals(activity.getString(R.string.ld_please_select_pay_mode_text), ShadowToast.getTextOfLatestToast());

        click(window, R.id.back_btn); // the recharge page's own step back
        assertEquals(recharge, title(window));
        // The first back only returns from the pay step to the amount step and keeps the page; the
        // second back pops to the account page.
        assertEquals(View.VISIBLE, window.findViewById(R.id.select_recharge_amount_layout).getVisibility());
        assertEquals(View.GONE, window.findViewById(R.id.recharge_layout).getVisibility());
        click(window, R.id.back_btn);
        assertEquals(account, title(window));
        assertEquals(View.GONE, back.getVisibility());

        click(window, R.id.modify_password_btn);
        assertEquals(activity.getString(R.string.ld_modify_password_text), title(window));
        assertNotNull(window.findViewById(R.id.reset_email)); // RegisterView
        click(window, R.id.reset_back); // its own back (tag 11) pops the page
        assertEquals(account, title(window));

        click(window, R.id.recharge_btn);
        grid(window, 1); // a grid page starts a new stack
        assertEquals(activity.getString(R.string.ld_coupon_text), title(window));
        assertEquals(View.GONE, back.getVisibility());
        UserAccountMgr.getInstance().postTask(0); // while showing, the same window switches page
        AppHost.idle(100);
        // assertSame shows no new window was created for the page switch.
        assertSame(window, UserAccountMgr.getInstance().popupWindow);
        assertEquals(account, title(window));
    }

    @Test
    public void gridShowsCouponsAndWelfareOnlyAsTheConfigAllows() {
        TZActivity activity = LoggedInGame.start().get();
        ConfigBean config = LdAccountMgr.getInstance().getSdkConfig();
        // With isWork 0 the welfare cell disappears and the grid has 2 cells.
        config.isWork = 0;
        // open(2) asks for the welfare position directly, without the ball.
        UserCenterPopupWindow window = open(2);
        assertEquals(2, window.function_grid.getCount());
        assertEquals(activity.getString(R.string.ld_account_text), title(window)); // no such row: the first
        click(window, R.id.close_btn);

        config.isCoupon = 0;
        config.isWork = 1; // welfare needs coupons as well
        // With coupons off, only the account cell is left, and asking for page 1 also falls back
        // to it.
        window = open(1);
        assertEquals(1, window.function_grid.getCount());
        assertEquals(activity.getString(R.string.ld_account_text), title(window));
        click(window, R.id.close_btn);

        // With both flags on, all 3 cells return and page 2 is welfare.
        config.isCoupon = 1;
        window = open(2);
        assertEquals(3, window.function_grid.getCount());
        assertEquals(activity.getString(R.string.ld_welfare_text), title(window));
    }

    @Test
    public void welfarePageShowsTheAdaptersRows() {
        TZActivity activity = LoggedInGame.start().get();
        UserCenterPopupWindow window = openByBall(activity);
        grid(window, 2);
        assertEquals(activity.getString(R.string.ld_welfare_text), title(window));
        // find locates the ListView anywhere inside content_layout.
        ListView list = find(window.findViewById(R.id.content_layout), ListView.class);
        // Three rows with fixed texts; only the row at index 1 shows the uncompleted state.
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals("任务名称", text(row, R.id.task_name_tv));
            assertEquals("这里是任务说明", text(row, R.id.task_desc_tv));
            assertEquals("9999", text(row, R.id.reward_tv));
            assertEquals("7D15H", text(row, R.id.period_validity_tv));
            assertEquals(activity.getString(i == 1 ? R.string.ld_un_completed_text : R.string.ld_completed_text), text(row, R.id.state_tv));
        }
    }

    /**
     * postTask(page) then idles so the window shows; the manager's field is returned, which can be
     * the same window as an earlier call.
     */
    private static UserCenterPopupWindow open(int page) {
        UserAccountMgr.getInstance().postTask(page);
        AppHost.idle(100);
        return UserAccountMgr.getInstance().popupWindow;
    }
}
