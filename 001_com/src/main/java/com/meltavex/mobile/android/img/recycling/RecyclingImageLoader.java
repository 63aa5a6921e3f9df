package com.meltavex.mobile.android.img.recycling;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.ImageLoaderUtils;
import com.meltavex.mobile.android.img.recycling.drawable.IRecyclingDrawable;
import com.meltavex.mobile.android.img.recycling.drawable.RecyclingBitmapDrawable;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * 图片加载：内存缓存(LruCache) - 磁盘缓存(网络图片) - 来源(网络/文件/资源/assets/content)。
 * 解码在后台线程，结果在主线程交给视图和监听。
 */
public class RecyclingImageLoader {

    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    /** 解码时可复用的位图 */
    public static final Set<SoftReference<Bitmap>> reusableBitmaps =
            Collections.synchronizedSet(new HashSet<SoftReference<Bitmap>>());

    private static final LruCache<String, Drawable> memoryCache =
            new LruCache<String, Drawable>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Drawable value) {
                    if (value instanceof BitmapDrawable && ((BitmapDrawable) value).getBitmap() != null) {
                        return ((BitmapDrawable) value).getBitmap().getByteCount();
                    }
                    return 1;
                }
            };

    private static final ExecutorService executor = Executors.newFixedThreadPool(4);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Object pauseLock = new Object();
    private static boolean paused = false;

    // ---------------- 内存缓存 ----------------

    public static Drawable getFromMemoryCache(String key) {
        return key == null ? null : memoryCache.get(key);
    }

    public static void addToMemoryCache(String key, Drawable drawable) {
        if (key != null && drawable != null) {
            memoryCache.put(key, drawable);
        }
    }

    public static void removeFromMemoryCache(String key) {
        if (key != null) {
            memoryCache.remove(key);
        }
    }

    public static Drawable getCachedDrawable(String key) {
        return getFromMemoryCache(key);
    }

    public static void putCachedDrawable(String key, Drawable drawable) {
        addToMemoryCache(key, drawable);
    }

    public static void clearMemoryCache() {
        memoryCache.evictAll();
        reusableBitmaps.clear();
    }

    // ---------------- 暂停(列表滑动时) ----------------

    public static void pause() {
        synchronized (pauseLock) {
            paused = true;
        }
    }

    public static void resume() {
        synchronized (pauseLock) {
            paused = false;
            pauseLock.notifyAll();
        }
    }

    private static void waitIfPaused() {
        synchronized (pauseLock) {
            while (paused) {
                try {
                    pauseLock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    // ---------------- 加载 ----------------

    private static Context contextOf(RecyclingImageView view, LoadOptions options) {
        if (options != null && options.resContext != null) {
            return options.resContext;
        }
        if (view != null) {
            return view.getContext();
        }
        return RenrenApplication.getContext();
    }

    public static Future<?> loadImageAsync(RecyclingImageView view, String uri, LoadOptions options,
            ImageLoadingListener listener) {
        return loadImage(view, uri, options, listener);
    }

    /**
     * 加载uri并显示到view(可为null，只回调listener)。内存命中时立即在当前线程完成，返回null。
     */
    public static Future<?> loadImage(final RecyclingImageView view, final String uri, LoadOptions loadOptions,
            final ImageLoadingListener listener) {
        final LoadOptions options = loadOptions == null ? LoadOptions.defaultOption() : loadOptions;
        if (listener != null) {
            listener.onLoadingStarted(uri, view, options);
        }
        if (uri == null || uri.length() == 0) {
            deliverFailure(view, uri, options, listener,
                    new FailReason(FailReason.FailType.IO_ERROR, new RecyclingUtils.ImageLoadException("empty uri")));
            return null;
        }
        final String key = RecyclingUtils.getCacheKey(uri, options);
        Drawable cached = getFromMemoryCache(key);
        if (cached != null) {
            deliverSuccess(view, uri, options, listener, cached, false);
            return null;
        }
        if (view != null) {
            view.showStub(options);
        }
        final Context context = contextOf(view, options);
        if (options.syncFlag) {
            runLoad(view, uri, key, options, listener, context);
            return null;
        }
        FutureTask<Object> task = new FutureTask<Object>(new Runnable() {
            @Override
            public void run() {
                waitIfPaused();
                runLoad(view, uri, key, options, listener, context);
            }
        }, null);
        executor.execute(task);
        return task;
    }

    private static void runLoad(final RecyclingImageView view, final String uri, String key, final LoadOptions options,
            final ImageLoadingListener listener, Context context) {
        try {
            final boolean[] fromDisk = new boolean[1];
            final Drawable drawable = decode(context, uri, options, listener, fromDisk);
            if (options.createMemory) {
                addToMemoryCache(key, drawable);
            }
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    deliverSuccess(view, uri, options, listener, drawable, fromDisk[0]);
                }
            });
        } catch (final OutOfMemoryError e) {
            clearMemoryCache();
            postFailure(view, uri, options, listener, new FailReason(FailReason.FailType.OUT_OF_MEMORY, e));
        } catch (final IOException e) {
            postFailure(view, uri, options, listener, new FailReason(FailReason.FailType.IO_ERROR, e));
        } catch (final RuntimeException e) {
            postFailure(view, uri, options, listener, new FailReason(FailReason.FailType.UNKNOWN, e));
        }
    }

    /**
     * 同步取得图片(会阻塞，不可在主线程访问网络)；失败返回null
     */
    public static Drawable loadDrawable(String uri, LoadOptions loadOptions) {
        LoadOptions options = loadOptions == null ? LoadOptions.defaultOption() : loadOptions;
        String key = RecyclingUtils.getCacheKey(uri, options);
        Drawable cached = getFromMemoryCache(key);
        if (cached != null) {
            return cached;
        }
        try {
            Drawable drawable = decode(contextOf(null, options), uri, options, null, new boolean[1]);
            if (options.createMemory) {
                addToMemoryCache(key, drawable);
            }
            return drawable;
        } catch (IOException e) {
            return null;
        } catch (OutOfMemoryError e) {
            clearMemoryCache();
            return null;
        }
    }

    /** 预先下载到磁盘缓存 */
    public static Future<?> preload(String uri, LoadOptions options) {
        return loadImage(null, uri, options, null);
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static void postFailure(final RecyclingImageView view, final String uri, final LoadOptions options,
            final ImageLoadingListener listener, final FailReason reason) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                deliverFailure(view, uri, options, listener, reason);
            }
        });
    }

    private static void deliverSuccess(RecyclingImageView view, String uri, LoadOptions options,
            ImageLoadingListener listener, Drawable drawable, boolean fromDisk) {
        if (view != null) {
            if (!view.isShowing(uri)) {
                // 视图已被复用到别的地址
                if (listener != null) {
                    listener.onLoadingCancelled(uri, view, options);
                }
                return;
            }
            view.onImageLoaded(uri, drawable, options);
        }
        if (listener != null) {
            listener.onLoadingComplete(uri, view, options, drawable, fromDisk);
        }
    }

    private static void deliverFailure(RecyclingImageView view, String uri, LoadOptions options,
            ImageLoadingListener listener, FailReason reason) {
        if (view != null && view.isShowing(uri)) {
            view.showFail(options);
        }
        if (listener != null) {
            listener.onLoadingFailed(uri, view, options, reason);
        }
    }

    // ---------------- 取数据与解码 ----------------

    private static Drawable decode(Context context, String uri, LoadOptions options, ImageLoadingListener listener,
            boolean[] fromDisk) throws IOException {
        byte[] data = readBytes(context, uri, options, listener, fromDisk);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new RecyclingUtils.ImageLoadException("can not decode " + uri);
        }
        int reqWidth = options.requestWidth;
        int reqHeight = options.requestHeight;
        if (reqWidth <= 0 && reqHeight <= 0 && options.sizeString != null) {
            reqWidth = ImageLoaderUtils.parseWidth(options.sizeString);
            reqHeight = ImageLoaderUtils.parseHeight(options.sizeString);
        }
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = ImageLoaderUtils.calculateInSampleSize(bounds.outWidth, bounds.outHeight,
                reqWidth, reqHeight);
        decodeOptions.inPreferredConfig = options.preferredConfig;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
        if (bitmap == null) {
            throw new RecyclingUtils.ImageLoadException("can not decode " + uri);
        }
        if (options.isProcessTransfer) {
            bitmap = rotateByExif(bitmap, data);
        }
        if (reqWidth > 0 && reqHeight > 0 && options.cropType != null) {
            bitmap = crop(bitmap, reqWidth, reqHeight, options.cropType);
        }
        Context resContext = context != null ? context : RenrenApplication.getContext();
        RecyclingBitmapDrawable drawable = new RecyclingBitmapDrawable(
                resContext == null ? null : resContext.getResources(), bitmap);
        drawable.realWidth = bounds.outWidth;
        drawable.realHeight = bounds.outHeight;
        drawable.setUri(uri);
        return drawable;
    }

    private static Bitmap rotateByExif(Bitmap bitmap, byte[] data) {
        try {
            ExifInterface exif = new ExifInterface(new ByteArrayInputStream(data));
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            return bitmap;
        }
    }

    /** CROP_MIDDLE取中间、CROP_HEAD取上部，裁成要求的宽高比 */
    private static Bitmap crop(Bitmap bitmap, int reqWidth, int reqHeight, ImageLoaderUtils.CropType cropType) {
        if (cropType != ImageLoaderUtils.CropType.CROP_MIDDLE && cropType != ImageLoaderUtils.CropType.CROP_HEAD) {
            return bitmap;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        float target = reqWidth / (float) reqHeight;
        int cw = w, ch = h;
        if (w / (float) h > target) {
            cw = Math.max(1, Math.round(h * target));
        } else {
            ch = Math.max(1, Math.round(w / target));
        }
        if (cw == w && ch == h) {
            return bitmap;
        }
        int x = (w - cw) / 2;
        int y = cropType == ImageLoaderUtils.CropType.CROP_HEAD ? 0 : (h - ch) / 2;
        return Bitmap.createBitmap(bitmap, x, y, cw, ch);
    }

    private static byte[] readBytes(Context context, String uri, LoadOptions options,
            final ImageLoadingListener listener, boolean[] fromDisk) throws IOException {
        RecyclingUtils.Scheme scheme = RecyclingUtils.Scheme.ofUri(uri);
        InputStream in = null;
        try {
            switch (scheme) {
                case HTTP:
                case HTTPS:
                    return readNetwork(context, uri, options, listener, fromDisk);
                case FILE:
                    in = new FileInputStream(uri.startsWith("/") ? uri : RecyclingUtils.Scheme.FILE.crop(uri));
                    fromDisk[0] = true;
                    break;
                case DRAWABLE:
                    in = context.getResources().openRawResource(
                            Integer.parseInt(RecyclingUtils.Scheme.DRAWABLE.crop(uri)));
                    break;
                case ASSETS:
                    in = context.getAssets().open(RecyclingUtils.Scheme.ASSETS.crop(uri));
                    break;
                case CONTENT:
                    in = context.getContentResolver().openInputStream(android.net.Uri.parse(uri));
                    break;
                default:
                    throw new RecyclingUtils.ImageLoadException("unsupported uri " + uri);
            }
            if (in == null) {
                throw new RecyclingUtils.ImageLoadException("can not open " + uri);
            }
            return readAll(in, -1, null);
        } catch (NumberFormatException e) {
            throw new RecyclingUtils.ImageLoadException("bad resource uri " + uri);
        } finally {
            RecyclingUtils.closeQuietly(in);
        }
    }

    private static byte[] readNetwork(Context context, String url, LoadOptions options,
            ImageLoadingListener listener, boolean[] fromDisk) throws IOException {
        File cacheFile = options.noCache ? null : RecyclingUtils.getCacheFile(context, url);
        if (cacheFile != null && cacheFile.exists() && cacheFile.length() > 0) {
            fromDisk[0] = true;
            InputStream in = new FileInputStream(cacheFile);
            try {
                return readAll(in, -1, null);
            } finally {
                RecyclingUtils.closeQuietly(in);
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        connection.setInstanceFollowRedirects(true);
        InputStream in = null;
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new RecyclingUtils.ImageLoadException("http " + code + " for " + url);
            }
            in = connection.getInputStream();
            byte[] data = readAll(in, connection.getContentLength(),
                    listener != null && listener.onNeedProgress() ? listener : null);
            if (cacheFile != null) {
                File tmp = new File(cacheFile.getPath() + ".tmp");
                OutputStream out = new FileOutputStream(tmp);
                try {
                    out.write(data);
                } finally {
                    RecyclingUtils.closeQuietly(out);
                }
                tmp.renameTo(cacheFile);
            }
            return data;
        } finally {
            RecyclingUtils.closeQuietly(in);
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in, final int total, final ImageLoadingListener progressListener)
            throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(total > 0 ? total : 16 * 1024);
        byte[] buffer = new byte[8192];
        int n;
        int read = 0;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            read += n;
            if (progressListener != null) {
                final int progress = read;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressListener.onLoadingProgress(progress, total);
                    }
                });
            }
        }
        return out.toByteArray();
    }

    /** 是否是加载器产出、且来自uri的图片 */
    public static boolean isFrom(Drawable drawable, String uri) {
        return drawable instanceof IRecyclingDrawable && uri != null
                && uri.equals(((IRecyclingDrawable) drawable).getUri());
    }
}
