/*
 * On a jump from a message, clears isSuccess before closing, so the dismiss listener reports
 * false.
 */
package com.ld.sdk.account.ui.dialog;

import com.ld.sdk.account.adapter.MsgJumpListener;

class MsgDialogCallback implements MsgJumpListener {
    final MsgDialog dialog;

    MsgDialogCallback(MsgDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onJump() {
        dialog.isSuccess=false;
        this.dialog.close();
    }
}
