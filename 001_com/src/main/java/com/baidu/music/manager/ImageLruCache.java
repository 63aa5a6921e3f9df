/*
 * Serves as the memory cache, mapping request digests to softly held Images. When the base class
 * hands an entry to recycleEldestEntry, the Image, unless the garbage collector already dropped
 * it, is asked to recycle, which waits while any view still shows it.
 */
package com.baidu.music.manager;

import com.baidu.java.LruCache2;
import com.baidu.music.util.LogUtil;

import java.lang.ref.SoftReference;

class ImageLruCache extends LruCache2<String, SoftReference<Image>> {

    ImageLruCache(ImageManager manager, int maxSize, int softSize) {
        super(maxSize, softSize);
        imageManager = manager;
    }

    @Override
    public void recycleEldestEntry(SoftReference<Image> value) {
        if (value == null)
            return;

        Image img = value.get();
        if (img == null)
            return;

        LogUtil.d("ImageManager", "remove from cache digest : " + img.getDigest());

        img.recycle();
    }

    final ImageManager imageManager;
}
