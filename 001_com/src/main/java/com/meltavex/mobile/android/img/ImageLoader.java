package com.meltavex.mobile.android.img;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.drawable.RoundedDrawable;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

/**
 * 按请求(地址+尺寸)取位图、结果交给Response的加载器；取图走RecyclingImageLoader(同一份内存与磁盘缓存)。
 * 列表滑动时可把loadEnabled(及同义的开关)置为false，此时只返回已缓存的图。
 */
public class ImageLoader {

    public static final int DEFAULT_SIZE = 0;
    public static final int DEFAULT_TYPE = 1;
    public static final int TYPE_DEFAULT = DEFAULT_TYPE;
    public static final int DEFAULT_REQUEST_TYPE = DEFAULT_TYPE;
    public static final int DEFAULT_IMAGE_TYPE = DEFAULT_TYPE;

    /** 为false时不发起新的加载(列表滑动中)；下面几个是不同页面用的同义开关 */
    public static boolean loadEnabled = true;
    public static boolean allowLoad = true;
    public static boolean allowLoading = true;
    public static boolean loadImageEnabled = true;
    public static boolean canLoadImage = true;
    public static boolean allowLoadImage = true;
    public static boolean isScrollIdle = true;
    /** 下拉刷新触发过，下次进入列表时重新取图 */
    public static boolean refreshRequested = false;
    public static boolean pullRefreshTriggered = false;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** 所有开关都允许时才加载 */
    /**
     * 当前的图片加载方式（见 ImageController.getLoadMode）：小于3只取缩略图，4取大图
     */
    public static int getLoadType() {
        return ImageController.getInstance().getLoadMode();
    }

    public static boolean isLoadAllowed() {
        return loadEnabled && allowLoad && allowLoading && loadImageEnabled && canLoadImage && allowLoadImage
                && isScrollIdle;
    }

    /** 一次取图请求；子类覆盖 getPath(新写法)或 getUrl(旧写法)之一，两者都没覆盖时地址为null */
    public abstract static class Request {
        public String getPath() {
            return overrides("getUrl") ? getUrl() : null;
        }

        /** 子类是否覆盖了这个无参方法(getPath/getUrl 只转给覆盖了的那个，免得互相调用不停) */
        private boolean overrides(String methodName) {
            try {
                return getClass().getMethod(methodName).getDeclaringClass() != Request.class;
            } catch (NoSuchMethodException e) {
                return false;
            }
        }

        public boolean isRemote() {
            return true;
        }

        /** 期望边长(像素)，0为原图 */
        public int getSize() {
            return DEFAULT_SIZE;
        }

        public int type() {
            return getType();
        }

        /** 旧写法: 图片地址 */
        public String getUrl() {
            return overrides("getPath") ? getPath() : null;
        }

        /** 旧写法: 请求类型 */
        public int getType() {
            return DEFAULT_TYPE;
        }

        /** 旧写法: 附加标志，0为无 */
        public int getFlags() {
            return 0;
        }

        /** 旧写法: 是否走内存缓存 */
        public boolean isCacheEnabled() {
            return true;
        }
    }

    public static class HttpImageRequest extends Request {
        private final String url;
        private final int size;
        private final boolean highQuality;

        public HttpImageRequest(String url, int size) {
            this.url = url;
            this.size = size;
            this.highQuality = false;
        }

        /** highQuality为true时取原图 */
        public HttpImageRequest(String url, boolean highQuality) {
            this.url = url;
            this.size = DEFAULT_SIZE;
            this.highQuality = highQuality;
        }

        @Override
        public String getPath() {
            return url;
        }

        @Override
        public boolean isRemote() {
            return true;
        }

        @Override
        public int getSize() {
            return highQuality ? 0 : size;
        }

        @Override
        public int type() {
            return DEFAULT_TYPE;
        }
    }

    public interface Response {
        void success(Bitmap bitmap);

        void failed();
    }

    /** 在主线程收到结果的Response */
    public abstract static class UiResponse implements Response {
        /** 默认交给旧写法的 uiSuccess */
        @Override
        public void success(Bitmap bitmap) {
            uiSuccess(bitmap);
        }

        /** 旧写法: 取图成功 */
        public void uiSuccess(Bitmap bitmap) {
        }
    }

    /**
     * 带标记的结果(如请求的地址)。子类覆盖onSuccess/onLoaded/onBitmapLoaded/onImageLoaded/success(Bitmap,Object)/a之一，
     * 以及failed/onFailed/onFailure之一，其余写法依次转过去。
     */
    public abstract static class TagResponse extends UiResponse {
        private final Object tag;

        public TagResponse(Object tag) {
            this.tag = tag;
        }

        /** url为请求地址(仅作说明)，tag随结果交回 */
        public TagResponse(String url, Object tag) {
            this.tag = tag;
        }

        public Object getTag() {
            return tag;
        }

        @Override
        public void success(Bitmap bitmap) {
            onSuccess(bitmap, tag);
        }

        protected void onSuccess(Bitmap bitmap, Object tag) {
            onLoaded(bitmap, tag);
        }

        protected void onLoaded(Bitmap bitmap, Object tag) {
            onBitmapLoaded(bitmap, tag);
        }

        protected void onBitmapLoaded(Bitmap bitmap, Object tag) {
            onImageLoaded(bitmap, tag);
        }

        protected void onImageLoaded(Bitmap bitmap, Object tag) {
            success(bitmap, tag);
        }

        protected void success(Bitmap bitmap, Object tag) {
            onLoadSuccess(bitmap, tag);
        }

        /** 同 onSuccess(bitmap, tag)：成功各写法的最后一个，子类都没覆盖时不处理 */
        protected void onLoadSuccess(Bitmap bitmap, Object tag) {
        }

        @Override
        public void failed() {
            onFailed();
        }

        public void onFailed() {
            onFailure();
        }

        /** 失败各写法的最后一个，子类都没覆盖时不处理 */
        public void onFailure() {
        }
    }

    private final int type;

    public ImageLoader(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    private static LoadOptions optionsOf(Request request) {
        LoadOptions options = new LoadOptions();
        if (request.getSize() > 0) {
            options.setSize(request.getSize(), request.getSize());
        }
        return options;
    }

    private static String uriOf(Request request) {
        String path = request.getPath();
        if (!request.isRemote() && path != null && RecyclingUtils.Scheme.ofUri(path) == RecyclingUtils.Scheme.UNKNOWN) {
            return RecyclingUtils.Scheme.FILE.wrap(path);
        }
        return path;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return RoundedDrawable.drawableToBitmap(drawable);
    }

    /** 只查内存缓存 */
    public Bitmap getMemoryCache(Request request) {
        Drawable cached = RecyclingImageLoader.getFromMemoryCache(
                RecyclingUtils.getCacheKey(uriOf(request), optionsOf(request)));
        return cached == null ? null : toBitmap(cached);
    }

    public Bitmap getFromMemory(Request request) {
        return getMemoryCache(request);
    }

    public Bitmap getCachedBitmap(Request request) {
        return getMemoryCache(request);
    }

    /**
     * 内存里有(且请求的isCacheEnabled为true)时立即回调并返回true；否则(允许加载时)异步取图、结果在主线程交给response，返回false
     */
    public boolean load(Request request, final Response response) {
        Bitmap cached = request.isCacheEnabled() ? getMemoryCache(request) : null;
        if (cached != null) {
            if (response != null) {
                response.success(cached);
            }
            return true;
        }
        if (!isLoadAllowed()) {
            return false;
        }
        RecyclingImageLoader.loadImage(null, uriOf(request), optionsOf(request), new BaseImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options,
                    Drawable drawable, boolean fromDisk) {
                if (response != null) {
                    response.success(toBitmap(drawable));
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options,
                    FailReason failReason) {
                if (response != null) {
                    response.failed();
                }
            }
        });
        return false;
    }

    public boolean loadBitmap(Request request, Response response) {
        return load(request, response);
    }

    public boolean loadImage(Request request, Response response) {
        return load(request, response);
    }

    public boolean get(Request request, Response response) {
        return load(request, response);
    }

    /** 结果直接显示到imageView，再交给response */
    public boolean load(final ImageView imageView, Request request, final Response response) {
        return load(request, new UiResponse() {
            @Override
            public void success(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
                if (response != null) {
                    response.success(bitmap);
                }
            }

            @Override
            public void failed() {
                if (response != null) {
                    response.failed();
                }
            }
        });
    }

    public static void clearCache() {
        RecyclingImageLoader.clearMemoryCache();
    }

    public static void release() {
        RecyclingImageLoader.clearMemoryCache();
    }
}
