/*
 * Keeps decoded like bitmaps in memory, keyed by integer, under a size budget counted in
 * kilobytes, and hides recycled bitmaps on lookup.
 */
package com.meltavex.mobile.android.like.type;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.meltavex.mobile.android.publisher.photo.UploadImageLoader;
import com.meltavex.mobile.android.utils.Methods;

public class LikeCache {
    public static final String TAG = "LikeCache";
    /**
     * maxSize 1024 is counted in the units sizeOf returns, which are KB, so about 1 MB of bitmaps
     * is held before the least recently used entries are evicted.
     */
    private static final LruCache<Integer, Bitmap> cache = new LruCache<Integer, Bitmap>(1024) {
        @Override
        protected int sizeOf(Integer key, Bitmap value) {
            int bitmapSize = UploadImageLoader.getBitmapSize(value) / 1024;//转成KB
            Methods.logInfo(TAG, "bitmapSize=" + bitmapSize);
            // A bitmap under 1024 bytes would weigh 0 and never count toward the budget, so the
            // weight is clamped to 1. If getBitmapSize returns 480000, the weight is 468.
            return bitmapSize == 0 ? 1 : bitmapSize;//最小为1
        }

        @Override
        protected void entryRemoved(boolean evicted, Integer key, Bitmap oldValue, Bitmap newValue) {
            Methods.logInfo(TAG, "oldValue Removed size:" + UploadImageLoader.getBitmapSize(oldValue));
        }
    };

    public static void putBitmap(Integer key, Bitmap bitmap) {
        if (cache != null && bitmap != null && !bitmap.isRecycled())
            cache.put(key, bitmap);
    }

    public static Bitmap getBitmap(Integer key) {
        Bitmap bitmap = cache.get(key);
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        return null;
    }

    public static void clear() {
        cache.evictAll();
    }
}
