/*
 * Switches the recharge dialog into amount-picking mode when tapped: it sets the select-amount
 * title and shows the amount grid, which resetSelection hides again.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

import com.ld.sdk.common.util.ResourceUtil;

class AmountClickListener implements View.OnClickListener {
    final RechargeDialog dialog;

    AmountClickListener(RechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.titleTv.setText(ResourceUtil.getString(dialog.getContext(),"ld_select_amount_text"));
        dialog.amountGrid.setVisibility(View.VISIBLE);
    }
}
