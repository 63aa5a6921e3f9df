/*
 * Wraps ImageFetcher per instance, with a cache built from the given directory and memory size
 * setting, and fade-in turned off. Unlike ImageManager it keeps no singleton: each newInstance
 * call builds its own fetcher and cache, which the caller holds and closes. cancelTask is static
 * because it goes to ImageWorker rather than to a fetcher.
 */
package com.baidu.music.manager;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.baidu.music.image.component.ImageCache.ImageCacheParams;
import com.baidu.music.image.component.ImageFetcher;
import com.baidu.music.image.component.ImageWorker;

public class ImageManager2 {
    /**
     * Every method after construction delegates to this fetcher, so cache and loading settings are
     * shared by all loads through one instance.
     */
    private ImageFetcher mImageFetcher;
    private ImageCacheParams cacheParams;

    private ImageManager2(Context context, String diskCacheDir, int memCacheSizePercent) {
        mImageFetcher = new ImageFetcher(context);

        cacheParams = new ImageCacheParams(context, diskCacheDir);
        cacheParams.setMemCacheSize(memCacheSizePercent);
        mImageFetcher.addImageCache(cacheParams);
        mImageFetcher.setImageFadeIn(false);
    }

    public static void cancelTask(ImageView imageView) {
        ImageWorker.cancelWork(imageView);
    }

    public static ImageManager2 newInstance(Context context, String diskCacheDir,
            int memCacheSizePercent) {
        return new ImageManager2(context, diskCacheDir, memCacheSizePercent);
    }

    public void clearCache() {
        mImageFetcher.clearCache();
    }

    public void closeCache() {
        mImageFetcher.closeCache();
    }

    public void flushCache() {
        mImageFetcher.flushCache();
    }

    public BitmapDrawable getDrawableFromCache(String cacheKey) {
        return mImageFetcher.getBitmapDrawableCache(cacheKey);
    }

    public void loadImage(String data, ImageView imageView) {
        mImageFetcher.loadImage(data, imageView);
    }

    /**
     * loadingResId is set on the fetcher before this load, and the two-argument overload does not
     * reset it.
     */
    public void loadImage(String data, ImageView imageView, int loadingResId) {
        mImageFetcher.setLoadingImage(loadingResId);
        mImageFetcher.loadImage(data, imageView);
    }

    public void setExitTasksEarly(boolean exitTasksEarly) {
        mImageFetcher.setExitTasksEarly(exitTasksEarly);
    }

    public void setPauseWork(boolean pauseWork) {
        mImageFetcher.setPauseWork(pauseWork);
    }

}
