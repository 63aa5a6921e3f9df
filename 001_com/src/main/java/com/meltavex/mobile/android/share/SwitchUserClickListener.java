package com.meltavex.mobile.android.share;

import android.content.Intent;
import android.view.View;

import com.meltavex.mobile.android.ui.Login;

/**
 * Switch user: opens the login page with this promotion's extras (and "from"), so the promotion
 * is shared as the account that logs in there; this page closes.
 */
class SwitchUserClickListener implements View.OnClickListener {
    private final BrandPromotion promotion;

    SwitchUserClickListener(BrandPromotion promotion) {
        this.promotion = promotion;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(promotion, Login.class);
        if (promotion.getIntent() != null) {
            intent.putExtras(promotion.getIntent());
        }
        intent.putExtra("from", BrandPromotion.class.getName());
        promotion.startActivity(intent);
        promotion.finish();
    }
}
