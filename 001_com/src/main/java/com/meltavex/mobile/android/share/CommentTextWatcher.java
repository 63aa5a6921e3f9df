package com.meltavex.mobile.android.share;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The comment box: the counter shows how much of the 140 characters is used.
 */
class CommentTextWatcher implements TextWatcher {
    private static final int MAX_LENGTH = 140;

    private final BrandPromotion promotion;

    CommentTextWatcher(BrandPromotion promotion) {
        this.promotion = promotion;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s == null ? 0 : s.length();
        promotion.editCounter.setText(length + " / " + MAX_LENGTH);
    }
}
