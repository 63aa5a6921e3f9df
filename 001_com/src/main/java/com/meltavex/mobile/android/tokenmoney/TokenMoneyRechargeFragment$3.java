package com.meltavex.mobile.android.tokenmoney;

/**
 * Switches the page to its error state: refresh button visible, content and scroll view gone. Each
 * view changes only if it is not already in that state.
 */
class TokenMoneyRechargeFragment$3 implements Runnable {
    private TokenMoneyRechargeFragment fragment;

    TokenMoneyRechargeFragment$3(TokenMoneyRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if(this.fragment.refreshButton.getVisibility() == 8) {
            this.fragment.refreshButton.setVisibility(0);
        }

        if(this.fragment.contentContainer.getVisibility() == 0) {
            this.fragment.contentContainer.setVisibility(8);
        }

        if(this.fragment.mScrollView.getVisibility() == 0) {
            this.fragment.mScrollView.setVisibility(8);
        }
    }
}
