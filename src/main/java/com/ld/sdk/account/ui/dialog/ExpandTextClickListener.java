/*
 * Toggles RechargeDialog's payment channel list between expanded and collapsed, using the current
 * text of expandTv as the state. Expanding hides the top layout and shows the retract label with
 * an up arrow. Collapsing scrolls the list back to the top, shows the top layout, restores the
 * expand label and down arrow, and notifies the adapter.
 */
package com.ld.sdk.account.ui.dialog;

import android.os.Build;
import android.view.View;

import com.ld.sdk.common.util.ResourceUtil;

/**
 * 展开/收起点击监听
 */
class ExpandTextClickListener implements View.OnClickListener {
    final RechargeDialog dialog;

    ExpandTextClickListener(RechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A label equal to the retract string means the list is currently expanded, so this tap
        // collapses it.
        if (dialog.expandTv.getText().toString().equals(ResourceUtil.getString(dialog.getContext(), "ld_retract_text"))) {
            // AbsListView.scrollListBy exists only from API 19, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                dialog.modeList.scrollBy(0, 0);
                dialog.modeList.scrollTo(0, 0);
                dialog.modeList.scrollListBy(0);
            }
            dialog.topLayout.setVisibility(View.VISIBLE);
            dialog.expandTv.setText(ResourceUtil.getString(dialog.getContext(), "ld_expand_text"));
            dialog.downImg.setImageResource(ResourceUtil.getIdentifier(dialog.getContext(), "drawable", "ld_login_register_arrow_down"));
            dialog.payChannelAdapter.onListCollapsed();
        } else {
            dialog.topLayout.setVisibility(View.GONE);
            dialog.expandTv.setText(ResourceUtil.getString(dialog.getContext(), "ld_retract_text"));
            dialog.downImg.setImageResource(ResourceUtil.getIdentifier(dialog.getContext(), "drawable", "ld_login_register_arrow_up"));
        }
    }
}
