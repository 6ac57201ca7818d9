/*
 * Closes the saved-accounts list when its surrounding container is tapped. While the container is
 * visible, toggleAccountList(false) takes the hide branch.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;

class AccountListToggleListener implements View.OnClickListener
{
    final LoginAccountView owner;
    
    AccountListToggleListener(final LoginAccountView owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onClick(final View view) {
        owner.toggleAccountList(false);
    }
}
