// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.image.component): a two-level
// image cache - decoded images in memory (LRU, sized as a share of the heap) and the fetched bytes
// as files in a disk folder, one file per key.
package com.baidu.music.image.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCache {

    public static class ImageCacheParams {
        final File diskCacheDir;
        /** memory cache size in KB */
        int memCacheSize = 5 * 1024;

        public ImageCacheParams(Context context, String diskCacheDirectoryName) {
            File base = context.getExternalCacheDir();
            if (base == null) {
                base = context.getCacheDir();
            }
            diskCacheDir = new File(base, diskCacheDirectoryName);
        }

        /** Sets the memory cache to this percentage (1-80) of the heap the app may use. */
        public void setMemCacheSize(int percent) {
            if (percent < 1 || percent > 80) {
                throw new IllegalArgumentException("setMemCacheSize - percent must be between 1 and 80");
            }
            memCacheSize = Math.round(percent / 100f * Runtime.getRuntime().maxMemory() / 1024);
        }
    }

    private final LruCache<String, BitmapDrawable> mMemoryCache;
    private final File mDiskDir;

    public ImageCache(ImageCacheParams params) {
        mDiskDir = params.diskCacheDir;
        mMemoryCache = new LruCache<String, BitmapDrawable>(Math.max(1, params.memCacheSize)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                int bytes = value.getBitmap() == null ? 0 : value.getBitmap().getByteCount();
                return Math.max(1, bytes / 1024);
            }
        };
    }

    public BitmapDrawable getBitmapFromMemCache(String key) {
        return key == null ? null : mMemoryCache.get(key);
    }

    public void addBitmapToMemCache(String key, BitmapDrawable drawable) {
        if (key != null && drawable != null) {
            mMemoryCache.put(key, drawable);
        }
    }

    /** The disk file that holds this key's bytes (it may not exist yet). */
    public File getDiskCacheFile(String key) {
        return new File(mDiskDir, hashKey(key));
    }

    public synchronized void addToDiskCache(String key, byte[] data) throws IOException {
        if (!mDiskDir.exists() && !mDiskDir.mkdirs()) {
            throw new IOException("can't create " + mDiskDir);
        }
        FileOutputStream out = new FileOutputStream(getDiskCacheFile(key));
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    /** Empties the memory cache and deletes the disk files. */
    public synchronized void clearCache() {
        mMemoryCache.evictAll();
        File[] files = mDiskDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /** Files are written whole as they come, so there is nothing buffered to write out. */
    public void flush() {
    }

    /** Releases the memory cache; the disk files stay for the next session. */
    public void close() {
        mMemoryCache.evictAll();
    }

    static String hashKey(String key) {
        return Integer.toHexString(key.hashCode()) + "_" + Integer.toHexString(key.length());
    }
}
