/*
 * Callback raised by CoverStickerLayer after its sticker is cleared.
 */
package com.meltavex.mobile.android.video.edit.coversticker;

public interface CoverStickerLayer$StickerEventListener {
    void onStickerRemoved();
}
