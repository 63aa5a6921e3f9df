/*
 * Keeps an LRU store of up to ten icon bitmaps keyed by an int, each non-null bitmap counting as
 * one entry. Evicted bitmaps are recycled, and get drops any entry whose bitmap is already
 * recycled.
 */
package com.meltavex.mobile.android.live.comment;

import android.graphics.Bitmap;
import android.util.LruCache;

public class LevelIconCache {
    public LruCache<Integer, Bitmap> bitmapCache = new LruCache<Integer, Bitmap>(10) {
        @Override
        protected void entryRemoved(boolean evicted, Integer key, Bitmap oldValue, Bitmap newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            // Only eviction, including clear's evictAll, recycles; the remove call in get and
            // replacement by put leave the bitmap as it is.
            if (evicted && oldValue != null && !oldValue.isRecycled()) {
                oldValue.recycle();
            }
        }

        @Override
        protected int sizeOf(Integer key, Bitmap value) {
            if (value != null) {
                return 1;
            } else {
                return 0;
            }
        }
    };

    public void put(int key, Bitmap bitmap) {
        bitmapCache.put(key, bitmap);
    }

    public void clear() {
        bitmapCache.evictAll();
    }

    public Bitmap get(int key) {
        Bitmap bitmap = bitmapCache.get(key);
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        } else {
            bitmapCache.remove(key);
            return null;
        }
    }
}
