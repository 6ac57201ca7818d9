/*
 * Applies a tapped country from the recharge dialog's country list: it marks the row selected,
 * reloads amounts and channels through applyPayConf, then closes the list.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.ld.sdk.account.adapter.CountryAreaAdapter;

class CountryItemClickListener implements AdapterView.OnItemClickListener{
    final CountryAreaClickListener parent;
    final CountryAreaAdapter adapter;

    CountryItemClickListener(CountryAreaClickListener parent,CountryAreaAdapter adapter){
        this.parent = parent;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.adapter.setSelectedPosition(position);

        // The position indexes payConfigVos directly, since the adapter was built from that same
        // list.
        this.parent.dialog.applyPayConf(position);
        // Also restores the main title, so the back button once again closes the whole dialog.
        this.parent.dialog.resetSelection();
    }
}
