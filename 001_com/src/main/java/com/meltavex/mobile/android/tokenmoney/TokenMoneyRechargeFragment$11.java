/*
 * Click listener that opens OneYuanFirstChargeActivity, building the intent with the fragment's
 * activity field as context and starting it through the fragment itself.
 */
package com.meltavex.mobile.android.tokenmoney;

import android.content.Intent;
import android.view.View;

class TokenMoneyRechargeFragment$11 implements View.OnClickListener {
    private TokenMoneyRechargeFragment fragment;

    TokenMoneyRechargeFragment$11(TokenMoneyRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.activity, OneYuanFirstChargeActivity.class);
        this.fragment.startActivity(intent);
    }
}
