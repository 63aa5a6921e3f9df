/*
 * Drives android.hardware.Camera for a cover image. It opens a camera by facing, picks preview and
 * picture sizes that match a target short-to-long aspect ratio, sets the display orientation and
 * keeps the preview running. takePicture sets the JPEG rotation for the current device orientation
 * and plays a shutter click, and the picture callback stores the bytes in photoData and restarts
 * the preview. savePhoto writes those bytes to a temporary file, then decodes, rotates, crops and
 * mirrors them, writes the result with copied EXIF and registers it with the media store. Call
 * order is openCamera or reopenCamera, then takePicture, then savePhoto, with closeCamera to
 * release.
 */
package com.meltavex.mobile.android.live.preview;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.utils.ExifUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LivePreCameraManager
{
    /**
     * Upper bound in pixels for either side of the decoded photo; generalOptions derives
     * inSampleSize from it.
     */
    private static int MAX_IMAGE_SIDE = 1080;
    private static final float ASPECT_TOLERANCE = 0.01f;
    private static final String BLACK_LISTED_MODEL[] = {"M040", "GT-I930","GT-N71","GT-I95"};
    /**
     * Target short-side-over-long-side ratio, for example 0.5625 for 16:9; it filters preview
     * sizes and also sets the crop height as a fraction of width in saveProcessedPhoto.
     */
    private double aspectRatio = 0;
    /**
     * Index of the open camera from findCameraIdByFacing; takePicture and the orientation code
     * query its CameraInfo.
     */
    private int cameraId = 0;
    private Camera mCamera = null;
    private Context mContext;
    /**
     * Set by each takePicture from the camera's facing; saveProcessedPhoto reads it to mirror
     * front-camera shots, so it reflects the most recent capture.
     */
    private boolean isFrontCamera = false;
    private boolean mirrorPending;
    private Camera.Size previewSize;
    private Camera.Size pictureSize;
    private String TAG;
    private MediaPlayer mMediaPlayer;
    private AudioManager mAudioManager;
    /**
     * True once startPreview has been issued, until a stop; takePicture clears it because capture
     * stops the preview, which lets the picture callback restart it.
     */
    private boolean previewing;

    public LivePreCameraManager(Context context, double targetAspectRatio)
    {
        mContext = context;
        aspectRatio = targetAspectRatio;
        previewing = false;
        for (String model : BLACK_LISTED_MODEL) {
            if (Build.MODEL != null && Build.MODEL.contains(model)) {
                break;
            }
        }
        String brandText = "品牌 " + Build.BRAND;
        String modelText = "型号 " + Build.MODEL;
        String versionText = "版本 " + Build.VERSION.SDK_INT;
        String densityText = "屏幕密度 " + mContext.getResources().getDisplayMetrics().density;
        String memoryText = "最大内存 " + Runtime.getRuntime().maxMemory() / 1024 / 1024 + " MB";
        // Created but not enabled here; configureAndStartPreview enables it and closeCamera
        // disables it.
        this.mOrientationListener = new LivePreCameraManager$CameraOrientationEventListener(this, mContext);
        this.mAudioManager = (AudioManager) mContext.getSystemService(
                Context.AUDIO_SERVICE);
        // takePicture plays this click when the notification volume is nonzero; MediaPlayer.create
        // returns null on failure, and that start call sits inside a try block.
        this.mMediaPlayer = MediaPlayer.create(mContext, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
    }

    /**
     * Normalises any size to short side over long side, so orientation does not matter: 1920x1080
     * and 1080x1920 both give 0.5625.
     */
    private static double aspectRatioOf(int width, int height) {
        return width < height ? (double) width / (double) height : (double) height / (double) width;
    }

    /**
     * Works in three passes: sizes within 0.01 of the target ratio, then within 0.1, then any
     * size. The first two passes return the tallest candidate, and the last returns the first size
     * of greatest height. For target 0.5625 and sizes 800x480, 1280x720 and 1920x1080, the first
     * pass keeps the two 16:9 sizes and returns 1920x1080. A null or empty list yields null.
     */
    private Camera.Size chooseBestSize(List<Camera.Size> sizeList, double expectAspectRatio) {
        if (sizeList == null) {
            return null;
        }
        Camera.Size s = null;
        List<Camera.Size> filteredSizeList = new ArrayList<Camera.Size>();
        for (Object object : sizeList) {
            if (Math.abs(aspectRatioOf(((Camera.Size) object).width, ((Camera.Size) object).height) - expectAspectRatio) > 0.01d) {
                continue;
            }
            filteredSizeList.add((Camera.Size) object);
        }
        if (!filteredSizeList.isEmpty()) {
            // sizeComparator sorts ascending by height and the sort is stable, so the last element
            // is the tallest, and among equal heights it is the one listed last.
            Collections.sort(filteredSizeList, sizeComparator);
            s = filteredSizeList.get(filteredSizeList.size() - 1);
        }
        if (s != null) {
            return s;
        }
        filteredSizeList.clear();
        for (Camera.Size size : sizeList) {
            if (Math.abs(aspectRatioOf(size.width, size.height) - expectAspectRatio) > 0.1d) {
                continue;
            }
            filteredSizeList.add(size);
        }
        if (!filteredSizeList.isEmpty()) {
            Collections.sort(filteredSizeList, sizeComparator);
            s = filteredSizeList.get(filteredSizeList.size() - 1);
        }
        if (s != null) {
            return s;
        }
        // No size is close in ratio, so this falls back to the greatest height; the strict test
        // keeps the earliest size on ties.
        int maxHeight = 0;
        for (Camera.Size size : sizeList) {
            if (size.height > maxHeight) {
                s = size;
                maxHeight = size.height;
            }
        }
        return s;
    }

    /**
     * Uses the camera's supported preview sizes with the manager's target ratio; it returns null
     * only for a null or empty list, and configureAndStartPreview then keeps the camera's default
     * preview size.
     */
    private Camera.Size chooseOptimalPreviewSize(Camera.Parameters params) {
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        for (Camera.Size size : sizes) {
        }
        return chooseBestSize(sizes, this.aspectRatio);
    }
    /**
     * Picks the largest-area picture size whose width/height matches the chosen preview's. Unlike
     * aspectRatioOf, the raw width/height is compared, so a size's orientation matters. Exact
     * float matches and near matches within 0.01 are tracked separately, and the larger area wins,
     * with ties going to the near match; the result is null if neither exists.
     */
    private static Camera.Size pickPictureSize(Camera.Parameters params, Camera.Size previewSize) {
        float previewRatio = 1.0f * (float) previewSize.width / (float) previewSize.height;
        List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
        Camera.Size s = null;
        Camera.Size bestSize = null;
        for (int i = 0; i < pictureSizes.size(); i++) {
            Camera.Size size = pictureSizes.get(i);
            Methods.logInfo("LivePreCameraManager- pictureSize", "width: " + size.width + " height: " + size.height);
            // Keeps sizes whose shorter side is at most 1280, except square sizes, which pass both
            // tests; 1920x1080 passes and 4000x3000 does not.
            if ((size.width >= size.height || size.width <= 1280) && (size.width <= size.height || size.height <= 1280)) {
                float r = 1.0f * (float) size.width / (float) size.height;
                // Exact comparison works for equivalent ratios because each float division is
                // correctly rounded, so 1920/1080 and 1280/720 give the same value.
                if (r == previewRatio) {
                    if (s == null || size.width * size.height > s.width * s.height) {
                        s = size;
                    }
                } else if (Math.abs(r - previewRatio) < 0.01f && (bestSize == null || size.width * size.height > bestSize.width * bestSize.height)) {
                    bestSize = size;
                }
            }
        }
        if (s != null) {
            String defaultSizeText = "Default Picture Size " + s.width + "," + s.height;
        }
        if (bestSize != null) {
            String backupSizeText = "Backup Picture Size " + bestSize.width + "," + bestSize.height;
        }
        if (s != null && bestSize != null) {
            if (s.width * s.height > bestSize.width * bestSize.height) {
                return s;
            }
            return bestSize;
        } else if (s != null) {
            return s;
        } else {
            return bestSize;
        }
    }
    
    /**
     * Compares the target width/height with each size's height/width, so a 720x1280 target matches
     * a 1280x720 size (both 0.5625). Among sizes within 0.05 it returns the one whose width is
     * nearest the target width, and otherwise the nearest width ignoring ratio. Ties keep the
     * earlier size, and null input gives null.
     */
    private static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int width, int height) {
        new StringBuilder("getOptimalPreviewSize1 width:").append(width).append(" height:").append(height);
        final double ASPECT_TOLERANCE = 0.05;
        double targetRatio = (double) width / height;
        if (sizes == null) {
            return null;
        }

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        // Try to find an size match aspect ratio and size
        for (Camera.Size size : sizes) {
            Methods.logInfo("LivePreCameraManager- previewSize", "width: " + size.width + " height: " + size.height);
            double ratio = (double) size.height / size.width;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.width - width) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.width - width);
            }
        }
        // Cannot find the one match the aspect ratio, ignore the
        // requirement
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                new StringBuilder("getOptimalPreviewSize1 width:").append(size.width).append(" height:").append(size.height);
                if (Math.abs(size.width - width) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.width - width);
                }
            }
        }
        return optimalSize;
    }
    /**
     * JPEG bytes of the last capture, set by pictureCallback and cleared by saveProcessedPhoto
     * once decoded, so each capture can be saved only once; savePhoto returns false while this is
     * null.
     */
    byte[] photoData;

    /**
     * Turns bounds-only options into full-decode options, using as inSampleSize the larger of the
     * rounded height/1080 and width/1080, and at least 1. For 4000x3000, height gives
     * round(2.78)=3 and width gives round(3.70)=4, so 4 is used. outWidth and outHeight must
     * already be filled by a bounds decode.
     */
    private static BitmapFactory.Options generalOptions(BitmapFactory.Options options, int width, int height) {
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inSampleSize = 1;
        if (options.outHeight > MAX_IMAGE_SIDE) {
            options.inSampleSize = Math.round(1.0f * options.outHeight / MAX_IMAGE_SIDE);
        }
        if (options.outWidth > MAX_IMAGE_SIDE) {
            options.inSampleSize = Math.max(Math.round(1.0f * options.outWidth / MAX_IMAGE_SIDE), options.inSampleSize);
        }

        return options;
    }

    /**
     * Decodes photoData downsampled, rotates it upright, crops it, mirrors front-camera shots and
     * compresses it as JPEG into fos, which must be open on dstPath. srcPath must already hold the
     * raw JPEG so that its EXIF rotation and attributes can be read.
     */
    private void saveProcessedPhoto(File srcPath, File dstPath, FileOutputStream fos, float offsetY) throws IOException {

        BitmapFactory.Options originOpt = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so generalOptions can choose a sample size
        // before any pixels are allocated.
        originOpt.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(photoData, 0, photoData.length, originOpt);
        byte[] originPhotoData = photoData;
        int originPhotoDataLen = photoData.length;
        BitmapFactory.Options options = generalOptions(originOpt, originOpt.outWidth, originOpt.outHeight);
        Bitmap bmp = BitmapFactory.decodeByteArray(originPhotoData, 0, originPhotoDataLen, options);
        // Cleared right after decoding to drop the large byte array before more bitmaps are
        // created; later saves then see null.
        photoData = null;
        new StringBuilder("savePhotoByProcessed decodeByteArray width = ").append(bmp.getWidth()).append(" height = ").append(bmp.getHeight());
        int degrees = ImageUtil.getExifRotateDegrees(srcPath.getAbsolutePath());
        new StringBuilder("savePhotoByProcessed degrees = ").append(degrees);
        // Applies the rotation read from the raw file's EXIF to the pixels, since the output's
        // EXIF orientation is reset to normal below.
        if (degrees != 0) {
            Matrix m = new Matrix();
            m.setRotate(degrees);
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
        }
        // Shorter side of the rotated bitmap, used as the crop width.
        int minSize = bmp.getWidth();
        if (bmp.getWidth() >= bmp.getHeight()) {
            minSize = bmp.getHeight();
        }
        int realOffset = 0;
        // Scales the on-screen offset from portrait screen height to bitmap height, rounding with
        // +0.5: a 1080-tall bitmap, an offset of 200 and a screen height of 1920 give 112.5+0.5,
        // truncated to 113. At device orientation 90 or 180, the offset first gains 9/16 of the
        // portrait screen width.
        if (offsetY != 0) {
            realOffset = (int) (bmp.getHeight() * offsetY / Variables.screenHeightForPortrait + 0.5);
            if (mCurrentOrientation == 90 || mCurrentOrientation == 180) {
                realOffset = (int) ((Variables.screenWidthForPortrait * 9 / 16 + offsetY) * bmp.getHeight() / Variables.screenHeightForPortrait + 0.5);
            }
        }

        Bitmap bTemp;
        // Landscape bitmaps yield a square shifted right by the offset. Portrait ones yield a
        // full-width strip of height width times aspectRatio, shifted down; 1080 wide with 0.5625
        // gives 607 rows. createBitmap throws if the region leaves the bitmap, and savePhoto
        // reports that as a failure.
        if ((bmp.getWidth() >= bmp.getHeight())) {
            bTemp = Bitmap.createBitmap(bmp, realOffset, 0, minSize, minSize);
        } else {
            bTemp = Bitmap.createBitmap(bmp,0, realOffset, minSize, (int) (minSize * aspectRatio));
        }

        new StringBuilder("savePhotoByProcessed realOffset = ").append(realOffset);
        if (isFrontCamera) {
            bTemp = ImageUtil.flipBitmapHorizontal(bTemp);
        }

        // Quality 100 keeps JPEG loss to a minimum; the stream is opened by the caller.
        bTemp.compress(Bitmap.CompressFormat.JPEG, 100, fos);

        String src = srcPath.getAbsolutePath();
        String dst = dstPath.getAbsolutePath();
        // Copies the raw file's EXIF to the output only when the paths differ; a failure here is
        // only logged.
        if (!(src == null || dst == null)) {
            if (!src.equals(dst)) {
                try {
                    ExifInterface destExif = new ExifInterface(dst);
                    ExifUtil exifUtil = new ExifUtil(src);
                    exifUtil.readAttributes().writeTo(destExif);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The pixels are already upright, so the orientation is reset to normal; the copied tag
        // would otherwise make viewers rotate the image a second time.
        ExifInterface destExif = new ExifInterface(dstPath.getAbsolutePath());
        destExif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
        destExif.saveAttributes();
        // Frees the cropped bitmap's pixels; it must not be used afterwards.
        bTemp.recycle();;
        System.gc();
    }

    /**
     * Standalone form of the EXIF copy in saveProcessedPhoto: it does nothing for null or
     * identical paths and only logs an IOException.
     */
    private static void copyExifAttributes(String sourcePath, String targetPath) {
        if (!(sourcePath == null || targetPath == null)) {
            if (!sourcePath.equals(targetPath)) {
                try {
                    ExifInterface exif = new ExifInterface(targetPath);
                    new ExifUtil(sourcePath).readAttributes().writeTo(exif);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Optional listener, notified from pictureCallback after each capture; when null, no one is
     * notified.
     */
    LivePreCameraManager$CameraListener cameraListener;
    /**
     * Runs after takePicture with the JPEG bytes: it stores them for savePhoto, restarts the
     * preview that capture stopped, then notifies the listener.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            photoData = data;
            startPreview();
            if (cameraListener != null) {
                cameraListener.onPhotoCaptured();
            }
        }
    };

    /**
     * newCameraId goes to findCameraIdByFacing, so it is a facing constant such as
     * CameraInfo.CAMERA_FACING_BACK, not an index. The camera is opened and sizes chosen only when
     * none is open. Otherwise only the preview is reconfigured, with cameraId updated, so
     * switching cameras needs reopenCamera.
     */
    public final void openCamera(SurfaceHolder surfaceHolder, int newCameraId) throws IOException {
        cameraId = findCameraIdByFacing(newCameraId);
        if (mCamera == null) {
            mCamera = Camera.open(cameraId);
            if (surfaceHolder != null) {
                mCamera.setPreviewDisplay(surfaceHolder);
            }
            this.previewSize = chooseOptimalPreviewSize(mCamera.getParameters());
            this.pictureSize = pickPictureSize(mCamera.getParameters(), previewSize);
        }
        configureAndStartPreview();
    }

    public final void setCameraListener(LivePreCameraManager$CameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    /**
     * A camera must be open. previewing is cleared because capture stops the preview, so that
     * startPreview in pictureCallback really restarts it.
     */
    public final void takePicture() {
        previewing = false;
        int rotation = 0;
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                isFrontCamera = true;
            }else{
                isFrontCamera = false;
            }
            // JPEG rotation from sensor mounting and device orientation: a back sensor at 90 with
            // the device at 90 gives (90+90)%360=180, and a front sensor at 270 with the device at
            // 90 gives (270-90+360)%360=180.
            if (mCurrentOrientation != -1) {
                if (isFrontCamera) {
                    rotation = (info.orientation - mCurrentOrientation + 360) % 360;
                } else {
                    rotation = (info.orientation + mCurrentOrientation) % 360;
                }
            }
            new StringBuilder("takePicture rotation = ").append(rotation).append(" mCurrentOrientation = ").append(mCurrentOrientation);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The rotation must be set before takePicture for it to apply to this JPEG.
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setRotation(rotation);
        mCamera.setParameters(parameters);
        mCamera.takePicture(null, null, pictureCallback);
        try {
            // The shutter click is skipped when the notification stream is muted; player errors
            // are only logged.
            if (mAudioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                mMediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Unconditionally releases the current camera, opens the one with the given facing and
     * reselects the sizes; use this rather than openCamera to switch between front and back.
     */
    public final void reopenCamera(SurfaceHolder surfaceHolder, int newCameraId) throws IOException {
        cameraId = findCameraIdByFacing(newCameraId);
        closeCamera();
        mCamera = Camera.open(cameraId);
        if (surfaceHolder != null) {
            mCamera.setPreviewDisplay(surfaceHolder);
        }
        this.previewSize = chooseOptimalPreviewSize(mCamera.getParameters());
        this.pictureSize = pickPictureSize(mCamera.getParameters(), previewSize);
        configureAndStartPreview();
    }

    // 配置相机参数并且开始预览
    private void configureAndStartPreview() {
        // Applies the chosen sizes (null ones leave the camera defaults) and sets the display
        // orientation before setParameters and startPreview, then enables the orientation
        // listener.
        Camera.Parameters parameters = mCamera.getParameters();
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }
        if (pictureSize != null) {
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
        }

        Camera c = mCamera;
        int result = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Casts the context, so the manager must be built with an Activity or this throws
        // ClassCastException.
        int rotation = ((Activity) mContext).getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // A back sensor at 90 with ROTATION_0 gives (90-0+360)%360=90. A front sensor at 270 with
        // ROTATION_0 gives 270, then 360-270=90, where the second step undoes the front preview's
        // mirroring.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else { // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        new StringBuilder("getCameraDisplayOrientation = ").append(result);
        c.setDisplayOrientation(result);
        mCamera.setParameters(parameters);
        startPreview();
        if (mOrientationListener != null) {
            mOrientationListener.enable();
        }
    }

    /**
     * Maps the display's Surface rotation constant to degrees, giving 0 for any other value.
     */
    private final int getDisplayRotationDegrees() {
        int degrees = 0;
        switch (((Activity) mContext).getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        return degrees;
    }

    /**
     * Calls the camera only when one is open and the flag says no preview is running, which avoids
     * a redundant start.
     */
    public final void startPreview() {
        if (mCamera != null && !previewing) {
            mCamera.startPreview();
        }
        previewing = true;
    }

    private void stopPreview() {
        if (mCamera != null && previewing) {
            mCamera.stopPreview();
            previewing = false;
        }
    }

    /**
     * Stops the preview, then releases and nulls the camera so the next openCamera opens afresh.
     * It also disables the orientation listener and releases the shutter player, each behind a
     * null check.
     */
    public final void closeCamera() {
        if (mCamera != null && previewing) {
            mCamera.stopPreview();
            previewing = false;
        }

        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }

    /**
     * Same display-orientation formula as configureAndStartPreview, built on
     * getDisplayRotationDegrees.
     */
    private final int getCameraDisplayOrientation() {
        int degrees = getDisplayRotationDegrees();
        int result = 0;
        Camera.CameraInfo info =
                new android.hardware.Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // 计算调整预览成像的方向
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else { // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        new StringBuilder("getCameraDisplayOrientation = ").append(result);
        return result;
    }

    private static int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    /**
     * Returns the index of the first camera with that facing, and 0 otherwise.
     */
    private static int findCameraIdByFacing(int facing) {
        int cameraId = 0;
        int cameraCount = 0;
        cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                cameraId = i;
                break;
            }
        }

        return cameraId;
    }

    /**
     * Compares by height only, so sizes of equal height compare as equal and keep their order in
     * the stable sort used by chooseBestSize.
     */
    private Comparator<Camera.Size> sizeComparator = new Comparator() {
        private int compareByHeight(Camera.Size lhs, Camera.Size rhs) {
            return lhs.height < rhs.height ? -1 : (lhs.height > rhs.height ? 1 : 0);
        }

        @Override
        public int compare(Object lhs, Object rhs)
        {
            return compareByHeight((Camera.Size) lhs, (Camera.Size) rhs);
        }
    };

    /**
     * Creates the cover directory under external storage if needed and returns a
     * millisecond-stamped file name in it; two calls in the same millisecond return the same path.
     */
    public static String getCoverImagePath() {
        String dirPath = Environment.getExternalStorageDirectory() + "/SampleApp/LiveVideo/CoverImage";
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dirPath + "/sampleapp_" + System.currentTimeMillis() + ".jpg";
    }

    private OrientationEventListener mOrientationListener;
    /**
     * Latest device orientation, snapped to 0, 90, 180 or 270 by the orientation listener; it is
     * package-private so that class can write it.
     */
    int mCurrentOrientation = 0;

    /**
     * Needs data from takePicture. It writes the raw bytes to a temporary file at a path from
     * MultiImageManager.getImagePath, processes them into filePath, then registers filePath with
     * the media store and scanner. It returns false after a Methods.showToast message on I/O
     * errors, other exceptions or out-of-memory, and true otherwise.
     */
    public final boolean savePhoto(String filePath, float offsetY) {
        new StringBuilder("savePhoto offset = ").append(offsetY);
        if (photoData == null || photoData.length == 0) {
            return false;
        }
        File f = new File(filePath);
        FileOutputStream fos = null;
        File originFile = null;
        try {
            // The stream opened here is the one saveProcessedPhoto compresses into; the raw copy
            // gets its own stream below.
            FileOutputStream fileOutputStream = new FileOutputStream(f);
            originFile = new File(MultiImageManager.getImagePath(System.currentTimeMillis()));
            fos = new FileOutputStream(originFile);
            // The raw JPEG must be on disk before processing, because its EXIF rotation and
            // attributes are read from that file.
            fos.write(photoData);
            saveProcessedPhoto(originFile, f, fileOutputStream, offsetY);

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            values.put(MediaStore.Images.Media.DESCRIPTION, "Image from sampleapp_android");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            mContext.getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                    .fromFile(f)));
        } catch (IOException e) {
            Methods.showToast("写文件出错，无法保存封面，请重试", false);
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            Methods.showToast("保存封面失败，请重试", false);
            e.printStackTrace();
            return false;
        } catch (OutOfMemoryError e) {
            Methods.showToast("手机内存不足，无法保存封面，请重试", false);
            e.printStackTrace();
            return false;
        } finally {
            // Once its stream was opened, the temporary raw file is closed and deleted, on success
            // and on failure alike.
            if (fos != null) {
                try {
                    fos.close();
                    if (originFile != null) {
                        Methods.deleteFile(originFile);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Same muted check and click playback as at the end of takePicture.
     */
    private void playShutterSound() {
        try {
            if (mAudioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                mMediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
