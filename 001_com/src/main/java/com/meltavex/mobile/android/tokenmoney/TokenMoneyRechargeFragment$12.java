/*
 * Click listener that only dismisses the dialog passed at construction; it does nothing else to
 * the fragment.
 */
package com.meltavex.mobile.android.tokenmoney;

import android.app.Dialog;
import android.view.View;

class TokenMoneyRechargeFragment$12 implements View.OnClickListener {
    private TokenMoneyRechargeFragment fragment;
    private Dialog dialog;

    TokenMoneyRechargeFragment$12(TokenMoneyRechargeFragment fragment,
            Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
