/*
 * Starts registration on the owning RegisterView with the activity captured at construction when
 * its view is clicked.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;

class ActivityClickListener implements View.OnClickListener {

    final RegisterView owner;
    final Activity activity;

    ActivityClickListener(RegisterView registerView, Activity activity) {
        owner = registerView;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.owner.startRegister(this.activity);
    }
}
