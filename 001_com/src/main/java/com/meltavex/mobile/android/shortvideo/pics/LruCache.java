package com.meltavex.mobile.android.shortvideo.pics;

/**
 * Memory cache of the short video thumbnails; subclasses size entries (sizeOf) and hear evictions
 * (entryRemoved).
 */
public class LruCache<K, V> extends android.util.LruCache<K, V> {

    public LruCache(int maxSize) {
        super(maxSize);
    }
}
