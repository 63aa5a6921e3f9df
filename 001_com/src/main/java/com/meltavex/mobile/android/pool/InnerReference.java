/*
 * Soft reference to a Bitmap that keeps a String key, so a cleared reference taken from its
 * ReferenceQueue still tells which entry it was.
 */
package com.meltavex.mobile.android.pool;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

public class InnerReference extends SoftReference {

    private final String key;

    public InnerReference(String newKey, Bitmap bitmap, ReferenceQueue queue) {
        super(bitmap, queue);
        key = newKey;
    }

    public final String getKey() {
        return key;
    }
}
