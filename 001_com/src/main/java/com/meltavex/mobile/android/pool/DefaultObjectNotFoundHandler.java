/*
 * Handler that finds nothing: getBitmap always returns null, and loadBitmap calls getBitmap.
 */
package com.meltavex.mobile.android.pool;

import android.graphics.Bitmap;

public class DefaultObjectNotFoundHandler implements ObjectNotFoundHandler {

    @Override
    public final Bitmap getBitmap(String url) {
        return null;
    }

    @Override
    public Bitmap loadBitmap(String key) {
        return getBitmap(key);
    }

}
