/*
 * Loads a video into FFMpegManager's frame graph on a background thread and turns the ARGB int
 * arrays it returns into Bitmaps. initVideo stores the reported metrics here and in
 * PicFromVideoUtils and fetches thumbnail 0. It writes that thumbnail as PNG to a fixed cache
 * file, then sends message 0 to the handler on success or 1 on failure. Every FFMpegManager call
 * and every use of graphReady sits inside synchronized(instance). getFrameBitmap returns null
 * until an init sets graphReady, and releaseGraph clears it.
 */
package com.meltavex.mobile.android.shortvideo.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;

import com.meltavex.mobile.android.shortvideo.pics.PicFromVideoUtils;
import com.meltavex.mobile.android.shortvideo.util.LogUtils;
import com.meltavex.mobile.android.shortvideo.util.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class GetPicFromFFmpegUtils {

    /**
     * frameOffset and frameStride are passed as width and height to the four-argument
     * Bitmap.createBitmap(int[], int, int, Config), so each frame array must hold at least their
     * product.
     */
    public int frameOffset;
    public int frameStride;
    public int duration;
    /**
     * cachedFrame is read the same way: cacheOffset is its width and cacheStride its height.
     */
    public int cacheOffset;
    public int cacheStride;
    public int width;
    public int height;

    public int[] cachedFrame;
    /**
     * Fixed file that each successful initVideo overwrites with the PNG of frame 0.
     */
    String varCachePath = Environment.getExternalStorageDirectory().getAbsolutePath() +  File.separator  + "renren_video" + File.separator + "cache_frame0";

    public static GetPicFromFFmpegUtils instance;
    /**
     * Set after a non-empty init result and cleared by releaseGraph.
     */
    boolean graphReady = false;

    public GetPicFromFFmpegUtils() {
    }

    /**
     * Lazily creates the shared instance; the synchronized blocks lock on this static field, so it
     * must be set before any of them run.
     */
    public static GetPicFromFFmpegUtils getInstance() {
        if (instance == null) {
            instance = new GetPicFromFFmpegUtils();
        }
        return instance;
    }
    private String getCachePath() {
        return varCachePath;
    }

    /**
     * Uninitialises the graph on a background thread with no delay; only a zero result is logged.
     */
    private void releaseGraph() {
        Runnable runnable = new Runnable() {
            
            @Override
            public void run() {
                int error = 0;
                synchronized (instance) {
                    error = FFMpegManager.getInstance().uninitVideoToGraph();
                    graphReady = false;
                }
                int result = error;
                if (result == 0) {
                    LogUtils.d("releaseFFmpeg", "result==" + result);
                }
            }
        };
        ThreadUtils.runWithDelay(runnable, 0, null);
    }

    public final void initVideo(final String dataSource, final Handler handler) {
        PicFromVideoUtils.getInstance().setVideoPath(dataSource);
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                int[] initResult;
                // Holding the lock keeps init from overlapping releaseGraph or a thumbnail fetch.
                synchronized (instance) {
                    // An empty result sends the failure message to the handler and returns.
                    initResult = FFMpegManager.getInstance().initVideoToGraph(dataSource);
                    if (initResult.length == 0) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    graphReady = true;
                }

                // a successful init returns status 0 followed by duration, video size and the two frame sizes
                if (initResult[0] == 0 && initResult.length == 8) {
                    duration = initResult[1];
                    // Integer division drops the last two digits, then the result is divided by
                    // ten: 12345 becomes 123, then 12.3.
                    PicFromVideoUtils.getInstance().videoDuration = duration / 100 / 10.0;
                    width = initResult[2];
                    PicFromVideoUtils.getInstance().videoWidth = width;
                    height = initResult[3];
                    PicFromVideoUtils.getInstance().videoHeight = height;
                    frameOffset = initResult[4];
                    frameStride = initResult[5];
                    cacheOffset = initResult[6];
                    cacheStride = initResult[7];

                    synchronized (instance) {
                        // The lock was released after init, so graphReady is checked again in case
                        // releaseGraph ran in between.
                        if (graphReady) {
                            cachedFrame = FFMpegManager.getInstance().getFrameThumbnail(0, 0);
                        }
                    }
                    // Write failures are only printed, and the handler still receives 0.
                    try {
                        Bitmap cachedBitmap = getCachedBitmap();
                        if (cachedBitmap != null) {
                            FileOutputStream fos = new FileOutputStream(getCachePath());
                            fos.write(toPngBytes(cachedBitmap));
                            fos.flush();
                            fos.close();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    handler.sendEmptyMessage(0);
                }else {
                    // Reached on a nonzero status or a length other than 8; every element is
                    // logged before 1 is sent.
                    for(int i = 0;i<initResult.length;++i){
                        LogUtils.d("initFFmpeg", "initFFmpeg failed result" + i + "==" + initResult[i]);
                    }
                    handler.sendEmptyMessage(1);
                    LogUtils.d("initFFmpeg", "initFFmpeg failed result==" + initResult.length);
                }
            }

        };
        ThreadUtils.runWithDelay(runnable, 0, null);
    }
    
    /**
     * Fetches under the lock with second argument 1, and returns null while graphReady is false or
     * when the fetch gives null.
     */
    public final Bitmap getFrameBitmap(int frameIndex, int mode) {
        Bitmap localBitmap = null;
        int[] frame = null;
        synchronized (instance) {
            if (graphReady) {
                frame = FFMpegManager.getInstance().getFrameThumbnail(frameIndex, 1);
            }
        }
        
        if (frame != null)
            localBitmap = Bitmap.createBitmap(frame, frameOffset, frameStride, Bitmap.Config.ARGB_8888);
        return localBitmap;
    }
    
    /**
     * Returns null until initVideo has fetched frame 0.
     */
    public final Bitmap getCachedBitmap() {
        if (cachedFrame == null) {
            return null;
        }
        return Bitmap.createBitmap(cachedFrame, cacheOffset, cacheStride, Bitmap.Config.ARGB_8888);
    }

    /**
     * PNG is lossless, so compress ignores the quality value of 100.
     */
    public static byte[] toPngBytes(Bitmap bitmap) {

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

        return stream.toByteArray();
    }
}
