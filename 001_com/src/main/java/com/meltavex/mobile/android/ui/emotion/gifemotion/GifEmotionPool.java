/*
 * Serves animated emotion GIFs and their first-frame thumbnails from one process-wide instance
 * that holds soft-reference maps from key to Gif and from key to Bitmap. Lookups try memory first,
 * then a file in a cache directory, then the application assets or the network.
 * GifData.emotionCache maps a key to a path: a path containing "big_emotion" is read as a file,
 * and any other path is an asset name to which ".gif" is appended. When nothing local exists,
 * requestGifData fetches the service's picture list, picks the entry whose code equals the key and
 * hands its URL to downloadToCache, which reports through GifView.EmotionDownListener and copies
 * the file to disk. GifNode wraps one Gif and redraws its frames into a single reused bitmap.
 */
package com.meltavex.mobile.android.ui.emotion.gifemotion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.GifView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.gif.Gif;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.HttpManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GifEmotionPool {
    private static final String TAG = "GifEmotionPool";
    private static GifEmotionPool sInstance = null;
    /**
     * Keys in this list that also have no mapped path get an immediate "not an emotion string"
     * callback and a null result, with no download started.
     */
    private static List<String> invalidPaths = new ArrayList<String>();
    /**
     * Maps a key to a soft reference of a decoded first frame. An entry outlives its bitmap once
     * the garbage collector clears the reference, and cacheBitmap refuses to replace an existing
     * key, so a stale entry has to be removed before a fresh bitmap can be stored, as
     * getFirstFrame does.
     */
    public Map<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
    /**
     * Maps a key to a soft reference of a decoded Gif; keys are either emotion keys or the
     * Md5.toMD5 form of a download key. As with bitmapCache, cacheGif keeps the first entry for a
     * key, which is why the file-reading lookups remove the key before caching a newly read Gif.
     */
    private Map<String, SoftReference<Gif>> gifCache = new HashMap<String, SoftReference<Gif>>();
    public String savePath; 
    /**
     * Absolute path of the internal cache directory, captured once at construction; first-frame
     * PNG files live directly under it as cacheDir + "/" + key.
     */
    private String cacheDir;

    /**
     * Private, so instances come only from getInstance; the cache directory is read from the
     * application context here.
     */
    private GifEmotionPool() {
        Context context = RenrenApplication.getContext();
        this.cacheDir = context.getCacheDir().getAbsolutePath();
    }

    private void prepare() {
    }

    public class GifBitmap {
        Bitmap bitmap;
        int frameTime;

        public GifBitmap(Bitmap bitmap, int time) {
            this.bitmap = bitmap;
            this.frameTime = time;
        }
    }

    public void recycle() {
    }

    /** 丢掉内存里缓存的 gif 和帧图 */
    public void clear() {
        // Only the two maps are emptied: Gifs and bitmaps already handed out are not recycled, and
        // files on disk stay.
        synchronized (bitmapCache) {
            bitmapCache.clear();
        }
        synchronized (gifCache) {
            gifCache.clear();
        }
    }

    /**
     * Plays one Gif by drawing its current frame into a single ARGB_8888 bitmap the size of the
     * Gif. getFrame hands back that same Bitmap object after each redraw, so a caller that needs
     * to keep an earlier frame must copy it. saveFrameToFile recycles this bitmap, and its callers
     * pass a node created just for that call.
     */
    public class GifNode {
        static final String TAG = "GifNode";
        public Gif gif;
        private String savePath;
        private Bitmap frame;
        private int frameIndex;
        private int frameDelay;
        private Rect srcRect;
        private Rect dstRect;
        private int width;
        private int height;
        private int frameCounter;
        private boolean loop = false;

        /**
         * Source and destination rectangles both cover the full Gif, so frames are drawn at their
         * own size with no scaling.
         */
        public GifNode(Gif gf) {
            this.gif = gf;
            this.frameCounter = 0;
            this.width = gf.getWidth();
            this.height = gf.getHeight();
            Log.d("xc", "width  " + width + " height " + height);
            this.srcRect = new Rect(0, 0, width, height);
            this.dstRect = new Rect(0, 0, width, height);
            savePath = GifEmotionPool.getInstance().savePath;

        }

        /**
         * Draws the next frame and records its index and delay; returns false when there is no Gif
         * or drawing runs out of memory, leaving the previous delay in place. frameCounter holds
         * the index to draw next and wraps to 0 at the frame count: with 3 frames, successive
         * calls draw 0, 1, 2, 0 and so on.
         */
        private boolean nextFrame() {
            if (gif == null) {
                return false;
            }
            try {
                // Post-increment: frameIndex takes the counter's old value, which is the frame
                // about to be drawn.
                frameIndex = frameCounter++;
                if (frameCounter >= gif.getFrameCount()) {
                    frameCounter = 0;
                }
                // The bitmap is allocated on first use and then reused for every later frame; with
                // a zero width or height it stays null.
                if (frame == null) {
                    if (width > 0 && height > 0) {
                        frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    }
                }
                gif.seekFrame(frameIndex);
                gif.drawFrame(frame, false, srcRect, dstRect);

            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return false;
            }
            frameDelay = gif.getFrameDelay(frameIndex);
            // Delays under 100 ms are raised to 100, so a frame the Gif marks as 20 ms shows for
            // 100 ms, while 150 ms is kept as is.
            if (frameDelay < 100) {
                frameDelay = 100;
            }
            return true;
        }

        /**
         * Advances only when time equals the index of the frame last drawn; otherwise it returns
         * the current bitmap unchanged, which is null before the first draw. Since loop is never
         * set true in this class, the next flag has no effect and a match always advances. A new
         * node has frameIndex 0, so getFrame(false, 0) draws frame 0, which is how saveFrameToFile
         * gets the first frame.
         */
        public Bitmap getFrame(boolean next, int time) {
            if (time == frameIndex) {
                if (next && loop) {
                    nextFrame();
                } else if (!loop) {
                    nextFrame();
                }
            }
            return frame;
        }

        public int getFrameCount() {
            return gif.getFrameCount();
        }

        public int getFrameIndex() {
            return this.frameIndex;
        }

        public int getFrameDelay() {
            return this.frameDelay;
        }

        /**
         * Same value as getFrameDelay: at least 100 ms once a frame has been drawn, and 0 before.
         */
        public int getDelay() {
            return getFrameDelay();
        }

    }

    /**
     * Returns null for a null Gif instead of building a node.
     */
    public GifNode createGifNode(Gif gif) {
        if (gif != null) {
            prepare();
            return new GifNode(gif);
        }
        return null;
    }

    public GifNode getGifNode(Gif gif) {
        return createGifNode(gif);
    }

    /** 按表情名（或路径）取 gif，没有时下载，完成后回调 listener */
    public GifNode getAssetGifNode(String key, GifView.EmotionDownListener listener) {
        return createGifNodeByPath(key, listener);
    }

    /** 最近选中的大表情 */
    public String selectedEmotion;

    /**
     * Returns null whenever loadGif has nothing at hand, including when it has just started a
     * download; the listener then receives a Gif rather than a node, so a node for it must be made
     * from the callback's Gif.
     */
    public GifNode createGifNodeByPath(String path, GifView.EmotionDownListener listener) {
        prepare();
        Gif gf = loadGif(path, listener);
        if (gf == null) {
            return null;
        }
        return new GifNode(gf);
    }

    /**
     * Lazily creates the shared instance; the class lock makes concurrent first calls yield a
     * single instance.
     */
    public static synchronized GifEmotionPool getInstance() {
        
        if (sInstance == null) {
            sInstance = new GifEmotionPool();
        }
        return sInstance;
    }

    /**
     * Resolves a key to a Gif. A key with no path goes to getDownloadGif, which tries memory, the
     * gif directory and finally the network. A "big_emotion" path is read from its file when
     * present and otherwise handled like a missing key, and any other path is read from assets.
     * Results from the file and asset branches are not put in gifCache, so each call decodes
     * again.
     */
    public Gif loadGif(String key, GifView.EmotionDownListener listener) {
        if (key == null) {
            return null;
        }

        String path = null;

        try {
            // A key absent from the map makes get return null and trim throw; the empty catch
            // turns that, and any other failure here, into path == null.
            path = GifData.emotionCache.get(key).trim();
        } catch (Exception e) {
        }

        if (invalidPaths.contains(key) && path == null) {
            if (listener != null) {
                listener.onDownloaded(null, "不是表情字符串", key);
            }
            return null;
        }

        if (path == null) {
            return getDownloadGif(key, listener);
        }

        // For example, a mapped big_emotion path whose file was deleted falls through to
        // getDownloadGif with the key, not the path.
        if (path.contains("big_emotion")) {
            File file = new File(path);
            if (file.exists()) {
                return loadGifFromFile(path);
            }
            return this.getDownloadGif(key, listener);

        } else {
            return loadGifFromAssets(RenrenApplication.getContext(), path);
        }
    }

    /**
     * Builds the first-frame bitmap for a mapped path. A "big_emotion" file that exists goes
     * through loadBitmapFromCache, which renders and stores a PNG. A missing file gives null
     * without a download, and any other path is decoded from assets by BitmapFactory.
     */
    private Bitmap loadFirstFrame(String key, String srcPath) {
        String cachePath = null;
        Context context = RenrenApplication.getContext();
        String cacheplace = context.getCacheDir().getAbsolutePath();

        if (srcPath == null) {
            return null;
        }

        cachePath = cacheplace + "/" + srcPath;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Requests ARGB_4444, half the bytes per pixel of ARGB_8888 at lower colour depth; only
        // the asset decode passes these options on to BitmapFactory.
        opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
        if (srcPath.contains("big_emotion")) {
            File oFile = new File(srcPath);
            boolean exists = oFile.exists();
            if (exists) {
                return this.loadBitmapFromCache(key, srcPath, opt);
            } else {
                return null;
            }
        } else {
            Methods.logInfo("framqbb", "getFirstFrame from asset");
            Bitmap bmp = loadBitmapFromAssets(srcPath, context, opt, cachePath);
            return bmp;
        }

    }

    /**
     * Returns a thumbnail for a key, trying in order the soft reference in bitmapCache, the PNG at
     * cacheDir/key, loadFirstFrame on the mapped path, and last the key decoded as a file path.
     * Each bitmap found is cached, and errors, including running out of memory, end in null.
     */
    public Bitmap getFirstFrame(String key) {
        String path = GifData.emotionCache.get(key);
        // The key is also the PNG's file name, which is why isInsideDir is checked before reading:
        // a key such as "../x" resolves outside cacheDir and the file step is skipped.
        File file = new File(this.cacheDir + "/" + key);
        try {
            if (bitmapCache.containsKey(key)) {
                SoftReference<Bitmap> sBitmap = bitmapCache.get(key);
                if (sBitmap != null && sBitmap.get() != null) {
                    Methods.logInfo("framqbb", "getFirstFrame from rom");
                    return sBitmap.get();
                }
            }
            // 软引用已被回收，从缓存文件重新读取
            if (isInsideDir(this.cacheDir, file) && file.exists()) {
                // Clears the entry whose referent was collected; cacheBitmap would otherwise keep
                // that entry and ignore the new bitmap.
                bitmapCache.remove(key);
                InputStream in = null;
                try {
                    Methods.logInfo("framqbb", "getFirstFrame from file");
                    in = new FileInputStream(file);
                    Bitmap bmp = BitmapFactory.decodeStream(in);
                    cacheBitmap(key, bmp);
                    return bmp;

                } catch (FileNotFoundException e) {
                    e.printStackTrace();

                    // Opening failed despite exists(), so the thumbnail is rebuilt from the mapped
                    // source path instead.
                    Bitmap bmp = loadFirstFrame(key, path);
                    cacheBitmap(key, bmp);
                    return bmp;

                }
            }
            // 第一次进来的时候，也就是图片还没有缓存准备好，然后直接进来获取了。
            Bitmap bmp = loadFirstFrame(key, path);
            if (bmp != null) {
                cacheBitmap(key, bmp);
                return bmp;
            }
            // 把key当作文件路径直接解码
            bmp = BitmapFactory.decodeFile(key);
            cacheBitmap(key, bmp);
            return bmp;

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Null bitmaps are not stored, and an existing key is kept even when its referent has been
     * cleared.
     */
    private void cacheBitmap(String key, Bitmap bmp) {
        if (bmp != null && !bitmapCache.containsKey(key)) {
            SoftReference<Bitmap> sBitmap = new SoftReference<Bitmap>(bmp);
            bitmapCache.put(key, sBitmap);
        }

    }

    /**
     * The key here is an asset base name to which ".gif" is appended; a failure to open it is
     * logged and gives null.
     */
    private Bitmap loadBitmapFromAssets(String key, Context context, BitmapFactory.Options opt, String cachePath) {
        InputStream is = null;
        Bitmap bmp = null;
        try {
            is = context.getAssets().open(key + ".gif");
        } catch (IOException e) {
            Methods.logDebug("path>>>>>>>>>>>>      " + key);
            e.printStackTrace();
        }
        if (is != null) {
            bmp = BitmapFactory.decodeStream(is, null, opt);
        }
        return bmp;
    }

    /**
     * Turns a big_emotion Gif into a cached thumbnail. It decodes the Gif with loadGif, writes the
     * first frame as a PNG to cacheDir/key unless that file exists, and recycles the Gif. It then
     * decodes the PNG and stores it in bitmapCache. On the route from loadFirstFrame the Gif comes
     * from loadGif's file branch, which does not put it in gifCache, so recycling here touches no
     * cached Gif.
     */
    private Bitmap loadBitmapFromCache(String key, String srcPath,
            BitmapFactory.Options opt) {
        InputStream is = null;
        Bitmap bmp = null;
        if (srcPath != null) {
            Gif gif = loadGif(key, null);
            if (gif != null) {
                boolean exists = fileExists(cacheDir + "/" + key);
                if (!exists) {
                    saveFrameToFile(cacheDir + "/" + key, new GifNode(gif));
                    Log.d("GifEmotionPool", "PATH " + cacheDir + "/" + srcPath);
                }
                gif.recycle();
            }
        }
        File file = new File(cacheDir + "/" + key);
        // A missing PNG, for instance when the Gif could not be decoded, leaves bmp null.
        try {
            is = new FileInputStream(file);
            bmp = BitmapFactory.decodeStream(is);
            cacheBitmap(key, bmp);
        } catch (FileNotFoundException e) {
            // 缓存文件不存在时返回null
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return bmp;
    }

    /**
     * Tries to pre-render a first-frame PNG for each key in GifData.emotionCache that has a
     * non-null path, writing it to cacheDir/key when that file is absent. A mapped big_emotion
     * file that is missing sends loadGif into getDownloadGif, which can start network requests.
     */
    public void cacheAllFrames() {

        prepare();
        Map<String, String> data = GifData.emotionCache;
        Log.d(TAG, " Data size " + data.size());
        String filePath = cacheDir+"/gifemotion";
        File fpath = new File(filePath);
        if (!fpath.exists()) {
            fpath.mkdirs();
        }
        Log.d(TAG, "filePath " + cacheDir);
        for (String key : data.keySet()) {
            String path = data.get(key);
            if (path != null) {
                Gif gif = loadGif(key, null);
                if (gif != null) {
                    boolean exists = fileExists(cacheDir + "/" + key);
                    if (!exists) {
                        saveFrameToFile(cacheDir + "/" + key, new GifNode(gif));
                        Log.d(TAG, "PATH " + cacheDir + "/" + path);
                    }
                    // getDownloadGif can return the very Gif held in gifCache, and recycling that
                    // one would spoil it for later cache users, so only a Gif that is not the
                    // cached instance is recycled.
                    SoftReference<Gif> cachedRef = gifCache.get(key);
                    if (cachedRef == null || cachedRef.get() != gif) {
                        gif.recycle();
                    }
                }
            }
        }

    }

    /**
     * Renders frame 0 through the given node, compresses it to PNG and writes it; a null frame
     * produces null bytes and nothing is written. The node's bitmap is recycled afterwards.
     */
    private void saveFrameToFile(String filePath, GifNode gifnode) {
        Bitmap bmp = gifnode.getFrame(false, 0);
        byte[] bytes = compressBitmap(bmp, 10);
        saveBytes(bytes, filePath);
        if (bmp != null) {
            bmp.recycle();
        }
    }

    private byte[] compressBitmap(Bitmap bitmap, int quality) {
        ByteArrayOutputStream baos = null;
        byte[] bytes = null;
        if (bitmap == null) {
            return bytes;
        }
        try {
            baos = new ByteArrayOutputStream();
            // PNG is lossless and Android ignores the quality hint for it, so the 10 passed in
            // does not shrink the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);
            bytes = baos.toByteArray();
            baos.close();
            // Integer division, so 1500 bytes logs as 1 KB.
            Log.d("size", "bitmap send size:" + bytes.length / 1024 + " KB");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return bytes;
    }

    /**
     * Returns the path even when writing failed; only null data returns null without touching the
     * file.
     */
    private String saveBytes(byte[] data, String imagePath) {
        if (data == null) {
            return null;
        }
        FileOutputStream fos = null;
        Log.d(TAG, "filePath:" + imagePath);
        File file = new File(imagePath);
        try {
            fos = new FileOutputStream(file);
            Log.d(TAG, "data.length:" + data.length);
            fos.write(data, 0, data.length);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "error " + e);
        }

        return imagePath;
    }

    private boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. Requiring the base plus a
     * separator as prefix rejects the directory itself and siblings that merely share the prefix:
     * with base /data/cache, /data/cache2/x fails while /data/cache/x passes. A canonicalisation
     * error counts as outside.
     */
    private static boolean isInsideDir(String dir, File file) {
        try {
            String base = new File(dir).getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reads the whole file and decodes it; an empty or unreadable file, or any exception, gives
     * null.
     */
    public Gif loadGifFromPath(Context context, String path) {
        try {
            byte[] bytes = Methods.readFileToBytes(path);
            if (bytes != null && bytes.length > 0) {
                return new Gif(bytes, 0, bytes.length);

            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Loads the whole file into memory and builds the Gif from those bytes; any failure is logged
     * and gives null.
     */
    private Gif loadGifFromFile(String path) {
        Gif gif = null;
        InputStream is = null;
        try {
            is = new FileInputStream(path);
            byte[] bytes = readStreamToBytes(is);

            if (bytes != null) {
                gif = new Gif(bytes, 0, bytes.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return gif;
    }

    /**
     * Works like loadGifFromFile but opens the asset filename + ".gif".
     */
    private Gif loadGifFromAssets(Context context, String filename) {
        Gif gif = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(filename + ".gif");
            byte[] bytes = readStreamToBytes(is);
            if (bytes != null) {
                gif = new Gif(bytes, 0, bytes.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return gif;
    }

    /**
     * First store wins: an existing key is left alone, so callers that refresh an entry remove it
     * first. A null gif is ignored.
     */
    public void cacheGif(String key, Gif gif) {

        Methods.logInfo("emotionqbb", "saveGifRom");
        Methods.logInfo("emotionqbb", "sava gif: " + gif);

        if (gif != null && !gifCache.containsKey(key)) {
            SoftReference<Gif> sBitmap = new SoftReference<Gif>(gif);
            gifCache.put(key, sBitmap);
        }
    }

    /**
     * Runs downloadToCache on a background thread, using the key as the URL, its Md5.toMD5 form as
     * the cache key and file name, and saveDiy true. The file therefore lands in the diy
     * directory, where getGifFromCache looks next time.
     */
    private void downloadGifAsync(final String key, final GifView.EmotionDownListener listener)
    {
        new AsyncTask<Void, Void, Void>(){

            @Override
            protected Void doInBackground(Void... params) {
                downloadToCache(key,listener,Md5.toMD5(key),true);
                return null;
            }
            
        }.execute();
        
        
    }
    
    /**
     * Downloads url to the path RecyclingUtils.getFileCachePath gives for it. key is what the
     * listener receives, the gifCache key and the name of the stored copy, and saveDiy picks the
     * diy directory over the gif directory.
     */
    private void downloadToCache(String url,
            final GifView.EmotionDownListener listener, final String key,final boolean saveDiy) {
        HttpManager.buildDownloadRequest(url, RecyclingUtils.getFileCachePath(url),
                new FileHttpResponseHandler() {
                    long contentLength = 0;

                    @Override
                    public boolean onAccept(int statusCode, long contentLength) {
                        Methods.logInfo("emotionqbb", "onAccept");
                        this.contentLength = contentLength;
                        return super.onAccept(statusCode, contentLength);
                    }

                    @Override
                    public void onFailure(Throwable error, File content) {
                        Methods.logInfo("emotionqbb", "onFailure");
                        super.onFailure(error, content);
                        if (listener != null) {
                            Methods.logInfo("emotionqbb", "listener B3");
                            listener.onDownloaded(null, "network failed", key);
                        }
                    }

                    @Override
                    public void onSuccess(File content) {

                        Methods.logInfo("emotionqbb", "onSuccess");
                        // A download counts only when the declared length is positive and equals
                        // the file size. An undeclared length or a short file, say 40000 of 52000
                        // bytes, is reported as "network failed", and nothing is cached or copied.
                        if (contentLength > 0
                                && contentLength == content.length()) {
                            Gif gif = new Gif(content.getAbsolutePath());
                            Methods.logInfo("emotionqbb", "download gif: " + gif);
                            if (listener != null) {
                                Methods.logInfo("emotionqbb", "listener B1");
                                // The listener gets the Gif before it is put in gifCache and
                                // before the file is copied.
                                listener.onDownloaded(gif, "success", key);
                            }
                            cacheGif(key, gif);
                            if (saveDiy) {
                                saveDiyGif(key, content);
                            } else {
                                saveGifToCache(key, content);
                            }
                        } else {
                            if (listener != null) {
                              Methods.logInfo("emotionqbb", "listener B2");
                                listener.onDownloaded(null, "network failed", key);
                            }
                        }
                    }
                }).execute();
    }
    
    /**
     * Copies a downloaded file to getGifDir() + key once, creating parent directories as needed.
     * An existing copy is not overwritten, and a key whose path resolves outside that directory is
     * refused.
     */
    public void saveGifToCache(String key, File src) {
        if (TextUtils.isEmpty(key) || src == null || !src.exists()) {
            Log.e(TAG, "saveImageSDK failed, invalid parameter");
            return;
        }
        String gifDir = getGifDir();
        String pathString = gifDir + key;
        FileInputStream is = null;
        FileOutputStream fos = null;
        try {
            File file = new File(pathString);
            if (!isInsideDir(gifDir, file)) {
                Log.e(TAG, "saveImageSDK failed, invalid parameter");
                return;
            }
            if (file.exists()) {
                return;
            }
            File pf = file.getParentFile();
            if (!pf.exists()) {
                pf.mkdirs();
            }
            is = new FileInputStream(src);
            fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int read = 0;
            // Copies in 1 KB chunks until read reports the end of the stream.
            while ((read = is.read(buf)) > 0) {
                fos.write(buf, 0, read);
            }
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
   
    /**
     * Does the same copy as saveGifToCache, into the tmp_diygif directory, where getGifFromCache
     * reads it back.
     */
    public void saveDiyGif(String key, File src) {
        if (TextUtils.isEmpty(key) || src == null || !src.exists()) {
            Log.e(TAG, "saveDiyGif failed, invalid parameter");
            return;
        }
        String diyGifDir = getDiyGifDir();
        String pathString = diyGifDir + key;
        FileInputStream is = null;
        FileOutputStream fos = null;
        try {
            File file = new File(pathString);
            if (!isInsideDir(diyGifDir, file)) {
                Log.e(TAG, "saveDiyGif failed, invalid parameter");
                return;
            }
            if (file.exists()) {
                return;
            }
            File pf = file.getParentFile();
            if (!pf.exists()) {
                pf.mkdirs();
            }
            is = new FileInputStream(src);
            fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int read = 0;
            while ((read = is.read(buf)) > 0) {
                fos.write(buf, 0, read);
            }
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the external cache directory when external storage is mounted, else the internal one.
     * getExternalCacheDir can return null even when mounted; the resulting exception is caught and
     * the internal directory is used instead. The trailing slash lets callers append a key
     * directly.
     */
    private String getGifDir() {
        File gifCacheDir;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                gifCacheDir = RenrenApplication.getContext()
                        .getExternalCacheDir();
                return gifCacheDir.getAbsolutePath() + "/gif/";
            } catch (Exception e) {
                gifCacheDir = RenrenApplication.getContext().getCacheDir();
                return gifCacheDir.getAbsolutePath() + "/gif/";
            }
        } else {
            gifCacheDir = RenrenApplication.getContext().getCacheDir();
            return gifCacheDir.getAbsolutePath() + "/gif/";
        }
    }

    /**
     * Chooses its base the same way as getGifDir, with the tmp_diygif subdirectory.
     */
    public String getDiyGifDir() {
        File gifCacheDir;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                gifCacheDir = RenrenApplication.getContext()
                        .getExternalCacheDir();
                return gifCacheDir.getAbsolutePath() + "/tmp_diygif/";
            } catch (Exception e) {
                gifCacheDir = RenrenApplication.getContext().getCacheDir();
                return gifCacheDir.getAbsolutePath() + "/tmp_diygif/";
            }
        } else {
            gifCacheDir = RenrenApplication.getContext().getCacheDir();
            return gifCacheDir.getAbsolutePath() + "/tmp_diygif/";
        }
    }

    /**
     * Checks memory, then the file in the gif directory, without starting any download; returns
     * null when neither has the Gif.
     */
    public Gif getCachedGif(String key) {
        // 先从内存缓存中获取
        String gifDir = getGifDir();
        File file = new File(gifDir  + key);
        if (gifCache.containsKey(key)) {
            SoftReference<Gif> sBitmap = gifCache.get(key);
            if (sBitmap != null && sBitmap.get() != null) {
                return sBitmap.get();
            }
        }
        InputStream is = null;
        // As in getDownloadGif, the key becomes a file name and must stay inside the gif
        // directory.
        if (isInsideDir(gifDir, file) && file.exists()) {
            Methods.logInfo("emotionqbb", "file.exists(): " + file.exists());
            Gif gif = null;
            try {
                gifCache.remove(key);
                is = new FileInputStream(file);
                byte[] bytes = readStreamToBytes(is);
                if (bytes != null) {
                    gif = new Gif(bytes, 0, bytes.length);
                    // 保存软引用到内存中
                    cacheGif(key, gif);
                    return gif;
                } else {
                    return null;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;

            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
           return null;

        }
    }
    
    /**
     * The key doubles as the download URL when getGifFromCache has to fetch it.
     */
    public Gif getGif(String key, GifView.EmotionDownListener listener) {
        if (key == null) {
            return null;
        }
        
        return getGifFromCache(key, listener);
       
    }
    
    /**
     * Memory and disk are both keyed by the Md5.toMD5 form of the key, in gifCache and in the diy
     * directory. When the file is absent, it starts downloadGifAsync and returns null. The Gif
     * then arrives through the listener and is stored under the same form, so the next call finds
     * it.
     */
    private Gif getGifFromCache(final String key, final GifView.EmotionDownListener listener) {
        String md5Key = Md5.toMD5(key);
        File file = new File(getDiyGifDir() + md5Key);
        if (gifCache.containsKey(md5Key)) {
            SoftReference<Gif> sBitmap = gifCache.get(md5Key);
            if (sBitmap != null && sBitmap.get() != null) {
                return sBitmap.get();
            }
        }
        InputStream is = null;
        if (file.exists()) {
            Gif gif = null;
            try {
                // Drops the entry whose referent was collected so that cacheGif accepts the newly
                // read Gif.
                gifCache.remove(md5Key);
                is = new FileInputStream(file);
                byte[] bytes = readStreamToBytes(is);
                if (bytes != null) {
                    gif = new Gif(bytes, 0, bytes.length);
                    // 保存软引用到内存中
                    cacheGif(md5Key, gif);
                    return gif;
                } else {
                    return null;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
                
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            
        } else {
           downloadGifAsync(key, listener);
            return null;
            
        }
    }
    
    /**
     * Checks memory, then getGifDir() + key, then falls back to requestGifData. The download
     * started there goes through downloadGif with saveDiy false, so saveGifToCache writes the file
     * to exactly the path this method checks next time.
     */
    private Gif getDownloadGif(final String key,final GifView.EmotionDownListener listener) {
        Methods.logInfo("emotionqbb", "getDownloadGifAddress");
        String gifDir = getGifDir();
        File file = new File(gifDir + key);
        if (gifCache.containsKey(key)) {
            SoftReference<Gif> sBitmap = gifCache.get(key);
            if (sBitmap != null && sBitmap.get() != null) {
                Methods.logInfo("emotionqbb", "softBitmap.get(): " + sBitmap.get());
                return sBitmap.get();
            }
        }
        InputStream is = null;
        if (isInsideDir(gifDir, file) && file.exists()) {
            Methods.logInfo("emotionqbb", "file.exists(): " + file.exists());
            Gif gif = null;
            try {
                gifCache.remove(key);
                is = new FileInputStream(file);
                byte[] bytes = readStreamToBytes(is);
                if (bytes != null) {
                    gif = new Gif(bytes, 0, bytes.length);
                    // 保存软引用到内存中
                    cacheGif(key, gif);
                    return gif;
                } else {
                    return null;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;

            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            // 既不在内存中，也不在本地文件中，就开启异步下载
                requestGifData(key,listener);

            return null;

        }
    }

    /**
     * Reads until read returns 0 or less. On an I/O error or out of memory, the partial data is
     * discarded and null is returned, which callers treat as no Gif.
     */
    private byte[] readStreamToBytes(InputStream is) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        byte[] bytes = null;
        int len = 0;
        try {
            while ((len = is.read(buf, 0, buf.length)) > 0) {
                bos.write(buf, 0, len);
            }
            bytes = bos.toByteArray();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }
    
    /**
     * Asks the emotion service for its picture list and downloads the dynamicPicUrl of the first
     * entry whose code equals key. An entry with an empty URL, or a response that Methods.noError
     * flags, is reported to the listener as "网络出错".
     */
    private void requestGifData(final String key,final GifView.EmotionDownListener listener) {
	    
	    ServiceProvider.getGifEmotion(new INetResponse() {

            @Override
            public void response(INetRequest req, JsonValue obj, final Throwable error) {
                if (obj instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) obj;
                    if (jsonObject != null) {
                        if (Methods.noError(req, jsonObject)) {
                            ArrayList<GifPictureData> pictureDatas = GifParser.parseDetail(jsonObject).pictureList;
                            if (pictureDatas != null) {
                                for (int i = 0; i < pictureDatas.size(); i++) {
                                    GifPictureData cs = pictureDatas.get(i);
                                    if (cs != null && cs.code.equals(key)) {
                                        // 下载图片到内存和本地
                                        final String url = cs.dynamicPicUrl;
                                        if (TextUtils.isEmpty(url)) {
                                          Methods.logInfo("emotionqbb", "listener A1");
                                            if (listener != null) {
                                                listener.onDownloaded(null, "网络出错", key);
                                            }
                                        } else {
                                          downloadGif(url, listener, key);
                                        }
                                        // Stops at the first matching entry, so later entries with
                                        // the same code are ignored.
                                        break;
                                    }
                                }
                            }
                        } else {                            
                            Methods.logInfo("emotionqbb", "listener A2");
                            if (listener != null) {
                                listener.onDownloaded(null, "网络出错", key);
                            }
                        }
                    }
                    else {
                      Methods.logInfo("emotionqbb", "listener A3");
                      if (listener != null) {
                        listener.onDownloaded(null, "网络出错", key);
                      }
                    }
                }
            }
        }, -1, key, 0);
	}
    
   
    /**
     * Stores the download under key in the gif directory, where getDownloadGif and getCachedGif
     * look for it.
     */
    public void downloadGif(final String url, final GifView.EmotionDownListener listener, final String key) {
        downloadToCache(url, listener, key, false);
    }

}
