/*
 * Runnable that switches the fragment to its error state: the refresh button is shown, and the
 * content container and scroll view are hidden.
 */
package com.meltavex.mobile.android.tokenmoney;

import android.view.View;

class TokenMoneyRechargeFragment$3 implements Runnable {
    private TokenMoneyRechargeFragment fragment;

    TokenMoneyRechargeFragment$3(TokenMoneyRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Each view is changed only when it is in the opposite state, so repeated runs leave the
        // views as they are.
        if(this.fragment.refreshButton.getVisibility() == View.GONE) {
            this.fragment.refreshButton.setVisibility(View.VISIBLE);
        }

        if(this.fragment.contentContainer.getVisibility() == View.VISIBLE) {
            this.fragment.contentContainer.setVisibility(View.GONE);
        }

        if(this.fragment.mScrollView.getVisibility() == View.VISIBLE) {
            this.fragment.mScrollView.setVisibility(View.GONE);
        }
    }
}
