/*
 * Forwards a click on its view to the owning UpdateView's performAction.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final UpdateView owner;

    ActionClickListener(UpdateView updateView) {
        owner = updateView;
    }

    @Override
    public void onClick(View view) {
        this.owner.performAction();
    }
}
