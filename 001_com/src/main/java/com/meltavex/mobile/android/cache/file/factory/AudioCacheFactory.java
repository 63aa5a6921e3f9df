/*
 * Lazily builds one FileCacheProvider for audio and keeps it in a static field shared by every
 * accessor. Whichever accessor runs first decides which context creates it. Later calls return
 * that same instance and ignore their argument.
 */
package com.meltavex.mobile.android.cache.file.factory;

import android.content.Context;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.cache.file.FileCacheProvider;

import java.util.Objects;

public class AudioCacheFactory {
    public final String className = "com.meltavex.mobile.android.cache.file.factory.AudioCacheFactory";

    private static FileCacheProvider cacheProvider;

    private static final String CACHE_DIR_NAME = "audio";
    /**
     * 200 * 1024 * 1024 = 209,715,200 bytes, or 200 MB.
     */
    private static final long MAX_SIZE_BYTES = 200 * 1024 * 1024;
    private static final long MAX_FILE_COUNT = 200;
    /**
     * Seven days is 604,800,000 ms. The int product stays below Integer.MAX_VALUE, so it does not
     * overflow before widening to long.
     */
    private static final long MAX_AGE_MILLIS = 7 * 24 * 60 * 60 * 1000;

    public static final FileCacheProvider getDefaultProvider() {
        if (cacheProvider != null) {
            return cacheProvider;
        }
        // Throws NullPointerException if the application context is not yet available, so no
        // provider is built without one.
        Objects.requireNonNull(RenrenApplication.getContext());
        cacheProvider = new FileCacheProvider(RenrenApplication.getContext().getApplicationContext(), CACHE_DIR_NAME, MAX_SIZE_BYTES, MAX_FILE_COUNT, MAX_AGE_MILLIS);
        return cacheProvider;
    }

    public static final FileCacheProvider getProvider() {
        return getDefaultProvider();
    }

    public static final FileCacheProvider getProvider(Context context) {
        if (cacheProvider == null) {
            cacheProvider = new FileCacheProvider(context, CACHE_DIR_NAME, MAX_SIZE_BYTES, MAX_FILE_COUNT, MAX_AGE_MILLIS);
        }
        return cacheProvider;
    }
}
