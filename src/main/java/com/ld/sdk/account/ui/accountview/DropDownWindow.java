/*
 * Each show call builds a new ListView and a new PopupWindow and keeps neither after the call. The
 * popup is as wide as the anchor, as tall as its content, focusable, and placed just below the
 * anchor.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ld.sdk.account.adapter.CountryAreaAdapter;
import com.ld.sdk.account.api.result.PayConfBean;
import com.ld.sdk.account.ui.dialog.IntCallback;

import java.util.List;

/**
 * Country picker shown under an anchor. A pick sends its index into the list, then the dropdown
 * closes.
 */
public class DropDownWindow {

    public void show(Activity activity, View anchor, List<PayConfBean.DataBean> items, final IntCallback callback) {
        ListView listView = new ListView(activity);
        listView.setAdapter(new CountryAreaAdapter(activity, items));
        // The width is read from anchor.getWidth(), so the anchor must already be laid out; before
        // layout the width is 0.
        final PopupWindow popupWindow = new PopupWindow(listView, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside close the dropdown.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes items exactly as passed in, so the callback can use
                // items.get(position). The callback runs before the popup closes.
                callback.callback(position);
                popupWindow.dismiss();
            }
        });
        popupWindow.showAsDropDown(anchor);
    }
}
