/*
 * Captures the device screen to an image file on Android 5.0 and later by mirroring the display
 * into an ImageReader through a MediaProjection. The caller first launches the system consent
 * screen with requestScreenCapture and passes the returned Intent to onScreenCaptureResult, which
 * stores the projection; only after that does captureScreen do anything. Each capture schedules,
 * on the constructing thread's Handler, creation of a virtual display and then a read of its
 * latest frame, retrying until a frame arrives. A background SaveTask writes the frame as a JPEG,
 * registers it with the media store, clears the busy flag and reports the result to the optional
 * ScreenCapCallback.
 */
package com.meltavex.mobile.android.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.ui.view.LogMonitor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

@TargetApi(21)
public class ScreenCapUtil {

    private static final String TAG = "ScreenCapUtil";

    private int mScreenDensity;
    private int mScreenWidth;
    private int mScreenHeight;

    private Context mContext;
    private MediaProjectionManager mMediaProjectionManager;
    private MediaProjection mMediaProjection;
    private ImageReader mImageReader;
    private VirtualDisplay mVirtualDisplay;

    /**
     * The no-argument Handler binds to the Looper of the thread that runs the constructor, so the
     * instance must be built on a thread that has one, normally the main thread; every delayed
     * step runs on it.
     */
    private Handler mHandler = new Handler();
    private String imagePath;
    private ScreenCapCallback mCallback;
    /**
     * Set by captureScreen and cleared only in SaveTask.onPostExecute, so a second request
     * arriving while a frame is still being read or saved gets onCapturing instead of a new
     * capture.
     */
    private AtomicBoolean isCapturing = new AtomicBoolean(false);
    /**
     * True only until the first capture has been scheduled, so only the first capture of an
     * instance waits the longer 1500/1600 ms delays; every later capture and retry uses 20/50 ms.
     */
    private boolean waitUtilScreenOff = true;

    public ScreenCapUtil(Context context) {
        mContext = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        mScreenDensity = metrics.densityDpi;
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;

        mMediaProjectionManager = (MediaProjectionManager) mContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);

        // maxImages is 1, so the reader holds only the newest frame, and acquireLatestImage below
        // hands out that single buffer.
        mImageReader = ImageReader
                .newInstance(mScreenWidth, mScreenHeight, PixelFormat.RGBA_8888, 1);
    }

    private void captureScreenCallBack() {

        // The display is created first and the frame is read a little later (100 ms later on the
        // first call, 30 ms on later ones), which gives the mirror time to render a frame into the
        // reader.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startListenerImageAvailable();
            }
        }, waitUtilScreenOff ? 1500 : 20);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reReadLatestImage();
            }
        }, waitUtilScreenOff ? 1600 : 50);

        waitUtilScreenOff = false;
    }

    private void reReadLatestImage() {
        // Returns null while no frame has been produced yet; the retry then schedules both steps
        // again, so the virtual display is torn down and recreated before every new read, until a
        // frame arrives or release cancels the pending posts.
        Image image = mImageReader.acquireLatestImage();
        if (image == null) {
            captureScreenCallBack();
            return;
        } else {
            new SaveTask().execute(image);
        }
    }

    private void startListenerImageAvailable() {
        // The display outlives a finished capture, so the next capture must release the old one
        // here before creating a new one on the same reader surface.
        if (mVirtualDisplay != null){
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("rr-screen-cap",
                mScreenWidth, mScreenHeight, mScreenDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mImageReader.getSurface(), null, null);
    }

    public void captureScreen(String filePath) {
        if (mMediaProjection == null) {
            Methods.showToast("没有获取到相应权限", true);
            return;
        }
        // This check runs after the permission check, so with no projection an empty path only
        // shows the toast and does not throw.
        if (TextUtils.isEmpty(filePath)) {
            throw new RuntimeException("Screen capture image save path can not be null");
        }
        if (isCapturing.get()) {
            Log.d(TAG, "captureScreen: isCapturing");
            if (mCallback != null) {
                mCallback.onCapturing();
            }
            return;
        }
        Log.i(TAG, "captureScreen: save to " + filePath);
        LogMonitor.INSTANCE.log("scrrenshot save to " + filePath);
        // The path is stored in a field and read later by SaveTask, so it stays valid only because
        // the busy flag blocks another capture from overwriting it first.
        isCapturing.set(true);
        imagePath = filePath;
        captureScreenCallBack();
    }

    public boolean hasMediaProjection() {
        return mMediaProjection != null;
    }

    public void release() {
        // Cancels any pending create or read posts first, so a retry loop cannot touch the display
        // or reader after they are released. Afterwards captureScreen returns early because the
        // projection is null.
        mHandler.removeCallbacksAndMessages(null);
        if (mVirtualDisplay != null){
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
        }
        if (mCallback != null) {
            mCallback = null;
        }
    }

    public void requestScreenCapture(Activity activity, int requestCode) {
        activity.startActivityForResult(mMediaProjectionManager.createScreenCaptureIntent(), requestCode);
    }

    public void onScreenCaptureResult(Intent data) {
            // Always passes RESULT_OK whatever result the consent screen returned; the caller is
            // expected to call this only after a successful result.
            mMediaProjection = mMediaProjectionManager.getMediaProjection(Activity.RESULT_OK, data);
    }

    public void setCallback(ScreenCapCallback callback) {
        mCallback = callback;
    }

    private class SaveTask extends AsyncTask<Image, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Image... params) {
            if (params == null || params.length < 1 || params[0] == null) {
                return false;
            }

            try {
                Image image = params[0];
                int width = image.getWidth();
                int height = image.getHeight();
                final Image.Plane[] planes = image.getPlanes();
                final ByteBuffer buffer = planes[0].getBuffer();
                int pixelStride = planes[0].getPixelStride();
                int rowStride = planes[0].getRowStride();
                // Rows in the buffer may be wider than the image. For example width 1080,
                // pixelStride 4 and rowStride 4352 give rowPadding 4352 - 4320 = 32 bytes, so the
                // bitmap is made 1080 + 32 / 4 = 1088 pixels wide for copyPixelsFromBuffer to line
                // up row by row.
                int rowPadding = rowStride - pixelStride * width;
                // create bitmap
                Bitmap bmp = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                bmp.copyPixelsFromBuffer(buffer);
                // Crops the padded bitmap back to the real width, dropping the extra 8 columns
                // from the example above.
                Bitmap realBmp = Bitmap.createBitmap(bmp, 0, 0, width, height);
                image.close();
                File fileImage = null;
                // Writes the JPEG at quality 100 over any existing file at the path, asks
                // ImageUtil to scan it, and then also inserts a copy into MediaStore; any failure
                // leaves fileImage null and the task returns false.
                if (realBmp != null) {
                    try {
                        fileImage = new File(imagePath);
                        if (!fileImage.exists()) {
                            fileImage.createNewFile();
                        }
                        FileOutputStream out = new FileOutputStream(fileImage);
                        realBmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();
                        ImageUtil.scanFile(mContext, fileImage.getAbsolutePath());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        fileImage = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                        fileImage = null;
                    }
                }
                if (fileImage != null) {
                    MediaStore.Images.Media.insertImage(mContext.getContentResolver(), fileImage.getAbsolutePath(), fileImage.getName(),
                            null);
                    return true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            // Runs on the main thread after the background work, so the busy flag is cleared and
            // the callback fires only once the file has been written or has failed.
            isCapturing.set(false);
            if (mCallback != null) {
                if (isSuccess) {
                    mCallback.onSuccess();
                } else {
                    mCallback.onFailure();
                }
            }
        }
    }

    public interface ScreenCapCallback {
        /** 上一次截屏还在进行 */
        default void onCapturing() {
            // Callers that implement only onBusy still hear about rejected requests, because
            // onCapturing forwards to it by default.
            onBusy();
        }
        void onFailure();
        void onSuccess();
        default void onBusy() {
        }
    }

}
