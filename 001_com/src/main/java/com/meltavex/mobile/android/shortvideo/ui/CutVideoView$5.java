/*
 * Thumbnail bitmap cache sized in bytes, where each entry counts rowBytes times height. A
 * 4194304-byte capacity therefore holds, for example, 46 bitmaps of 800 row bytes by 112 rows, at
 * 89600 bytes each.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.graphics.Bitmap;

import com.meltavex.mobile.android.shortvideo.pics.LruCache;

class CutVideoView$5 extends LruCache<String, Bitmap> {
    private CutVideoView outerView;

    CutVideoView$5(CutVideoView outerView, int maxSize) {
        super(4194304);
    }

    private static int sizeOfBitmap(Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    protected final int sizeOf(String key, Bitmap value) {
        return sizeOfBitmap(value);
    }

    /**
     * Nothing is done with removed or evicted bitmaps.
     */
    @Override
    protected final void entryRemoved(boolean evicted, String key,
                                Bitmap oldValue, Bitmap newValue) {
    }
}
