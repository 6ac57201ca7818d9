/*
 * Shows the in-game LD COIN recharge dialog for an order's pay configuration, which lists
 * countries, each with coin products, each with pay channels. The constructor builds the views,
 * binds the listener classes, applies country 0, then sizes and shows the window. Amount and
 * country taps update the shared fields selectedIndex, productId, coinAmount and regionCode and
 * rebuild the channel list, and resetSelection closes whichever panel is open. submitOrder turns
 * the current choice into a PayInfo and creates the order.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.sdk.account.LdAccountMgr;
import com.ld.sdk.account.adapter.PayChannelAdapter;
import com.ld.sdk.account.adapter.PayModeAdapter;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.result.CoinPayCreateOrderIdBean;
import com.ld.sdk.account.api.result.OrderStatusBean;
import com.ld.sdk.account.api.result.PayConfBean;
import com.ld.sdk.account.entry.info.PayInfo;
import com.ld.sdk.account.listener.RequestCallback;
import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;
import com.ld.sdk.report.SdkStatusReporter;

import java.util.ArrayList;
import java.util.List;

public class RechargeDialog extends Dialog {
    View topLayout;
    TextView currentChargeTv;
    /**
     * Main page title; BackPayClickListener compares the title text with it to choose between
     * closing the dialog and closing a panel.
     */
    String coinLabel;
    /**
     * Index into the filtered product list passed to amountAdapter, not into the country's full
     * product list.
     */
    int selectedIndex = 0;
    int productId = 0;
    TextView titleTv;
    ListView countryList;
    private TextView areaTv;
    /**
     * Coin target for picking a default product; it starts at coinNum and drops back to minCoin
     * when a tapped cell has no coin text.
     */
    int coinAmount;
    ListView modeList;
    PayChannelAdapter amountAdapter;
    PayModeAdapter payChannelAdapter;
    GridView amountGrid;
    /**
     * Products with fewer coins than this are never offered, because loadAmounts filters them out.
     */
    final int minCoin;
    TextView expandTv;
    ImageView downImg;
    private String currencyLogo;
    private String regionCode;
    String countryName;
    /**
     * Set together with paySuccess by PayResultCallback once the payment page returns.
     */
    boolean callbackReceived;
    private TextView coinHintTv;
    ExitConfirmDialog webDialog;
    Handler handler;
    RequestCallback<OrderStatusBean> orderStatusCallback = new OrderStatusCallback(this);
    boolean paySuccess = false;//订单支付状态
    CoinPayCreateOrderIdBean.DataBean payConf;
    private View expandLayout;
    EntryCallback entryCallback;


    /**
     * payConf must list at least one country, since initViews applies index 0. coinNum serves as
     * both the minimum and the initial coin target.
     */
    public RechargeDialog(Context context, CoinPayCreateOrderIdBean.DataBean payConf, int coinNum, EntryCallback entryCallback) {
        super(context, ResourceUtil.getResourceId(context, "style", "KKKDialog"));
        this.entryCallback = entryCallback;
        this.payConf = payConf;
        minCoin = coinNum;
        coinAmount = coinNum;
        initViews(context);
        SdkStatusReporter.getInstance().reportPage("游戏内购充值界面");
    }

    private void initViews(Context context) {

        coinLabel = ResourceUtil.getString(getContext(), "ld_recharge_text") + " LD COIN";

        View rootView = ResourceUtil.inflateLayout(context, "ld_recharge_dialog_layout", null);
        titleTv = (TextView) ResourceUtil.findView(context, "title_name_tv", rootView);
        TextView coinIconTv = (TextView) ResourceUtil.findView(context, "ld_coin_tv", rootView);
        coinHintTv = (TextView) ResourceUtil.findView(context, "ld_coin_hint_tv", rootView);
        currentChargeTv = (TextView) ResourceUtil.findView(context, "current_charge_count", rootView);
        areaTv = (TextView) ResourceUtil.findView(context, "current_country_area_text", rootView);
        topLayout = ResourceUtil.findView(context, "top_layout", rootView);
        modeList = (ListView) ResourceUtil.findView(context, "recharge_mode_list", rootView);
        amountGrid = (GridView) ResourceUtil.findView(getContext(), "amount_listview", rootView);

        titleTv.setText(coinLabel);
        coinIconTv.setText(coinLabel);

        // Must run before applyPayConf, because updateChannels toggles expandLayout, which is only
        // looked up here.
        bindListeners(context, rootView);

        applyPayConf(0);// 默认选择0

        setContentView(rootView);

        // setupWindow also shows the dialog, so it has to come after setContentView.
        setupWindow();
    }

    /**
     * Switches to the country at index in payConfigVos, so index must be in range. For example,
     * logo "$", amount 1 and coin 100 give "$", the formatted 1, then "=100 LD COIN". longValue
     * drops any fraction of the amount. currencyLogo is set before loadAmounts so that setItems
     * receives the new logo.
     */
    void applyPayConf(int index) {
        PayConfBean.DataBean selectedPayConfig = payConf.payConfigVos.get(index);
        currencyLogo = selectedPayConfig.currencyLogo;
        String result = currencyLogo + CommonUtil.formatAmount(selectedPayConfig.proportionAmount.longValue()) + "=" + (selectedPayConfig.proportionCoin);
        coinHintTv.setText(result + " LD COIN");
        regionCode = selectedPayConfig.countryCode;
        loadAmounts(selectedPayConfig.payChannelProductVos);
        areaTv.setText(selectedPayConfig.countryName);
    }

    /**
     * Picks the first product with coin >= coinAmount. For example, coinAmount 150 with 100, 200
     * and 500 selects index 1. If no product matches, the last one is picked.
     */
    void selectDefaultAmount(List<PayConfBean.DataBean.PayChannelProductVosBean> products) {
        // An empty list leaves selectedIndex, productId and the charge text unchanged.
        for (int i = 0; i < products.size(); i++) {
            PayConfBean.DataBean.PayChannelProductVosBean productInfo = products.get(i);
            if (productInfo.coin >= coinAmount || i == products.size() - 1) {
                selectedIndex = i;
                productId = productInfo.id;
                currentChargeTv.setText(productInfo.coin + "");
                break;
            }
        }
    }

    /**
     * Keeps products with at least minCoin coins, then picks the default among them before handing
     * the list and index to the adapter. For example, minCoin 150 over products of 100, 200 and
     * 500 keeps 200 and 500. The adapter is created once and reused across countries.
     */
    private void loadAmounts(List<PayConfBean.DataBean.PayChannelProductVosBean> products) {
        List<PayConfBean.DataBean.PayChannelProductVosBean> filteredProducts = new ArrayList<>();
        for (PayConfBean.DataBean.PayChannelProductVosBean item : products) {
            if (item.coin >= minCoin) {
                filteredProducts.add(item);
            }
        }
        selectDefaultAmount(filteredProducts);

        if (amountAdapter == null) {
            amountAdapter = new PayChannelAdapter(getContext());
            amountGrid.setAdapter(amountAdapter);
            amountAdapter.setOnItemClickListener(new AmountItemClickListener(this));
        }
        amountAdapter.setItems(filteredProducts, currencyLogo, selectedIndex);

        List<PayConfBean.DataBean.PayChannelProductVosBean.PayChannelConfigVosBean> channels = flattenChannelConfigs(amountAdapter.getItems());
        updateChannels(channels);
    }

    /**
     * Creates the channel adapter on first use. Each update resets the selection to row 0, and the
     * expand toggle appears only with four or more channels, so three channels hide it.
     */
    final void updateChannels(List<PayConfBean.DataBean.PayChannelProductVosBean.PayChannelConfigVosBean> channels) {
        if (payChannelAdapter == null) {
            payChannelAdapter = new PayModeAdapter(getContext(), channels, true);
            modeList.setAdapter(payChannelAdapter);
            modeList.setOnItemClickListener(new PayChannelItemClickListener(this));
        }
        payChannelAdapter.setSelectedPosition(0);
        payChannelAdapter.setItems(channels);

        expandLayout.setVisibility(channels.size() < 4 ? View.GONE : View.VISIBLE);

    }

    /**
     * Returns the channels of the product at selectedIndex, which must be in range for a non-empty
     * list. It first copies that product's price and currency into each config; the returned list
     * is the product's own, so these writes stay on the shared beans.
     */
    final List<PayConfBean.DataBean.PayChannelProductVosBean.PayChannelConfigVosBean> flattenChannelConfigs(List<PayConfBean.DataBean.PayChannelProductVosBean> channels) {
        if (channels.isEmpty()) {
            return new ArrayList<>();
        }

        PayConfBean.DataBean.PayChannelProductVosBean selectedProduct = channels.get(selectedIndex);
        List<PayConfBean.DataBean.PayChannelProductVosBean.PayChannelConfigVosBean> configs = selectedProduct.payChannelConfigVos;
        for (PayConfBean.DataBean.PayChannelProductVosBean.PayChannelConfigVosBean config : configs) {
            config.price = selectedProduct.price;
            config.myCurrency = selectedProduct.currency;
        }
        return configs;
    }

    /**
     * Attaches the amount, country, back, charge and expand listeners, and looks up the expand
     * views that updateChannels relies on.
     */
    private void bindListeners(Context context, View rootView) {
        ResourceUtil.findView(context, "selected_amount_layout", rootView).setOnClickListener(new AmountClickListener(this));

        ResourceUtil.findView(context, "selected_country_area_layout", rootView).setOnClickListener(new CountryAreaClickListener(this, rootView));

        ResourceUtil.findView(context, "back_pay", rootView).setOnClickListener(new BackPayClickListener(this));

        ResourceUtil.findView(context, "charge_btn", rootView).setOnClickListener(new RechargeDialogClickListener(this));

        expandTv = (TextView) ResourceUtil.findView(context, "expand_tv", rootView);
        downImg = (ImageView) ResourceUtil.findView(context, "down_img", rootView);
        expandLayout = (LinearLayout) ResourceUtil.findView(context, "expand_layout", rootView);
        expandLayout.setOnClickListener(new ExpandTextClickListener(this));
    }

    /**
     * 下单并支付
     */
    final void submitOrder() {
        // With no channel selected, the user gets a toast and no order is created.
        PayConfBean.DataBean.PayChannelProductVosBean.PayChannelConfigVosBean channelConfig = payChannelAdapter.getSelectedItem();
        if (channelConfig == null) {
            LdToastUitl.ToastMessage(getContext(), ResourceUtil.getString(getContext(), "ld_please_select_pay_mode_text"));
            return;
        }
        PayInfo payInfo = new PayInfo();
        payInfo.payChannelConfId = channelConfig.id;
        payInfo.payCurrency = channelConfig.myCurrency;
        payInfo.productName = "pay ldbit";
        // productId and regionCode come from the latest amount pick and the latest applyPayConf.
        payInfo.productId = productId;
        payInfo.regionCode = regionCode;
        LdAccountMgr.getInstance().createOrder(payInfo, new PayUrlResultHandler(this));
        // Reports the chosen channel's price, country, type, currency and discount price once the
        // order request has been issued.
        SdkStatusReporter.getInstance().reportPay(String.valueOf(channelConfig.price), channelConfig.countryCode, channelConfig.payChannelType,
                amountAdapter.getSelectedCurrency(), String.valueOf(channelConfig.price), String.valueOf(channelConfig.discountPrice));
    }

    /**
     * Keeps the new payment page dialog in webDialog; its int result goes to PayResultCallback.
     */
    void showWebPage(String payUrl) {
        webDialog = new ExitConfirmDialog(getContext(), payUrl, new PayResultCallback(this));
    }

    /**
     * Hides the country list and amount grid and restores the main title. The null checks matter
     * because the country list is created only on first use.
     */
    final void resetSelection() {
        if (countryList != null) {
            countryList.setVisibility(View.GONE);
        }
        if (amountGrid != null) {
            amountGrid.setVisibility(View.GONE);
        }
        titleTv.setText(coinLabel);
    }

    private void setupWindow() {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Height is heightPixels / 10 in integer arithmetic, then scaled and truncated. For
        // example, landscape 1080 gives 108 * 8.4 = 907, portrait 2400 gives 240 * 5.5 = 1320, and
        // portrait 1920 gives 192 * 6.3 = 1209.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
            layoutParams.height = (int) (displayMetrics.heightPixels / 10 * 8.4);
        } else {
            if (displayMetrics.heightPixels > 1920) {
                layoutParams.height = (int) (displayMetrics.heightPixels / 10 * 5.5); // 竖屏
            } else {
                layoutParams.height = (int) (displayMetrics.heightPixels / 10 * 6.3); // 竖屏
            }

        }
        getWindow().setAttributes(layoutParams);
        // The back key and outside taps do not close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        show();
    }
}
