package com.meltavex.mobile.android.cache.image;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.meltavex.mobile.android.cache.file.FileCacheProvider;
import com.meltavex.mobile.android.cache.lru.LruCacheStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Clearing the image caches (the feed list does it on low memory and when it closes) empties their
 * memory part.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    @Test
    public void clearEmptiesTheMemoryCache() {
        LruCacheStrategy memory = new LruCacheStrategy(10, 10) {
            @Override
            public int computeSize(Object key, Object value) {
                return 1;
            }
        };
        ImageCache cache = new ImageCache(memory,
                new FileCacheProvider(RuntimeEnvironment.getApplication(), "image-cache-test", 0, 0, 0));
        cache.putMemory("avatar", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        assertNotNull(cache.getMemory("avatar"));

        ImageCache.clear();

        assertNull(cache.getMemory("avatar"));
    }
}
