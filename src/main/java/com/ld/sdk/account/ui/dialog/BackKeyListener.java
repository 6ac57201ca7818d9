/*
 * Closes the pay result dialog on a single back-key release, first reporting false with two empty
 * strings to its callback when one is set.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final PayResultDialog dialog;

    BackKeyListener(PayResultDialog dialog)  {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode== KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0 && event.getAction()==
                KeyEvent.ACTION_UP) {
            if (this.dialog.callback!=null){
                this.dialog.callback.callback(false,"","");
            }
            this.dialog.dismiss();
            // Returning true consumes the release so default back handling does not also run;
            // other keys and actions return false and pass through.
            return  true;
        }
        return  false;
    }
}
