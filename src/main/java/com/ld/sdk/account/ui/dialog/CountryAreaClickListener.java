/*
 * Opens the country picker in the recharge dialog: it sets the country title and shows a list
 * built from payConf.payConfigVos.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;
import android.widget.ListView;

import com.ld.sdk.account.adapter.CountryAreaAdapter;
import com.ld.sdk.common.util.ResourceUtil;

class CountryAreaClickListener implements View.OnClickListener {
    final RechargeDialog dialog;
    final View view;

    CountryAreaClickListener(RechargeDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.dialog.titleTv.setText(ResourceUtil.getString(this.dialog.getContext(),"ld_country_area_text"));
        // The list and its adapter are built on the first click only and reused after that; view
        // is the dialog's root view, where the list is looked up.
        if (this.dialog.countryList ==null) {
            this.dialog.countryList =(ListView) ResourceUtil.findView(this.dialog.getContext(),
                    "country_area_listview",
                    view);
            CountryAreaAdapter adapter = new
                    CountryAreaAdapter(this.dialog.getContext(), this.dialog.payConf.payConfigVos);
            this.dialog.countryList.setAdapter(adapter);
            this.dialog.countryList.setOnItemClickListener(new CountryItemClickListener(this,adapter));
        }
        // resetSelection hides the list again after a pick or a back tap.
        this.dialog.countryList.setVisibility(View.VISIBLE);
    }
}
