/*
 * Caches comment level badges at two levels. Finished badges sit in modelCache, keyed by
 * imageLevel * 1000 + level, and downloaded icons sit in a LevelIconCache keyed by image level.
 * Evicted badge bitmaps are recycled, so the lookups drop entries whose bitmap is gone or whose
 * type tag does not match.
 */
package com.meltavex.mobile.android.live.comment;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.utils.Methods;

public class LevelBitmapCache {


    private LevelIconCache iconCache = new LevelIconCache();
    /**
     * The capacity of 512 counts kilobytes, because sizeOf returns each bitmap's byte count
     * divided by 1024. At three pixels per dp a 105x42 ARGB_8888 badge takes 17640 bytes, or 17
     * units, so about 30 such badges fit.
     */
    public LruCache<Integer, BitmapModel> modelCache = new LruCache<Integer, BitmapModel>(512) {
        @Override
        protected void entryRemoved(boolean evicted, Integer key, BitmapModel oldValue, BitmapModel newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            // Recycling happens only on eviction, which includes evictAll from clear(). remove()
            // and replacement by put pass evicted as false and leave the bitmap alive.
            if (evicted && oldValue != null && !oldValue.getBitmap().isRecycled()) {
                oldValue.getBitmap().recycle();
            }
        }

        @Override
        protected int sizeOf(Integer key, BitmapModel value) {
            if (value != null) {
                return value.getBitmap().getByteCount() / 1024;
            } else {
                return 0;
            }
        }
    };


    private static final String TAG = "LevelBitmapCache";

    /**
     * Converts a fraction of the VM's maximum heap into kilobytes; for example 0.125 of 256 MB
     * gives 32768.
     */
    public static int getCacheSizeKb(float cacheFactor) {
        Methods.logInfo("Runtime.getRuntime().maxMemory() = " + Runtime.getRuntime().maxMemory());
        return Math.round(cacheFactor * Runtime.getRuntime().maxMemory() / 1024.0F);
    }

    /**
     * Returns the entry only if its bitmap is present and not recycled; otherwise it removes the
     * key, which does nothing when the key is absent, and returns null.
     */
    private BitmapModel getCachedModel(int key) {
        Log.d(TAG, "========================>>>>" + modelCache.size());
        BitmapModel model = modelCache.get(key);
        if (model != null) {
            if (model.getBitmap() != null && !model.getBitmap().isRecycled()) {
                Log.d(TAG, "命中");
                return model;
            }
        }
        modelCache.remove(key);
        Log.d(TAG, "未命中");
        return null;
    }

    public void putModel(int imageLevel, int level, BitmapModel model) {
        // The key keeps pairs apart only while level stays below 1000: imageLevel 3 with level 25
        // gives 3025.
        putModelByKey(imageLevel * 1000 + level, model);
    }

    public void putModelByKey(int key, BitmapModel model) {
        modelCache.put(key, model);
    }

    public void clear() {
        modelCache.evictAll();
        iconCache.clear();
    }

    public Bitmap getIcon(int level) {
        return iconCache.get(level);
    }

    /**
     * A cached badge with a different type tag is removed, without recycling, and reported as a
     * miss, so type 0 and type 1 badges for the same levels never stand in for each other.
     */
    public BitmapModel getModel(int imageLevel, int level, int type) {
        int key = imageLevel * 1000 + level;
        BitmapModel model = getCachedModel(key);
        if (model != null) {
            if (model.type == type) {
                return model;
            } else {
                modelCache.remove(key);
                return null;
            }
        } else {
            return model;
        }
    }

    public void putIcon(int level, Bitmap newIconBitmap) {
        iconCache.put(level, newIconBitmap);
    }
}
