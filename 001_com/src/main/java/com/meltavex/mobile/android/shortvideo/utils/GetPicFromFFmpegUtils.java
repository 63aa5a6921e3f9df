/*
 * Loads a video through the native layer in SVFFMpegManager, keeps the metadata it reports along
 * with its first frame, and returns thumbnails as Bitmaps. initFFmpeg, which setVideoPath and
 * initVideo also reach, runs on a background thread. It fills the public size and duration fields,
 * writes the first frame as a PNG to cachePath, and reports to the Handler with message 0 for
 * success or 1 for failure. getThumbnailBitmap returns null until that load has set initialized,
 * and releaseFFmpeg clears the flag again. Native calls and the initialized flag are guarded by a
 * lock on the static instance, so loading, thumbnail reads and release do not interleave.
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
    private boolean initialized = false;
    public static GetPicFromFFmpegUtils instance = null;
    public int duration;
    public int videoFrameRate;
    public int audioSampleRate;
    public int thumbWidth;
    public int thumbHeight;
    public int width;
    public int height;
    public int pixels[];
    /**
     * The first frame of each successful load is written to this one fixed path under external
     * storage, replacing the file from the previous load.
     */
    String cachePath = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator +"renren_video"+  File.separator + "cache_frame0";

    public GetPicFromFFmpegUtils() {
    }

    public static GetPicFromFFmpegUtils getInstance() {
        if (instance == null) {
            instance = new GetPicFromFFmpegUtils();
        }
        return instance;
    }

    public byte[] compressToPng(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the whole frame is kept.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        return baos.toByteArray();
    }

    public String getCachePath() {
        return cachePath;
    }

    public Bitmap getFrameBitmap() {
        if (pixels == null)
            return null;

        // pixels must hold width*height ARGB values for the bitmap to be built, for example
        // 720*1280 = 921600 ints.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    public Bitmap getThumbnailBitmap(int framepos, int type) {
        final int[] pix;
        // Checking initialized under the same lock that release uses keeps the native thumbnail
        // call from running on a released video.
        synchronized (instance) {
            if (initialized)
                pix = SVFFMpegManager.getInstance().getFrameThumbnail(framepos, type);
            else
                pix = null;
        }

        if (pix == null)
            return null;

        // Thumbnails are sized by thumbWidth and thumbHeight, which come from the native result in
        // initFFmpeg, not by width and height.
        return Bitmap.createBitmap(pix, thumbWidth, thumbHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * The plug-in module's name for initFFmpeg.
     */
    public final void setVideoPath(final String videoPath, final Handler handler) {
        initFFmpeg(videoPath, handler);
    }

    public final void initVideo(final String dataSource, final Handler handler) {
        initFFmpeg(dataSource, handler);
    }

    public void initFFmpeg(final String videoPath, final Handler handler) {
        // The path goes to PicFromVideoUtils at once, before the background load starts.
        PicFromVideoUtils.getInstance().setVideoPath(videoPath);
        ThreadUtils.runLater(new Runnable() {

            @Override
            public void run() {
                int result[];
                synchronized (instance) {
                    // initialized is set as soon as the native call returns a non-empty array,
                    // even when its first value is not 0.
                    result = SVFFMpegManager.getInstance().initVideoToGraph(videoPath);
                    // An empty result is reported to the caller as a failure.
                    if(0 ==result.length){
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    initialized = true;
                }

                // Success needs status 0 in the first slot and exactly eight values; any other
                // result is logged value by value and reported as message 1.
                if (result[0] == 0 && result.length == 8) {
                    duration = result[1];
                    // The integer divisions run first and then the division by 10.0: 12345 becomes
                    // 123, then 12.3.
                    PicFromVideoUtils.getInstance().setDuration(duration/100/10.0);
                    videoFrameRate = result[2];
                    // The third and fourth native values are stored as videoFrameRate and
                    // audioSampleRate and are also passed on as the picture width and height.
                    PicFromVideoUtils.getInstance().setPicWidth(videoFrameRate);
                    audioSampleRate = result[3];
                    PicFromVideoUtils.getInstance().setPicHeight(audioSampleRate);
                    thumbWidth = result[4];
                    thumbHeight = result[5];
                    width = result[6];
                    height = result[7];
                    synchronized (instance) {
                        if (initialized) {
                            // Frame 0 with type 0 is taken as the first frame; width and height
                            // from the result describe its size.
                            pixels = SVFFMpegManager.getInstance().getFrameThumbnail(0, 0);
                        }
                    }
                    final Bitmap frame = getFrameBitmap();
                    if (frame == null) {
                        handler.sendEmptyMessage(1);
                        return;
                    }

                    // Write errors are only printed; message 0 is still sent after the catch.
                    try {
                        File file = new File(cachePath);
                        if(!file.exists()){
                            file.createNewFile();
                        }
                        FileOutputStream outputStream = new FileOutputStream(cachePath);
                        outputStream.write(compressToPng(frame));
                        outputStream.flush();
                        outputStream.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    handler.sendEmptyMessage(0);
                } else {
                    for (int i=0; i<result.length; i++) {
                        LogUtils.debug("initFFmpeg", "initFFmpeg failed result" + i +"==" + result[i]);
                    }
                    handler.sendEmptyMessage(1);
                    LogUtils.debug("initFFmpeg", "initFFmpeg failed result==" + result.length);
                }
            }
        }, 0L, null);
    }

    public void releaseFFmpeg() {
        ThreadUtils.runLater(new Runnable() {
            @Override
            public void run() {
                int result;
                // Releasing under the lock and clearing initialized keeps later thumbnail requests
                // from reaching the native layer.
                synchronized (instance) {
                    result = SVFFMpegManager.getInstance().releaseVideoToGraph();
                    initialized = false;
                }
                if (result == 0) {
                    LogUtils.debug("releaseFFmpeg", "result==" + result);
                }
            }
        }, 0L, null);
    }
}
