/*
 * Click handler for the sticker content: a tap brings back the delete button and drag handle when
 * they are hidden, and does nothing while they show.
 */
package com.meltavex.mobile.android.video.edit.coversticker;

import android.view.View;

class CoverStickerLayer$Wrapper$2
implements View.OnClickListener {
    private CoverStickerLayer layer;
    private CoverStickerLayer$Wrapper wrapper;

    CoverStickerLayer$Wrapper$2(CoverStickerLayer$Wrapper wrapper, CoverStickerLayer coverStickerLayer) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View view) {
        // The delete button's visibility serves as the flag for whether the controls are currently
        // showing.
        if (this.wrapper.deleteButton.getVisibility() != View.VISIBLE) {
            this.wrapper.showControls();
        }
    }
}
