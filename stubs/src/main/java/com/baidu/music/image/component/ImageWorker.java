// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.image.component): loads images
// into ImageViews off the main thread, through an ImageCache; subclasses say how an image is got.
package com.baidu.music.image.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class ImageWorker {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Map<ImageView, Future<?>> TASKS = new WeakHashMap<ImageView, Future<?>>();

    protected final Context mContext;
    protected ImageCache mImageCache;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private int mLoadingResId;
    private boolean mFadeIn = true;
    private volatile boolean mExitTasksEarly;
    private final Object mPauseLock = new Object();
    private boolean mPauseWork;

    protected ImageWorker(Context context) {
        mContext = context;
    }

    /** The image for this data, fetched or decoded on a worker thread; null when it can't be had. */
    protected abstract Bitmap processBitmap(Object data);

    public void addImageCache(ImageCache.ImageCacheParams params) {
        mImageCache = new ImageCache(params);
    }

    public void setLoadingImage(int resId) {
        mLoadingResId = resId;
    }

    public void setImageFadeIn(boolean fadeIn) {
        mFadeIn = fadeIn;
    }

    public void setExitTasksEarly(boolean exitTasksEarly) {
        mExitTasksEarly = exitTasksEarly;
        setPauseWork(false);
    }

    public void setPauseWork(boolean pauseWork) {
        synchronized (mPauseLock) {
            mPauseWork = pauseWork;
            if (!pauseWork) {
                mPauseLock.notifyAll();
            }
        }
    }

    public BitmapDrawable getBitmapDrawableCache(String key) {
        return mImageCache == null ? null : mImageCache.getBitmapFromMemCache(key);
    }

    public void clearCache() {
        if (mImageCache != null) {
            mImageCache.clearCache();
        }
    }

    public void flushCache() {
        if (mImageCache != null) {
            mImageCache.flush();
        }
    }

    public void closeCache() {
        if (mImageCache != null) {
            mImageCache.close();
        }
    }

    /** Stops the load running for this view, if any. */
    public static void cancelWork(ImageView imageView) {
        synchronized (TASKS) {
            Future<?> task = TASKS.remove(imageView);
            if (task != null) {
                task.cancel(true);
            }
        }
    }

    public void loadImage(final Object data, final ImageView imageView) {
        if (data == null || imageView == null) {
            return;
        }
        final String key = String.valueOf(data);
        BitmapDrawable cached = getBitmapDrawableCache(key);
        cancelWork(imageView);
        if (cached != null) {
            imageView.setImageDrawable(cached);
            return;
        }
        if (mLoadingResId != 0) {
            imageView.setImageResource(mLoadingResId);
        }
        Runnable job = new Runnable() {
            @Override
            public void run() {
                waitWhilePaused();
                if (mExitTasksEarly || Thread.currentThread().isInterrupted()) {
                    return;
                }
                Bitmap bitmap = processBitmap(data);
                if (bitmap == null || mExitTasksEarly || Thread.currentThread().isInterrupted()) {
                    return;
                }
                final BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                if (mImageCache != null) {
                    mImageCache.addBitmapToMemCache(key, drawable);
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (TASKS) {
                            TASKS.remove(imageView);
                        }
                        imageView.setImageDrawable(drawable);
                        if (mFadeIn) {
                            imageView.setAlpha(0f);
                            imageView.animate().alpha(1f).setDuration(200).start();
                        }
                    }
                });
            }
        };
        synchronized (TASKS) {
            TASKS.put(imageView, EXECUTOR.submit(job));
        }
    }

    private void waitWhilePaused() {
        synchronized (mPauseLock) {
            while (mPauseWork && !mExitTasksEarly) {
                try {
                    mPauseLock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
