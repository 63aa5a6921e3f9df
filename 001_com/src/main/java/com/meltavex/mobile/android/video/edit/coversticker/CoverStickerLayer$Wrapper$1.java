/*
 * Delete-button handler: clearing the layer's sticker empties the wrapper, hides its controls and
 * notifies the layer's event listener.
 */
package com.meltavex.mobile.android.video.edit.coversticker;

import android.view.View;

class CoverStickerLayer$Wrapper$1 implements View.OnClickListener {
    private CoverStickerLayer layer;
    private CoverStickerLayer$Wrapper wrapper;

    CoverStickerLayer$Wrapper$1(CoverStickerLayer$Wrapper wrapper, CoverStickerLayer layer) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View view) {
        this.wrapper.layer.setSticker(null);
    }
}
