package com.meltavex.mobile.android.share;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The emotion button: shows the emotion panel in place of the keyboard (and starts its
 * animation), or hides it and brings the keyboard back.
 */
class EmotionButtonClickListener implements View.OnClickListener {
    private final BrandPromotion promotion;

    EmotionButtonClickListener(BrandPromotion promotion) {
        this.promotion = promotion;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) promotion.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (promotion.emotionPanel.getVisibility() == View.VISIBLE) {
            promotion.emotionPanel.setVisibility(View.GONE);
            if (promotion.animThread != null && promotion.animThread.isAlive()) {
                promotion.animThread.interrupt();
            }
            promotion.commentEdit.requestFocus();
            imm.showSoftInput(promotion.commentEdit, 0);
        } else {
            imm.hideSoftInputFromWindow(promotion.commentEdit.getWindowToken(), 0);
            promotion.emotionPanel.setVisibility(View.VISIBLE);
            promotion.emotionLoaded = true;
            BrandPromotion.startEmotionAnimation(promotion);
        }
    }
}
