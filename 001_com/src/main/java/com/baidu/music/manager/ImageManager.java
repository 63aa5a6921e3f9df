/*
 * Acts as a process-wide loader that turns a URL plus size, radius, crop and scale options into a
 * shared, reference-counted Image. After init, the static render and request methods reach
 * setImage, which tags the view with a unique request key, stores a callback under that key and
 * submits an ImageLoadJob. On the pool thread, load tries the soft-reference LRU, then the file
 * named from the URL in the cache directory, then a download into that file, and caches the result
 * under an MD5 digest of the options. validate trims the directory to a byte limit, and an
 * out-of-memory broadcast trims the memory cache.
 */
package com.baidu.music.manager;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.java.LruCache2;
import com.baidu.music.net.MIMEException;
import com.baidu.music.net.NetClient;
import com.baidu.music.util.ImageUtil;
import com.baidu.music.util.LogUtil;
import com.baidu.music.util.OutOfMemoryHandler;
import com.baidu.utils.FileUtil;
import com.baidu.utils.MD5Util;
import com.baidu.utils.TextUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ImageManager {

    private static final String TAG = "ImageManager";

    /** Default cache directory, set in the constructor */
    private static String CACHE_DIR;

    private static final String IMAGE = "image";
    private static final String URL = "url";

    private static final String SEPARATOR = "-";

    private static final String IMAGE_DIGEST = "image_digest";

    public static final String POSTFIX_JPG = ".jpg";

    public static final String POSTFIX_PNG = ".png";

    /**
     * Broadcast action that makes OutOfMemoryReceiver trim the memory cache; the receiver is
     * registered in the constructor.
     */
    public static final String ACTION_OOM_OCCURRED = "com.baidu.travel.OOM_OCCURRED";

    /**
     * Keys are getDigest results, and values are soft references, so an entry can come back empty
     * after garbage collection; load treats that as a miss.
     */
    protected LruCache2<String, SoftReference<Image>> mCache;

    private Context mContext;

    /**
     * Set by init and used both to name the cache file and as its extension.
     */
    private String mPostfix = POSTFIX_JPG;

    /**
     * Directory used for file caching. It starts equal to CACHE_DIR and may be replaced by init or
     * setCacheDir, while CACHE_DIR stays at the app files path.
     */
    private static String sCacheDir;

    /**
     * Byte limit for the cache directory, 50 MiB (52,428,800 bytes) by default, enforced only when
     * validate runs.
     */
    private static long sMaxSpaceSize = 50 * 1024 * 1024;

    /**
     * Created once by getInstance; the render, request and finish methods do nothing while it is
     * null, so init must run first.
     */
    private static ImageManager instance;

    private OutOfMemoryReceiver mOutOfMemoryBroadcastReceiver;

    // 注册广播接收者
    private void registerOutOfMemoryBroadcastReceiver() {
        // Registers on mContext, so unregistering goes through that same context in
        // unRegisterOutOfMemoryBroadcastReceiver.
        IntentFilter mEidtFilter = new IntentFilter(ACTION_OOM_OCCURRED);
        mOutOfMemoryBroadcastReceiver = new OutOfMemoryReceiver(this);
        mContext.registerReceiver(mOutOfMemoryBroadcastReceiver, mEidtFilter);
        LogUtil.d(TAG, "registerOutOfMemoryBroadcastReceiver ");
    }

    private void unRegisterOutOfMemoryBroadcastReceiver() {
        if (mOutOfMemoryBroadcastReceiver != null) {
            mContext.unregisterReceiver(mOutOfMemoryBroadcastReceiver);
            mOutOfMemoryBroadcastReceiver = null;
        }
        LogUtil.d(TAG, "unRegisterOutOfMemoryBroadcastReceiver ");
    }

    /**
     * Maps each unique request key from setImage to the callback for its result; keys never
     * repeat, so one request cannot overwrite another's callback.
     */
    protected static ConcurrentHashMap<String, IImageLoadCallback> callbacks = new ConcurrentHashMap<String, IImageLoadCallback>();

    /**
     * ImageLoadJob posts every result to this single shared handler.
     */
    protected static Handler handler = new ImageHandler();

    /**
     * Fixes CACHE_DIR and sCacheDir under the app's private files directory; a cacheDir passed to
     * init later replaces only sCacheDir.
     */
    private ImageManager(Context context) {
        mCache = new ImageLruCache(this, 30, 10);
        mContext = context;

        sCacheDir = CACHE_DIR = new StringBuilder().append(context.getFilesDir().getAbsolutePath())
                .append("/baidu/music_sdk/cache").toString();

        registerOutOfMemoryBroadcastReceiver();
    }

    /**
     * Returns FileUtil.writeToFile's result, or null for an empty URL. An IOException propagates
     * to load, which catches it.
     */
    private String download(String url, String filePath) throws IOException {
        if (TextUtil.isEmpty(url)) {
            return null;
        }

        InputStream is = null;
        try {
            is = NetClient.getStreamFromUrl(mContext, url, IMAGE);
        } catch (MIMEException e) {
            e.printStackTrace();
        }

        return FileUtil.writeToFile(is, filePath);
    }

    /**
     * The instance is kept after clearing, so later render calls still reach the same manager.
     */
    public static void finish() {
        if (instance == null) {
            return;
        }

        instance.clear();

    }

    /**
     * Joins the URL and every option with a dash and hashes the result, so the same URL at another
     * size or shape gets its own entry. Example: url, 100, 100, 0, true, false gives
     * url-100-100-0-true-false before MD5Util.encode.
     */
    private String getDigest(String url, int width, int height, int radius, boolean needCrop,
            boolean needScale) {
        if (TextUtil.isEmpty(url)) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(url);
        sb.append(SEPARATOR);
        sb.append(String.valueOf(width));
        sb.append(SEPARATOR);
        sb.append(String.valueOf(height));
        sb.append(SEPARATOR);
        sb.append(String.valueOf(radius));
        sb.append(SEPARATOR);
        sb.append(String.valueOf(needCrop));
        sb.append(SEPARATOR);
        sb.append(String.valueOf(needScale));

        String digest = MD5Util.encode(sb.toString());

        return digest;
    }

    /**
     * When checkDir cannot confirm sCacheDir, falls back to a random name under CACHE_DIR; load
     * deletes that file after decoding, so it is never reused.
     */
    private String getFilePath(String url) {

        boolean isDirExsit = FileUtil.checkDir(sCacheDir);

        String filePath = sCacheDir + File.separator + ImageUtil.getImageNameFromUrl(url, mPostfix)
                + mPostfix;
        if (!isDirExsit) {
            filePath = CACHE_DIR + File.separator + UUID.randomUUID();
        }

        return filePath;
    }

    /**
     * Double-checked creation under the class lock; OutOfMemoryHandler receives the context on
     * every call that finds no instance yet.
     */
    private static ImageManager getInstance(Context context) {
        if (instance != null) {
            return instance;
        }

        OutOfMemoryHandler.setContext(context);
        synchronized (ImageManager.class) {
            if (instance == null) {
                instance = new ImageManager(context);
            }
        }

        return instance;
    }

    public static void init(Context context) {
        init(context, POSTFIX_JPG, sCacheDir, sMaxSpaceSize);
    }

    public static void init(Context context, String postfix) {
        init(context, postfix, sCacheDir, sMaxSpaceSize);
    }

    public static void init(Context context, String postfix, long maxSpaceSize) {
        init(context, postfix, sCacheDir, maxSpaceSize);
    }

    /**
     * cacheDir is the sCacheDir value read before getInstance runs, so on the first call through a
     * shorter overload it does not carry the default path; getInstance sets that default first.
     * validate may delete old files right away.
     */
    public static void init(Context context, String postfix, String cacheDir, long maxSpaceSize) {

        getInstance(context);

        if (instance == null) {
            return;
        }

        instance.mPostfix = postfix;

        if (!TextUtil.isEmpty(cacheDir)) {
            sCacheDir = cacheDir;
        }

        sMaxSpaceSize = maxSpaceSize;

        validate();
    }

    /**
     * A zero dimension copies the other one, so width 0 with height 120 becomes 120 by 120 and
     * shares that request's digest.
     */
    final Image load(String url, int width, int height, int radius, boolean needCrop,
            boolean needScale) {
        if (TextUtil.isEmpty(url)) {
            return null;
        }

        if (width == 0) {
            width = height;
        }

        if (height == 0) {
            height = width;
        }

        String digest = getDigest(url, width, height, radius, needCrop, needScale);

        SoftReference<Image> softImg = mCache.get(digest);

        Image img = null;
        if (softImg != null) {
            img = softImg.get();
        }

        if (img == null) {
            LogUtil.d(TAG, "image not found in cache : " + digest);
        }

        if (img != null) {
            LogUtil.d(TAG, "load from memory : " + digest);
            LogUtil.d(TAG, "mImages.size() : " + mCache.size());
            // A cached but recycled Image cannot be rendered, so its entry is removed and loading
            // falls through to the file.
            if (!img.isRecycled())
                return img;
            else {
                // remove from cache!
                mCache.remove(digest);
                LogUtil.d(TAG, "img recycled! digest: " + digest);
            }
        }

        // Checked here so that the fallback temporary file from getFilePath can be deleted after
        // the download path.
        boolean isDirExsit = FileUtil.checkDir(sCacheDir);

        String filePath = getFilePath(url);

        // The cached file is tried first; a null bitmap leads to a download into the same path.
        Bitmap bitmap = ImageUtil.revise(filePath, width, height, radius, needCrop, needScale);
        if (bitmap != null) {
            LogUtil.d(TAG, "load from file : " + digest + " filepath : " + filePath);
        }

        if (bitmap == null) {
            try {
                LogUtil.d(TAG, "load from net : " + digest);
                download(url, filePath);
                bitmap = ImageUtil.revise(filePath, width, height, radius, needCrop, needScale);

                if (!isDirExsit) {
                    FileUtil.deleteFile(filePath);
                }
            } catch (Exception e) {
                LogUtil.d(TAG, "load() Exception : " + e.getMessage());
            }
        }

        if (bitmap == null) {
            return null;
        }

        img = Image.create(bitmap, digest);

        // The digest-carrying instance that goes into the cache is the same one returned to the
        // job.
        put(img);

        return img;
    }

    private void put(Image img) {
        if (img == null || mCache == null) {
            return;
        }

        if (TextUtil.isEmpty(img.getDigest())) {
            return;
        }

        LogUtil.d(TAG, "put into cache digest : " + img.getDigest());
        // The SoftReference means the cache alone does not keep the Image alive.
        mCache.put(img.getDigest(), new SoftReference<Image>(img));
    }

    public static void render(final String url, final ImageView iv, int width, int height,
            int radius, boolean needCrop, boolean needScale) {
        if (instance == null) {
            return;
        }

        instance.setImage(url, null, iv, null, width, height, radius, needCrop, needScale);
    }

    /**
     * The placeholder is set synchronously before the job is queued, so it shows even if the load
     * later fails.
     */
    public static void render(final String url, final ImageView iv, int width, int height,
            int radius, boolean needCrop, boolean needScale, int defaultImage) {
        if (instance == null) {
            return;
        }

        if (iv != null) {
            iv.setImageResource(defaultImage);
        }
        instance.setImage(url, null, iv, null, width, height, radius, needCrop, needScale);
    }

    /**
     * Passing the ListView makes the callback find the row by tag when the result arrives, instead
     * of holding the given ImageView.
     */
    public static void render(final String url, final ListView lv, final ImageView iv, int width,
            int height, int radius, boolean needCrop, boolean needScale) {
        if (instance == null) {
            return;
        }

        instance.setImage(url, lv, iv, null, width, height, radius, needCrop, needScale);
    }

    public static void render(final String url, final ListView lv, final ImageView iv, int width,
            int height, int radius, boolean needCrop, boolean needScale, int defaultImage) {
        if (instance == null) {
            return;
        }

        if (iv != null) {
            iv.setImageResource(defaultImage);
        }
        instance.setImage(url, lv, iv, null, width, height, radius, needCrop, needScale);
    }

    /**
     * No view is tagged; only the given callback is stored under the request key.
     */
    public static void request(String url, IImageLoadCallback callback, int width, int height,
            int radius, boolean needCrop, boolean needScale) {
        if (instance == null) {
            return;
        }

        instance.setImage(url, null, null, callback, width, height, radius, needCrop, needScale);
    }

    public static void request(String url, IImageLoadCallback callback, int width, int height,
            int radius, boolean needCrop, boolean needScale, int defaultImage) {
        if (instance == null) {
            return;
        }

        instance.setImage(url, null, null, callback, width, height, radius, needCrop, needScale);
    }

    /**
     * Changes the directory for later loads and immediately trims it to sMaxSpaceSize.
     */
    public static void setCacheDir(String cacheDir) {
        sCacheDir = cacheDir;
        validate();
    }

    /**
     * The appended timestamp and random suffix make each request's key unique. A reused view's plain tag then
     * matches only its latest request, and the callback is stored under that same key. This tag is
     * separate from the R.id.img_tag slot used by Image.
     */
    private void setImage(final String url, final ListView lv, final ImageView iv,
            IImageLoadCallback callback, int width, int height, int radius, boolean needCrop,
            boolean needScale) {
        // With neither a view nor a callback there is nothing to deliver to, so no job is queued.
        if (iv == null && callback == null)
            return;

        if (TextUtil.isEmpty(url))
            return;

        String digest = getDigest(url, width, height, radius, needCrop, needScale);

        // Example: digest abc becomes abc plus the current milliseconds, a dash and a random UUID,
        // so two requests for the same image still get different keys.
        digest += Long.toString(System.currentTimeMillis()) + SEPARATOR + UUID.randomUUID();

        if (iv != null) {
            iv.setTag(digest);
        }

        // Without a caller callback, a ViewImageLoadCallback is made for the list when one is
        // given, otherwise for the ImageView.
        IImageLoadCallback c = (callback == null) ? getCallback((lv == null) ? iv : lv, digest)
                : callback;

        callbacks.put(digest, c);

        ImageThreadPool.submits(new ImageLoadJob(this, url, width, height, radius, needCrop,
                needScale, digest));
    }

    public static void setMaxSpaceSize(long maxSpaceSize) {
        sMaxSpaceSize = maxSpaceSize;
        validate();
    }

    /**
     * Example: 60 MiB on disk against the 50 MiB default asks FileUtil.removeOldFiles to free 10
     * MiB. Nothing happens when the directory is missing or within the limit.
     */
    private static void validate() {
        LogUtil.d(TAG, "validate()");
        boolean isDirExsit = FileUtil.checkDir(sCacheDir);

        if (!isDirExsit) {
            return;
        }

        long dirSize = FileUtil.getDirLength(sCacheDir);
        LogUtil.d(TAG, "dir length of " + sCacheDir + " is : " + dirSize);

        int count = 0;
        if (dirSize > sMaxSpaceSize) {
            long needSpaceSize = dirSize - sMaxSpaceSize;

            count = FileUtil.removeOldFiles(sCacheDir, needSpaceSize);
        }

        LogUtil.d(TAG, "number of files removed : " + count);
    }

    /**
     * Affects only memory; files stay until clearCache or validate removes them.
     */
    public void clear() {
        if (mCache == null) {
            return;
        }
        if (mCache.isEmpty()) {
            return;
        }

        LogUtil.d(TAG, mCache.toString());

        mCache.evictAll();
        unRegisterOutOfMemoryBroadcastReceiver();
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // Removes the files in sCacheDir and leaves the memory cache as it is.
        FileUtil.clearDir(sCacheDir);
    }

    /**
     * view is the ListView or the ImageView, and digest is the unique request key that
     * ViewImageLoadCallback matches against row tags.
     */
    protected IImageLoadCallback getCallback(View view, String digest) {
        return new ViewImageLoadCallback(this, view, digest);
    }

    /**
     * ImageLoadJob posts a null Image on failure and on timeout, so implementations should accept
     * null.
     */
    public interface IImageLoadCallback {
        void onLoad(String url, Image image);
    }
}
