package com.meltavex.mobile.android.img.recycling.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;

import java.util.concurrent.Future;

/**
 * 通过RecyclingImageLoader显示网络/本地图片的ImageView。
 * 记着当前要显示的地址，复用时晚到的旧结果会被丢弃。
 */
public class RecyclingImageView extends ImageView {

    protected String imageUri;
    protected LoadOptions loadOptions;
    protected ImageLoadingListener loadingListener;
    private Future<?> loadingTask;
    private boolean flat;

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadImage(String uri) {
        loadImage(uri, null, null);
    }

    /**
     * Returns the running load, or null when the image came from memory at once.
     */
    public java.util.concurrent.Future<?> loadImage(String uri, LoadOptions options, ImageLoadingListener listener) {
        if (loadingTask != null && uri != null && !uri.equals(imageUri)) {
            loadingTask.cancel(false);
        }
        imageUri = uri;
        loadOptions = options;
        loadingListener = listener;
        loadingTask = RecyclingImageLoader.loadImage(this, uri, options, listener);
        return loadingTask;
    }

    /** Loads the first address; when it fails, the next one, until one loads or none is left. */
    public void loadImage(String[] uris, LoadOptions options, ImageLoadingListener listener) {
        new FallbackLoad(uris, options, listener).next();
    }

    /** Walks the addresses of loadImage(String[], ...) in order, handing the last failure on. */
    private class FallbackLoad implements ImageLoadingListener {
        private final String[] uris;
        private final LoadOptions options;
        private final ImageLoadingListener listener;
        private int index = -1;

        FallbackLoad(String[] uris, LoadOptions options, ImageLoadingListener listener) {
            this.uris = uris == null ? new String[0] : uris;
            this.options = options;
            this.listener = listener;
        }

        void next() {
            do {
                index++;
            } while (index < uris.length && (uris[index] == null || uris[index].length() == 0));
            if (index < uris.length) {
                loadImage(uris[index], options, this);
            }
        }

        private boolean hasNext() {
            for (int i = index + 1; i < uris.length; i++) {
                if (uris[i] != null && uris[i].length() > 0) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
            if (listener != null) {
                listener.onLoadingStarted(imageUri, view, options);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options,
                Drawable drawable, boolean fromDisk) {
            if (listener != null) {
                listener.onLoadingComplete(imageUri, view, options, drawable, fromDisk);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options,
                com.meltavex.mobile.android.img.recycling.FailReason failReason) {
            if (hasNext()) {
                next();
            } else if (listener != null) {
                listener.onLoadingFailed(imageUri, view, options, failReason);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, RecyclingImageView view, LoadOptions options) {
            if (listener != null) {
                listener.onLoadingCancelled(imageUri, view, options);
            }
        }
    }

    public void setUrl(String url) {
        loadImage(url);
    }

    /** Shows url (e.g. a thumbnail); without one, fullUrl. */
    public void setUrl(String url, String fullUrl, ImageLoadingListener listener) {
        loadImage(url != null && url.length() > 0 ? url : fullUrl, null, listener);
    }

    /** true: a loaded image shows at once, with no fade-in. */
    public void setAsFlat(boolean flat) {
        this.flat = flat;
    }

    /** 按上次的地址和参数重新加载 */
    public void reLoadImage() {
        if (imageUri != null) {
            loadImage(imageUri, loadOptions, loadingListener);
        }
    }

    /** 清掉地址与图片，视图可复用给别的数据 */
    public void reset() {
        reset(false);
    }

    /** keepImage为true时只取消加载、保留当前图片 */
    public void reset(boolean keepImage) {
        if (loadingTask != null) {
            loadingTask.cancel(false);
            loadingTask = null;
        }
        imageUri = null;
        loadingListener = null;
        if (!keepImage) {
            setImageDrawable(null);
        }
    }

    public String getUri() {
        return imageUri;
    }

    public LoadOptions getLoadOptions() {
        return loadOptions;
    }

    /** 加载器回调：结果是否仍是本视图要显示的 */
    public boolean isShowing(String uri) {
        return uri != null && uri.equals(imageUri);
    }

    public void showStub(LoadOptions options) {
        if (options == null) {
            return;
        }
        if (options.defaultBitmap != null) {
            setImageDrawable(new BitmapDrawable(getResources(), options.defaultBitmap));
        } else if (options.stubImage != 0) {
            setImageResource(options.stubImage);
        } else {
            setImageDrawable(null);
        }
    }

    /** 按加载参数显示资源图(取消未完成的加载) */
    public void setImageResource(LoadOptions options, int resId) {
        reset(true);
        loadOptions = options;
        setImageResource(resId);
    }

    public void showFail(LoadOptions options) {
        if (options == null) {
            return;
        }
        if (options.imageOnFail != 0) {
            setImageResource(options.imageOnFail);
        } else if (options.defaultBitmap != null) {
            setImageDrawable(new BitmapDrawable(getResources(), options.defaultBitmap));
        }
    }

    /** 加载成功；需要时从透明渐显 */
    public void onImageLoaded(String uri, Drawable drawable, LoadOptions options) {
        if (!flat && options != null && options.animationForAsync && options.durationMillis > 0) {
            TransitionDrawable transition = new TransitionDrawable(new Drawable[] {
                    new ColorDrawable(0), drawable });
            setImageDrawable(transition);
            transition.startTransition((int) options.durationMillis);
        } else {
            setImageDrawable(drawable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (loadingTask != null) {
            loadingTask.cancel(false);
            loadingTask = null;
        }
        super.onDetachedFromWindow();
    }
}
