/*
 * Runs a recharge screen in three steps: pick a country and a product, pick a payment mode, then
 * pay. Pay configurations load asynchronously and fill a two-column product grid, and a drop-down
 * swaps in another country's products. Choosing a product hides the grid and lists that product's
 * payment modes. Charging creates an order and builds a payment dialog for the returned URL. The
 * order status is then polled on the main thread until the status callback or the dialog sets
 * isStopQuery; on success the supplied click listener gets a view tagged 3000.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.sdk.analytics.AnalyticsTracker;
import com.ld.sdk.account.LdAccountMgr;
import com.ld.sdk.account.adapter.PayChannelAdapter;
import com.ld.sdk.account.adapter.PayModeAdapter;
import com.ld.sdk.account.api.result.OrderStatusBean;
import com.ld.sdk.account.api.result.PayConfBean;
import com.ld.sdk.account.entry.info.PayInfo;
import com.ld.sdk.account.entry.info.PayUrlBean;
import com.ld.sdk.account.listener.PayConfCallback;
import com.ld.sdk.account.listener.PayUrlCallback;
import com.ld.sdk.account.listener.RequestCallback;
import com.ld.sdk.account.ui.dialog.ExitConfirmDialog;
import com.ld.sdk.account.ui.dialog.IntCallback;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

public class RechargeCoinView extends BaseAccountView {

    private View mRechargeLayout;
    private View mSelectRechargeAmountLayout;
    private TextView mRechargeAmountTv;
    private ListView mRechargeModeList;
    View mDropDownLayout;
    TextView mCountryAreaTv;

    PayChannelAdapter ldBitAdapter;
    View mCountryAreaLayout;
    String mCountryCode;

    PayModeAdapter mRechargeModeAdapter;
    View.OnClickListener mListener;
    /**
     * Created lazily on the main looper on the first successful order and reused for later ones,
     * so polling runs on the UI thread.
     */
    Handler mWorkHandler;
    /**
     * Id of the latest created order; each polling tick queries this id.
     */
    String mOrderId;
    ExitConfirmDialog mPayH5PageDialog;
    Activity context;
    /**
     * Shared stop flag: set by the status callback, the dialog callback and each new order, and
     * read by the polling runnable on its next tick.
     */
    boolean isStopQuery;

    /**
     * Receives each polling response; any status containing neither SUCCESS nor FAIL, such as a
     * pending one, changes nothing, so polling goes on.
     */
    RequestCallback<OrderStatusBean> requestCallback = new RequestCallback<OrderStatusBean>() {

        @Override
        public void callback(OrderStatusBean bean) {
            if (bean != null && bean.isSuccess()) {

                if (bean.data.orderStatus.contains("SUCCESS") || bean.data.orderStatus.contains("FAIL")) {
                    // On failure the server's own message is shown, and isSuccess is not set.
                    if (bean.data.orderStatus.contains("FAIL"))
                        LdToastUitl.ToastMessage(context, bean.msg);
                    else {
                        isSuccess = true;
                        LdToastUitl.ToastMessage(context, ResourceUtil.getString(getContext(), "ld_recharge_success_text"));
                    }
                    // The polling runnable sees this on its next tick, stops re-posting itself,
                    // and only then notifies the listener if isSuccess is true.
                    isStopQuery = true;
                    mPayH5PageDialog.dismiss();
                }
            }
        }

    };
    /**
     * Declared after requestCallback but read only from callbacks, so its initial false is set
     * before any of them run.
     */
    boolean isSuccess = false;

    public RechargeCoinView(Activity context, View.OnClickListener listener) {
        super(context);
        initView(context, listener);
    }

    public void initView(Activity context, View.OnClickListener listener) {
        this.context = context;
        this.mListener = listener;
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflates straight into this view, so the lookups below search the inflated tree through
        // the returned root.
        View view = inflater.inflate(ResourceUtil.getIdentifier(context, "layout", "ld_recharge_coin_layout"), this);

        mRechargeLayout = ResourceUtil.findView(context, "recharge_layout", view);

        mRechargeModeList = (ListView) ResourceUtil.findView(context, "recharge_mode_list", view);
        mRechargeAmountTv = (TextView) ResourceUtil.findView(context, "recharge_amount_tv", view);
        mDropDownLayout = ResourceUtil.findView(context, "drop_down_layout", view);
        mCountryAreaTv = (TextView) ResourceUtil.findView(context, "country_area_tv", view);
        mCountryAreaLayout = ResourceUtil.findView(context, "country_area_layout", view);
        GridView select_recharge_amount = (GridView) ResourceUtil.findView(context, "customize_money", view);
        select_recharge_amount.setNumColumns(2);
        mSelectRechargeAmountLayout = ResourceUtil.findView(context, "select_recharge_amount_layout", view);

        ldBitAdapter = new PayChannelAdapter(context);
        select_recharge_amount.setAdapter(ldBitAdapter);

        Button placeOrder_btn = (Button) ResourceUtil.findView(context, "place_order_btn", view);
        placeOrder_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPayModeLayout();

            }
        });
        Button charge_btn = (Button) ResourceUtil.findView(context, "charge_btn", view);
        charge_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onCharge(context);

            }
        });

        AnalyticsTracker.getInstance().trackEvent("进入充值中心页面");
        // Asynchronous; until it answers, the grid is empty and the drop-down has no click
        // handler.
        loadRechargeModeList(context);
    }

    private void loadRechargeModeList(Context context) {
        LdAccountMgr.getInstance().getPayConfList(new PayConfCallback() {
            @Override
            public void callback(List<PayConfBean.DataBean> data) {

                // A null or empty list leaves the screen unfilled, with no message shown.
                if (data != null) {

                    if (data.size() > 0) {
                        showSpinner(data);
                    }

                }
            }
        });
    }

    /**
     * The first configuration is the default country; the drop-down replaces the products,
     * currency logo and region code with the chosen entry's.
     */
    final void showSpinner(List<PayConfBean.DataBean> dataBeansList) {
        PayConfBean.DataBean dataBean = dataBeansList.get(0);
        ldBitAdapter.setItems(dataBean.payChannelProductVos, dataBean.currencyLogo, -1);
        // Read later by onCharge as the order's region code, so it must change with the shown
        // country name.
        mCountryCode = dataBean.countryCode;
        mCountryAreaTv.setText(dataBean.countryName);
        mDropDownLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DropDownWindow().show(context, mCountryAreaLayout, dataBeansList,
                        new IntCallback() {

                            @Override
                            public void callback(int position) {

                                PayConfBean.DataBean dataBean = dataBeansList.get(position);
                                mCountryCode = dataBean.countryCode;
                                mCountryAreaTv.setText(dataBean.countryName);
                                ldBitAdapter.setItems(dataBean.payChannelProductVos, dataBean.currencyLogo, -1);

                            }
                        });

            }
        });
    }

    /**
     * Returns true only when it switched from the payment-mode layout back to the product grid;
     * returns false if the grid was already shown.
     */
    public boolean showSelect() {
        if (mSelectRechargeAmountLayout.getVisibility() == View.GONE) {
            mSelectRechargeAmountLayout.setVisibility(View.VISIBLE);
            mRechargeLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    final void showPayModeLayout() {
        // With an empty selected-coin string the user gets a toast and the layout does not change.
        if (ldBitAdapter.getSelectedCoin().equals("")) {
            LdToastUitl.ToastMessage(context, ResourceUtil.getString(context, "ld_select_product_text"));
            return;
        }
        AnalyticsTracker.getInstance().trackSelection(ldBitAdapter.getSelectedCoin());
        mRechargeAmountTv.setText(ldBitAdapter.getSelectedCoin());
        mSelectRechargeAmountLayout.setVisibility(View.GONE);
        mRechargeLayout.setVisibility(View.VISIBLE);
        // A new adapter is built from the selected product's configurations on each visit, and
        // onCharge reads its selected item.
        mRechargeModeAdapter = new PayModeAdapter(context, ldBitAdapter.getSelectedConfigs(), false);
        mRechargeModeList.setAdapter(mRechargeModeAdapter);
        mRechargeModeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mRechargeModeAdapter.setSelectedPosition(position);

            }
        });
    }

    final void onCharge(final Activity context) {
        // Null when no payment mode row has been clicked, which stops here with a toast.
        PayConfBean.DataBean.PayChannelProductVosBean.PayChannelConfigVosBean config = mRechargeModeAdapter.getSelectedItem();
        if (config == null) {
            LdToastUitl.ToastMessage(context, ResourceUtil.getString(context, "ld_please_select_pay_mode_text"));
            return;
        }
        PayInfo payInfo = new PayInfo();
        payInfo.payChannelConfId = config.id;
        payInfo.payCurrency = config.myCurrency;
        payInfo.productName = "pay ldbit";
        payInfo.productId = ldBitAdapter.getSelectedId();

        // Comes from the country currently shown, set in showSpinner or by the drop-down.
        payInfo.regionCode = mCountryCode;
        LdAccountMgr.getInstance().createOrder(payInfo, new PayUrlCallback() {

            @Override
            public void success(PayUrlBean payUrlBean) {
                // Stored in a field so each polling tick queries the order created last.
                mOrderId = payUrlBean.orderId;
                // Reset for each new order so a finished earlier order does not stop polling for
                // this one, nor count as its success.
                isStopQuery = false;
                isSuccess = false;
                showPayWebView(payUrlBean.payUrl);
                if (mWorkHandler == null)
                    mWorkHandler = new Handler(Looper.getMainLooper());
                // Poll the order status until the payment ends, then notify the listener on success.
                mWorkHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isStopQuery) {
                            if (isSuccess) {
                                // The listener receives a throwaway view with tag 3000 through
                                // performClick, on the main thread.
                                View view = new View(context);
                                view.setOnClickListener(mListener);
                                view.setTag(Integer.valueOf(3000));
                                view.performClick();
                            }
                        } else {
                            LdAccountMgr.getInstance().queryOrder(mOrderId, requestCallback);
                            mWorkHandler.postDelayed(this, 1500);
                        }

                    }
                }, 3000);

            }

            @Override
            public void fail(String message) {
                LdToastUitl.ToastMessage(context, message);

            }
        });
        // Runs right after createOrder is called, whatever the order's later outcome; the price is
        // passed twice, once in first place and once in fifth.
        AnalyticsTracker.getInstance().trackOrder(String.valueOf(config.price), config.countryCode,
                config.payChannelType, ldBitAdapter.getSelectedCurrency(),
                String.valueOf(config.price), String.valueOf(config.discountPrice));
    }

    final void showPayWebView(String url) {
        // The dialog's result also ends polling: 0 counts as paid and any other value as not paid,
        // so the listener fires only for 0.
        mPayH5PageDialog = new ExitConfirmDialog(context, url, new IntCallback() {
            @Override
            public void callback(int result) {
                isStopQuery = true;
                isSuccess = result == 0;

            }
        });
    }

    @Override
    public String getTitle() {
        // Returns a resource name rather than display text.
        return "ld_recharge_center_text";
    }

    @Override
    public boolean isNeedBack() {
        // Always true for this screen.
        return true;
    }

    @Override
    public void resetView() {

    }

}
