/*
 * Click listener for the dialog's confirming button: it dismisses the dialog first and then starts
 * OneYuanFirstChargeActivity from the fragment, using the fragment's activity as the intent
 * context.
 */
package com.meltavex.mobile.android.tokenmoney;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class TokenMoneyRechargeFragment$13 implements View.OnClickListener {
    private TokenMoneyRechargeFragment fragment;
    private Dialog dialog;

    TokenMoneyRechargeFragment$13(TokenMoneyRechargeFragment fragment,
            Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        Intent intent = new Intent(this.fragment.activity, OneYuanFirstChargeActivity.class);
        this.fragment.startActivity(intent);
    }
}
