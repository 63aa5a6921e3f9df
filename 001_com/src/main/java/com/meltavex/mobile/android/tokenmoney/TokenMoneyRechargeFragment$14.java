/*
 * Click listener for leaving the recharge screen: it hides the soft keyboard attached to the
 * custom amount input, then pops the fragment off the host activity.
 */
package com.meltavex.mobile.android.tokenmoney;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class TokenMoneyRechargeFragment$14 implements View.OnClickListener {
    private TokenMoneyRechargeFragment fragment;

    TokenMoneyRechargeFragment$14(TokenMoneyRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before the pop, while the input view is still attached.
        Methods.hideSoftInput(this.fragment.customAmountInput);
        this.fragment.getActivity().popFragment();
    }
}
