/*
 * Supplies a bitmap for a key on a cache miss; getBitmap just forwards the URL to loadBitmap as
 * that key.
 */
package com.meltavex.mobile.android.pool;

import android.graphics.Bitmap;

public interface ObjectNotFoundHandler {

    Bitmap loadBitmap(java.lang.String key);

    /** 同 loadBitmap: url 即缓存的 key */
    default Bitmap getBitmap(java.lang.String url) {
        return loadBitmap(url);
    }
}
