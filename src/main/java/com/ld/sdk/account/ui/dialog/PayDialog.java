/*
 * Shows a confirmation dialog for buying a game item with coins, with an optional coupon. The
 * constructor binds views, sends an order-creation request and shows the window;
 * CreateOrderCallback later stores the order and coin amounts, fills the coupon list and calls
 * applyCoupon and updateCoinRate. applyCoupon works out the coins to pay and labels the charge
 * button for paying or recharging, and ChargeClickListener acts on that label. notifyPayOrder
 * sends the chosen coupon and order to the server, and CoinPayCallback reports the outcome to the
 * PayCallback. The listener and task classes in this package share state through the
 * package-private fields.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.sdk.account.LdAccountMgr;
import com.ld.sdk.account.adapter.CouponAdapter;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.result.CoinPayCreateOrderIdBean;
import com.ld.sdk.account.api.result.CouponBean;
import com.ld.sdk.account.entry.info.LdGamePayInfo;
import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.ResourceUtil;
import com.ld.sdk.report.SdkStatusReporter;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

/**
 * 确认支付窗
 */
public class PayDialog extends Dialog {

    private String productId;
    /**
     * Shows totalCoin as the user's balance once the order is created.
     */
    TextView myCoinsView;
    int orderId;
    /**
     * Coin amount of the order, taken from the created order's coin field; it is the amount to pay
     * when no coupon is chosen and the base for the coupon saving.
     */
    int coinBalance;
    View loadingLayout;
    /**
     * True until order creation succeeds; LayoutSizeTask shows the spinner only while this is set.
     */
    boolean loadPending = true;
    TextView couponDescView;
    private TextView selectedCouponDescView;
    private TextView deductionView;
    /**
     * Coin balance reported with the order, which applyCoupon compares with the amount to pay.
     */
    int totalCoin;
    AnimationDrawable loadingAnimation;
    int statsPageId;
    PayCallback payCallback;
    private ListView couponListView;
    View couponPanel;
    /**
     * Id of the chosen coupon, 0 when none; it is sent with the payment notification.
     */
    int selectedCouponId;
    private View couponSelectLayout;
    Button chargeButton;
    private TextView insufficientHintView;
    /**
     * Coins still missing when the amount to pay exceeds totalCoin; written only in that case and
     * read by ChargeClickListener for the recharge dialog.
     */
    int shortfall;
    private String tradeName;
    private TextView ldCoinHintView;
    private TextView priceView;
    /**
     * Set once the order arrives with at least one coupon; it lets applyCoupon(null) restore the
     * select prompt instead of leaving the no-coupon text.
     */
    private boolean hasCoupons = false;
    /**
     * Null until CreateOrderCallback stores it; updateCoinRate and the recharge dialog read it.
     */
    public CoinPayCreateOrderIdBean.DataBean order;


    public PayDialog(Context context, LdGamePayInfo ldGamePayInfo,PayCallback payCallback) {
        // The dialog theme is looked up by name at runtime.
        super(context, ResourceUtil.getIdentifier(context,"style","KKKDialog"));
        this.payCallback = payCallback;
        // bindViews also starts the order request and shows the dialog, so the constructor returns
        // with the dialog visible.
        bindViews(context, ldGamePayInfo);
        SdkStatusReporter.getInstance().reportPageView("游戏内购页面");
    }

    private void bindViews(Context context, LdGamePayInfo ldGamePayInfo) {
        productId = ldGamePayInfo.productId;
        tradeName = ldGamePayInfo.tradeName;
        View rootView = ResourceUtil.inflateLayout(context, "ld_pay_details_layout", null);

        myCoinsView = (TextView) ResourceUtil.findView(context, "my_ld_coins_tv", rootView);
        TextView commodityNameTv = (TextView) ResourceUtil.findView(context, "commodity_name_tv", rootView);
        couponDescView = (TextView) ResourceUtil.findView(context, "coupon_desc_tv", rootView);
        deductionView = (TextView) ResourceUtil.findView(context, "preferential_price_tv", rootView);
        selectedCouponDescView = (TextView) ResourceUtil.findView(context, "select_coupon_desc_tv", rootView);
        couponSelectLayout = ResourceUtil.findView(context, "selected_coupon_layout", rootView);
        loadingLayout = ResourceUtil.findView(context, "loading_layout", rootView);
        couponPanel = ResourceUtil.findView(context, "coupon_layout", rootView);
        couponListView = (ListView) ResourceUtil.findView(context, "coupon_listview", rootView);
        priceView = (TextView) ResourceUtil.findView(context, "currency_and_price_tv", rootView);

        commodityNameTv.setText(tradeName);
        priceView.setText(ldGamePayInfo.commodityPrice);

        ImageView loadingImageView = (ImageView) ResourceUtil.findView(context, "create_order_loading_img", rootView);
        // The image's drawable must be an AnimationDrawable; it is started and stopped as the
        // loading spinner.
        loadingAnimation = (AnimationDrawable) loadingImageView.getDrawable();

        TextView ldCoinPayTv = (TextView) ResourceUtil.findView(context, "ld_coin_pay_tv", rootView);
        appendPayText(context, ldCoinPayTv);

        ldCoinHintView = (TextView) ResourceUtil.findView(context, "ld_coin_hint_tv", rootView);
        insufficientHintView = (TextView) ResourceUtil.findView(context, "insufficient_hint_tv", rootView);
        ImageView gameCommodityImg = (ImageView) ResourceUtil.findView(context, "game_commodity_img", rootView);
        if (!CommonUtil.isEmpty(ldGamePayInfo.commodityUrl)) {
            gameCommodityImg.setVisibility(View.VISIBLE);
            Picasso.with(context).load(ldGamePayInfo.commodityUrl)
                    .into(gameCommodityImg);
        }

        chargeButton = (Button)ResourceUtil.findView(context, "charge_btn", rootView);
        chargeButton.setOnClickListener(new ChargeClickListener(this));

        View closeImageBtn = ResourceUtil.findView(context, "cancel_pay_img", rootView);
        closeImageBtn.setOnClickListener(new CancelPayClickListener(this, context));
        ResourceUtil.findView(context, "coupon_back_img", rootView).setOnClickListener(new CouponBackClickListener(this));

        // The order request is sent before the content is set and shown; its callback touches only
        // views bound above, and the spinner appears through LayoutSizeTask while loadPending is
        // true.
        createOrder(ldGamePayInfo);
        setContentView(rootView);
        showWindow();
        // Sizing of the overlays waits for the first layout so the root has a real width and
        // height.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this, rootView));
    }

    private void appendPayText(Context context, TextView ldCoinPayTv) {
        String language = Locale.getDefault().getLanguage();
        String defaultText = ResourceUtil.getString(context, "ld_pay_text");
        // English locales get a fixed word instead of the string resource, and the result is
        // appended after the label's existing text with a space.
        if (language.equals("en")) {
            defaultText = "Payment";
        }
        ldCoinPayTv.setText(ldCoinPayTv.getText().toString() + " " + defaultText);
    }

    /**
     * 支付完成，通知服务器
     */
    final void notifyPayOrder() {
        // The notification is sent first, and the reporting below is wrapped so that an exception
        // in it does not reach the payment flow.
        LdAccountMgr.getInstance().coinPayNotifyOrder(selectedCouponId, productId, orderId, new CoinPayCallback(this));
        try {
            // deductionView holds the coins to pay as set by applyCoupon; if it is still empty,
            // the full order amount is reported.
            String paidCoins = deductionView.getText().toString();
            if(paidCoins.equals("")){paidCoins =String.valueOf(coinBalance);}
            SdkStatusReporter.getInstance().reportPurchase(tradeName, productId, String.valueOf(coinBalance), paidCoins);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建订单
     */
    private void createOrder(LdGamePayInfo ldGamePayInfo) {
        LdAccountMgr.getInstance().createCoinPayOrder(ldGamePayInfo, new CreateOrderCallback(this));
    }

    final void updateCoinRate() {
        // Without a currency logo the rate hint and price keep their previous text.
        if(order.currencyLogo == null){
            return;
        }
        // This price text replaces the commodityPrice shown at bind time, and the hint reads as
        // (price=proportionCoin LD COIN).
        String priceText = order.currencyLogo + CommonUtil.formatAmount(order.proportionAmount);
        ldCoinHintView.setText("（" + priceText + "=" + order.proportionCoin + " LD COIN）");
        priceView.setText(priceText);
    }

    /**
     * 填充优惠券信息
     */
    void setupCoupons(List<CouponBean> couponList) {
        // When the SDK config turns coupons off, the coupon row is left untouched and no listeners
        // are set.
        if (LdAccountMgr.getInstance().getSdkConfig().isCoupon == 0){
            return;
        }
        couponSelectLayout.setVisibility(View.VISIBLE);
        // A null or empty list shows the grey no-coupon text, and tapping the row then only shows
        // a hint.
        if (couponList == null || couponList.isEmpty()) {
            couponDescView.setTextColor(Color.parseColor("#999999"));
            couponDescView.setText(ResourceUtil.getString(getContext(), "ld_no_coupon_hint_text"));
            couponSelectLayout.setOnClickListener(new NoCouponClickListener(this));
            return;
        }
        hasCoupons = true;
        couponDescView.setText(ResourceUtil.getString(getContext(), "ld_please_select_text"));
        couponSelectLayout.setOnClickListener(new CouponOpenClickListener(this));
        // The adapter gets coinBalance, which CreateOrderCallback sets before calling here.
        final CouponAdapter couponAdapter = new CouponAdapter(getContext(), couponList, coinBalance);
        couponListView.setAdapter(couponAdapter);
        couponListView.setOnItemClickListener(new CouponItemClickListener(this, couponList, couponAdapter));
        // After a 200 ms delay, the usable coupon with the lowest amount to pay is selected
        // automatically.
        scheduleAutoSelect(couponList, couponAdapter);
    }

    private void scheduleAutoSelect(List<CouponBean> couponList, CouponAdapter couponAdapter) {
        couponPanel.postDelayed(new CouponAutoSelectTask(this, couponList, couponAdapter), 200);
    }

    void applyCoupon(CouponBean bean) {
        int useLdCoins;
        // With a coupon the amount to pay is its deductionCoin and the row shows the saving: an
        // order amount of 100 with deductionCoin 80 gives 80 to pay and "-20".
        if (bean != null) {
            useLdCoins = bean.deductionCoin;
            deductionView.setText(String.valueOf(useLdCoins));
            selectedCouponDescView.setVisibility(View.VISIBLE);
            selectedCouponDescView.setText(ResourceUtil.getString(getContext(), "ld_selected_text") + "  " + bean.couponDesc);
            couponDescView.setText("-" + (coinBalance - bean.deductionCoin));
            couponDescView.setTextColor(Color.parseColor("#333333"));
        } else {
            // Without a coupon the full order amount is due.
            deductionView.setText(String.valueOf(coinBalance));
            selectedCouponDescView.setVisibility(View.GONE);
            useLdCoins = coinBalance;
            if(hasCoupons){
                couponDescView.setTextColor(Color.parseColor("#333333"));
                couponDescView.setText(ResourceUtil.getString(getContext(), "ld_please_select_text"));
            }
        }
        // Example: totalCoin 50 with 80 to pay gives shortfall 30 and the recharge label, which
        // ChargeClickListener reads to open the recharge dialog.
        if (totalCoin >= useLdCoins) {
            chargeButton.setText(ResourceUtil.getString(getContext(), "ld_immediate_pay_text"));
            insufficientHintView.setText("");
        } else {
            shortfall = useLdCoins - totalCoin;
            insufficientHintView.setText(ResourceUtil.getString(getContext(), "ld_hint_balance_text"));
            chargeButton.setText(ResourceUtil.getString(getContext(), "ld_immediate_recharge_text"));
        }
    }

    void toggleCouponPanel(boolean open) {
        AnimationSet animationSet = new AnimationSet(true);
        // Closing slides from 0 to the panel width, out to the right; opening makes the panel
        // visible first and slides from the width back to 0.
        float startX = 0, endX = couponPanel.getWidth();
        if (open) {
            couponPanel.setVisibility(View.VISIBLE);
            startX = couponPanel.getWidth();
            endX = 0;
        }
        Animation animation = new TranslateAnimation(startX, endX, 0, 0);
        animation.setDuration(300);
        animation.setFillEnabled(true);
        // Fill-after keeps the panel at its end position, and PanelAnimationListener hides it
        // after a close.
        animation.setFillAfter(true);
        animationSet.addAnimation(animation);
        couponPanel.startAnimation(animationSet);
        animationSet.setAnimationListener(new PanelAnimationListener(this, open));
    }

    private void showWindow() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        // Back presses and outside taps are ignored, so the close button and the payment results
        // are what dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        show();
    }
}
