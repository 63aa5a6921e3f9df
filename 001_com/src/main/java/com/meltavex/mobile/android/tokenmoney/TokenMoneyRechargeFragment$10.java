/*
 * Click listener that dismisses a guide overlay by setting the given layout to GONE, so it stops
 * taking space in the layout.
 */
package com.meltavex.mobile.android.tokenmoney;

import android.view.View;

class TokenMoneyRechargeFragment$10 implements View.OnClickListener {
    private TokenMoneyRechargeFragment fragment;
    private View guideLayout;

    TokenMoneyRechargeFragment$10(TokenMoneyRechargeFragment fragment, View guideLayout) {
        this.guideLayout = guideLayout;
    }

    @Override
    public void onClick(View view) {
        this.guideLayout.setVisibility(View.GONE);
    }
}
