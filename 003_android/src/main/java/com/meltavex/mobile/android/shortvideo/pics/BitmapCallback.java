package com.meltavex.mobile.android.shortvideo.pics;

import android.graphics.Bitmap;

/**
 * Told when the thumbnail for a key has been loaded; may be called on the loading thread.
 */
public interface BitmapCallback {
    void onBitmapReady(String key, Bitmap bitmap);
}
