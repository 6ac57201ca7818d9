/*
 * A dialog built and shown entirely by its constructor, sized to 90% by 85% of the screen, with a
 * function grid and a page stack. Grid items open root pages, which clear the stack. Pages push
 * sub-pages through onClick tags, and the back button pops them. Dismissal always runs the
 * float-ball listener first, and any listener set later runs after it. A main-looper handler runs
 * the coupon-status task after construction and receives message 13000 for the change-password
 * back.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.ld.sdk.account.adapter.FunctionAdapter;
import com.ld.sdk.account.ui.accountview.AccountManagerView;
import com.ld.sdk.account.ui.accountview.BaseAccountView;
import com.ld.sdk.account.ui.accountview.CouponsAccountView;
import com.ld.sdk.account.ui.accountview.ModifyPasswordView;
import com.ld.sdk.account.ui.accountview.RechargeCoinView;
import com.ld.sdk.account.ui.accountview.WelfarePageView;
import com.ld.sdk.account.ui.dialog.LogoutDialog;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The user centre: a function grid on the side and a stack of pages. It shows itself from the
 * constructor. Pages talk to it through views with an Integer tag (see onClick).
 */
class UserCenterPopupWindow extends Dialog implements View.OnClickListener {

    Activity mActivity;
    boolean isShowFlyingBall;
    boolean isUserClickClose;
    FunctionAdapter mFunctionGridAdapter;
    GridView function_grid;

    /**
     * Bound to the main looper, so posted tasks and messages run on the UI thread.
     */
    private final PopupMessageHandler mHandler;
    private final FlyingBallDismissListener flyingBallDismissListener;
    /**
     * The last element is the page on display. The first is a root page opened from the grid.
     */
    private final List<BaseAccountView> viewStack = new ArrayList<>();
    private final FrameLayout contentLayout;
    private final TextView titleTv;
    private final View backView;
    /**
     * This field and the two below are filled on first use by their getters and then reused, so a
     * root page keeps its state across grid switches.
     */
    private AccountManagerView accountManagerView;
    private CouponsAccountView couponsAccountView;
    private WelfarePageView welfarePageView;

    UserCenterPopupWindow(Activity activity, boolean isShowFlyingBall, int pageIndex) {
        // The style is looked up by resource name, not by an R constant.
        super(activity, ResourceUtil.getResourceId(activity, "style", "package_code_dialog_shadow"));
        this.mActivity = activity;
        this.isShowFlyingBall = isShowFlyingBall;
        mHandler = new PopupMessageHandler(this, Looper.getMainLooper());
        View view = LayoutInflater.from(activity).inflate(ResourceUtil.getResourceId(activity, "layout", "ld_user_center_layout"), null);
        titleTv = (TextView) ResourceUtil.findView(activity, "title_tv", view);
        contentLayout = (FrameLayout) ResourceUtil.findView(activity, "content_layout", view);
        backView = ResourceUtil.findView(activity, "back_btn", view);
        backView.setOnClickListener(new PopViewClickListener(this));
        ResourceUtil.findView(activity, "close_btn", view).setOnClickListener(v -> dismiss());
        function_grid = (GridView) ResourceUtil.findView(activity, "function_grid", view);
        mFunctionGridAdapter = new FunctionAdapter(activity);
        function_grid.setAdapter(mFunctionGridAdapter);
        function_grid.setOnItemClickListener(new FunctionGridClickListener(this));
        flyingBallDismissListener = new FlyingBallDismissListener(this);
        // Goes to super directly, because the override below would wrap the listener and run it
        // twice on each dismiss.
        super.setOnDismissListener(flyingBallDismissListener);
        setContentView(view);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Example: on a 1080x2340 screen the window is 972 by 1989 pixels.
        getWindow().setLayout((int) (metrics.widthPixels * 0.9d), (int) (metrics.heightPixels * 0.85d));
        // The first page is put in place before show(), so the dialog never appears empty.
        intentPage(pageIndex);
        show();
        // Posted rather than called directly, so the task runs on a later main-loop pass after the
        // constructor returns.
        mHandler.post(new CouponHotStatusTask(this));
    }

    /**
     * A Dialog keeps one dismiss listener: the ball's own listener runs first, then the given one.
     */
    @Override
    public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        // Each call replaces the earlier wrapper, so the ball listener still runs once per dismiss
        // however often this is called.
        super.setOnDismissListener(dialog -> {
            flyingBallDismissListener.onDismiss(dialog);
            listener.onDismiss(dialog);
        });
    }

    /**
     * Opens the page at a function-grid position (0 account, 1 coupons, 2 welfare, as far as the
     * config enables them); an unknown position opens the first.
     */
    void intentPage(int pageIndex) {
        // Example: with 2 grid items, pageIndex 2 or -1 becomes 0.
        if (pageIndex < 0 || pageIndex >= mFunctionGridAdapter.getCount()) {
            pageIndex = 0;
        }
        // Goes through the grid's item click listener, exactly as a user tap would.
        function_grid.performItemClick(null, pageIndex, pageIndex);
    }

    /**
     * A page without a back button is a grid page and starts a new stack.
     */
    void pushView2Stack(BaseAccountView view) {
        // Example: [account, recharge] plus the coupons root page (no back) gives [coupons].
        if (!view.isNeedBack()) {
            viewStack.clear();
        }
        viewStack.add(view);
        showTopView();
    }

    /**
     * RechargeCoinView first steps back inside itself. The bottom page is never popped.
     */
    void popViewFromStack() {
        // The stack is assumed non-empty, which holds once the constructor's intentPage has pushed
        // a root page.
        BaseAccountView top = viewStack.get(viewStack.size() - 1);
        // When showSelect returns true, the recharge page has handled the back step itself and
        // nothing is popped.
        if (top instanceof RechargeCoinView && ((RechargeCoinView) top).showSelect()) {
            return;
        }
        if (viewStack.size() > 1) {
            viewStack.remove(viewStack.size() - 1);
            showTopView();
        }
    }

    private void showTopView() {
        BaseAccountView top = viewStack.get(viewStack.size() - 1);
        // Only the top page is attached to the content frame at any time.
        contentLayout.removeAllViews();
        contentLayout.addView(top);
        titleTv.setText(ResourceUtil.getString(mActivity, top.getTitle()));
        // Root pages hide the back button, since popping stops at the bottom page anyway.
        backView.setVisibility(top.isNeedBack() ? View.VISIBLE : View.GONE);
        // Runs every time a page comes to the top, including on return from a sub-page.
        top.resetView();
    }

    /**
     * The dot means "has new coupons" (UserAccountMgr.isLoggedIn).
     */
    void showCouponHotStatus() {
        mFunctionGridAdapter.setCouponHot(UserAccountMgr.getInstance().isLoggedIn());
    }

    AccountManagerView getAccountManagerView() {
        if (accountManagerView == null) {
            accountManagerView = new AccountManagerView(mActivity, this);
        }
        return accountManagerView;
    }

    CouponsAccountView getCouponsAccountView() {
        if (couponsAccountView == null) {
            couponsAccountView = new CouponsAccountView(mActivity);
        }
        return couponsAccountView;
    }

    WelfarePageView getWelfarePageView() {
        if (welfarePageView == null) {
            welfarePageView = new WelfarePageView(mActivity);
        }
        return welfarePageView;
    }

    /**
     * Tags from the pages: the account page's entries, 3000 (RechargeCoinView: recharge paid) and
     * 11 (back from the change-password screen).
     */
    @Override
    public void onClick(View view) {
        switch ((Integer) view.getTag()) {
            case AccountManagerView.TAG_RECHARGE:
                pushView2Stack(new RechargeCoinView(mActivity, this));
                break;
            case 3000:
                getAccountManagerView().refreshBalance();
                break;
            case AccountManagerView.TAG_MODIFY_PASSWORD:
                pushView2Stack(new ModifyPasswordView(mActivity, this));
                break;
            case AccountManagerView.TAG_LOGOUT:
                new LogoutDialog(mActivity, new LogoutConfirmListener(this));
                break;
            case 11:
                // Back from the change-password page goes through the handler as message 13000
                // instead of popping here.
                mHandler.sendEmptyMessage(13000);
                break;
            default:
                break;
        }
    }
}
