/*
 * Lets a view draw its sticker content scaled onto a supplied canvas.
 */
package com.meltavex.mobile.android.video.edit.coversticker;

import android.graphics.Canvas;

public interface CoverStickerMixer {
    void drawScaled(Canvas canvas);
}
