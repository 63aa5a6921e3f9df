package com.meltavex.mobile.android.share;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.ui.emotion.ImageAdapter;

/**
 * An emotion picked in the panel: its code goes into the comment at the cursor.
 */
class EmotionItemClickListener implements AdapterView.OnItemClickListener {
    private final BrandPromotion promotion;

    EmotionItemClickListener(BrandPromotion promotion) {
        this.promotion = promotion;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!(parent.getAdapter() instanceof ImageAdapter)) {
            return;
        }
        String code = ((ImageAdapter) parent.getAdapter()).getEmotion(position).getName();
        int start = Math.max(promotion.commentEdit.getSelectionStart(), 0);
        promotion.commentEdit.getText().insert(start, code);
    }
}
