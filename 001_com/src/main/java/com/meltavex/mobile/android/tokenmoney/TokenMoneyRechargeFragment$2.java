/*
 * Click listener that opens ConsumeListFragment from the fragment's activity, passing null as the
 * second argument.
 */
package com.meltavex.mobile.android.tokenmoney;

import android.view.View;

class TokenMoneyRechargeFragment$2 implements View.OnClickListener {
    private TokenMoneyRechargeFragment fragment;

    TokenMoneyRechargeFragment$2(TokenMoneyRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ConsumeListFragment.launch(this.fragment.activity, null);
    }
}
