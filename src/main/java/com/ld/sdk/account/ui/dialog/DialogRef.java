/*
 * Holds a reference to a PayResultDialog, set once at construction.
 */
package com.ld.sdk.account.ui.dialog;

public class DialogRef {

    final PayResultDialog dialog;

    public DialogRef(PayResultDialog dialog){
        this.dialog = dialog;
    }

}
