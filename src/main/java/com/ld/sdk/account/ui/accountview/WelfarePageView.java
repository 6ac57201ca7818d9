/*
 * Builds its ListView in code rather than from a layout and gives it a WelfareAdapter over a new,
 * empty list.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.widget.ListView;

import com.ld.sdk.account.adapter.WelfareAdapter;

import java.util.ArrayList;

/**
 * Welfare page of the user centre: the task list of WelfareAdapter.
 */
public class WelfarePageView extends BaseAccountView {

    public WelfarePageView(Activity activity) {
        super(activity);
        ListView welfareList = new ListView(activity);
        welfareList.setAdapter(new WelfareAdapter(activity, new ArrayList<String>()));
        addView(welfareList);
    }

    @Override
    public String getTitle() {
        return "ld_welfare_text";
    }
}
