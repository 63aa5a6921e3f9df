package com.meltavex.mobile.android.share;

import android.view.View;

/**
 * Cancel: leaves the promotion without sharing.
 */
class CancelClickListener implements View.OnClickListener {
    private final BrandPromotion promotion;

    CancelClickListener(BrandPromotion promotion) {
        this.promotion = promotion;
    }

    @Override
    public void onClick(View v) {
        promotion.finish();
    }
}
