package com.meltavex.mobile.android.img;

import android.content.Context;
import android.util.SparseArray;

import com.meltavex.mobile.android.img.recycling.RecyclingLoadImageEngine;

/**
 * 按类型共用ImageLoader；setPause在列表滑动时暂停取图
 */
public class ImageLoaderManager {

    private static final SparseArray<ImageLoader> loaders = new SparseArray<ImageLoader>();

    public static synchronized ImageLoader getImageLoader(int type, Context context) {
        ImageLoader loader = loaders.get(type);
        if (loader == null) {
            loader = new ImageLoader(type);
            loaders.put(type, loader);
        }
        return loader;
    }

    public static ImageLoader get(int type, Context context) {
        return getImageLoader(type, context);
    }

    public static void setPause(boolean pause) {
        ImageLoader.isScrollIdle = !pause;
        if (pause) {
            RecyclingLoadImageEngine.pause();
        } else {
            RecyclingLoadImageEngine.resume();
        }
    }

    public static void setPaused(boolean pause) {
        setPause(pause);
    }
}
