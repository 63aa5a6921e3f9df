/*
 * Drives the legacy android.hardware.Camera for a capture screen and saves the shot it takes.
 * openCamera or switchCamera picks the preview and picture sizes, and applyCameraParams then sets
 * the display orientation, starts the preview, runs autofocus and enables an orientation listener.
 * takePicture sets the JPEG rotation from the listener's rounded angle, and the JPEG callback
 * stores the bytes in pictureData. savePhoto writes those bytes to the caller's path, either as
 * they are or decoded, rotated, square-cropped, mirrored and filtered. It then registers the file
 * with MediaStore, builds a one-item PhotoInfoModel list and closes the camera. The result goes to
 * the listener and, on request, to a broadcast that waits up to about three seconds for the
 * editor's ready signal.
 */
package com.meltavex.mobile.android.publisher.camera;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.filter.gpuimage.RRFilter;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.photo.FilterLogUtil;
import com.meltavex.mobile.android.publisher.photo.PhotoFilterProcessor;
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
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * One instance serves one capture screen. The orientation helpers cast mContext to Activity, so
 * the Context given to the constructor must be an Activity. The expected call order is openCamera,
 * takePicture, the picture callback, then savePhoto.
 */
public class CameraManager {
    private static final String TAG = "CameraManager";
    /**
     * Action of the result broadcast sent by sendPhotoBroadcast. It carries a boolean under
     * resultKey and the PhotoInfoModel list under photoInfoListKey.
     */
    public static String photoSaveAction = "com.meltavex.mobile.android.publisher.camera.photo.save";
    public static String resultKey = "result";
    public static String photoInfoListKey = "photo_info_list";
    /**
     * The constructor registers a receiver for this action. When it arrives, receiverReady becomes
     * true and the receiver unregisters itself, so only the first such broadcast counts.
     */
    public static String receiverReadyAction = "com.meltavex.mobile.android.publisher.photo.edit.receiver_ready";
    // 同上几项的另一组名字
    public static final String ACTION_PHOTO_SAVED = photoSaveAction;
    /**
     * These finals copy the values of the mutable static strings when the class initialises, so
     * reassigning those fields later leaves these aliases unchanged.
     */
    public static final String EXTRA_SUCCESS = resultKey;
    public static final String EXTRA_PHOTO_LIST = photoInfoListKey;
    public static final String ACTION_REQUEST_PHOTO = receiverReadyAction;
    /**
     * Used only for the backup match in pickPictureSize. pickPreviewSize compares against its own
     * 0.01 and 0.1 literals.
     */
    private static final float ASPECT_TOLERANCE = 0.01f;
    /**
     * Each entry is matched as a substring of Build.MODEL in the constructor. A hit sets
     * stopPreviewOnCapture, so the picture callback stops the preview on those devices.
     */
    private static final String[] stopPreviewModels = new String[] {"M040",
            "GT-I930",
            "GT-N71", "GT-I95",};
    /**
     * Matched the same way against Build.MODEL, stopping at the first hit. A hit sets
     * supportsHwFilter to false.
     */
    private static final String[] autoFocusModels = new String[] {"GT-I9100G",
                    "G610-U00",
                    "MI 1S",
                    "HM NOTE 1", "GT-N7000", "MI-ONE",
                    "HUAWEI A199",
                    "HM 2",
                    "I679", "S7562C", "G3559", "G3502C",
                    "B9062",
                    "G3588V", "S7898I", "G5308W", "G7108V", "I9082C", "I9152P",
                    "I9158P", "G3608", "CHE-TL00H",
                    "C8816",
                    "G6-T00","G730-C00",
                    "G616","Y635",
                    "C8816", "M040",
                    "m1 note",
                    
                    };
    /**
     * DCIM/Camera on external storage, ending with a separator. The constructor creates it when it
     * is missing.
     */
    String saveDirectory = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator
            + "Camera" + File.separator;
    private boolean supportsHwFilter = false;
    /**
     * NORMAL means no filter: isFilterApplied is false, and savePhoto may then copy the JPEG bytes
     * unchanged for a back-camera shot.
     */
    private FilterType filterType = FilterType.NORMAL;
    CameraManager.CameraListener cameraListener;
    /**
     * Set through setCropScale and 0f until then. A value of exactly 1f makes savePhoto always
     * decode the shot and crop it to a square.
     */
    private float cropScale;
    /**
     * The id passed to openCamera or switchCamera. It is mapped through CameraUtil.getCameraId
     * only when opening; getCameraInfo uses it directly, and applyFilter treats 1 as front-facing.
     */
    private int cameraId = 0;
    public Camera.Size previewSize;
    private Camera.Size pictureSize;
    private MediaPlayer mMediaPlayer;

    /**
     * Passed to autoFocus by triggerAutoFocus, so every preview start uses it. It stays null until
     * one of the setAutoFocusCallback overloads runs.
     */
    Camera.AutoFocusCallback autoFocusCallback;

    CameraManager.CameraOrientationEventListener orientationListener;
    /**
     * The device angle rounded to 0, 90, 180 or 270 by the orientation listener, and 0 before the
     * first event. It feeds the JPEG rotation in takePicture and the COOLWARM/MIRROR filter angle
     * in savePhotoProcessed.
     */
    int currentOrientation;
    Context mContext;
    Camera mCamera = null;
    /**
     * JPEG bytes of the last capture. The picture callback sets them; startPreview clears them,
     * and so does savePhotoProcessed once it has decoded them.
     */
    byte[] pictureData;

    private boolean previewRunning;

    /**
     * True on devices in stopPreviewModels. The picture callback then stops the preview itself
     * after a capture.
     */
    boolean stopPreviewOnCapture = false;

    /**
     * Order matters: the directory and device checks come first, then the orientation listener
     * (created but not enabled), then the audio manager, the GPU image and RRFilter's static
     * context, all built from the application context. The ready receiver is registered last and
     * stays registered until the ready broadcast arrives.
     */
    public CameraManager(Context context) {
        mContext = context;
        previewRunning = false;
        File dirFile = new File(saveDirectory);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // A substring test, so any model name that contains an entry also matches.
        for (String model : stopPreviewModels) {
            if (Build.MODEL != null && Build.MODEL.contains(model)) {
                stopPreviewOnCapture = true;
                break;
            }
        }
        for (String model : autoFocusModels) {
            if (Build.MODEL != null && Build.MODEL.contains(model)) {
                supportsHwFilter = false;
                break;
            }
        }

        new StringBuilder("品牌 ").append(Build.BRAND);
        new StringBuilder("型号 ").append(Build.MODEL);
        new StringBuilder("版本 ").append(Build.VERSION.SDK_INT);
        new StringBuilder("屏幕密度 ").append(mContext.getResources().getDisplayMetrics().density);
        new StringBuilder("最大内存 ").append(Runtime.getRuntime().maxMemory() / 1024 / 1024).append(" MB");

        // applyCameraParams enables this listener. closeCamera and the picture callback disable
        // it, which freezes currentOrientation at its value when the picture arrived.
        orientationListener = new CameraOrientationEventListener(
                context);
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        
        gpuImage = new GPUImageNew(RenrenApplication.getContext());
        RRFilter.mContext = RenrenApplication.getContext();
        registerReceiver();
    }

    /**
     * Skips any size whose shorter side is above 1280. It tracks the largest-area size whose ratio
     * equals the preview's exactly (default) and the largest within ASPECT_TOLERANCE (backup). For
     * a 960x720 preview, 1600x1200 beats 1280x960 and 2048x1536 is skipped, so the result is
     * 1600x1200. Returns null when no size qualifies.
     */
    private Camera.Size pickPictureSize(Camera.Parameters parameters, Camera.Size previewSize) {
        Camera.Size defaultSize = null;
        Camera.Size backupSize = null;
        final float previewAspectRatio = previewSize.width * 1.0f / previewSize.height;

        List<Camera.Size> fullList = parameters.getSupportedPictureSizes();
        for (int i = 0; i < fullList.size(); i++) {
            Camera.Size size = fullList.get(i);
            new StringBuilder("SupportedPictureSize").append(i).append(" ").append(size.width).append(",").append(size.height).append(describeSize(size.width, size.height));
            // A square size passes neither test, so this limit never skips it, whatever its size.
            if ((size.width < size.height && size.width > 1280) || (size.width > size.height && size.height > 1280)) {
                continue;
            }
            float pictureAspectRatio = size.width * 1.0f / size.height;
            // Exact float equality, so a size whose ratio differs only by rounding falls to the
            // backup branch.
            if (pictureAspectRatio == previewAspectRatio) {
                if (defaultSize == null) {
                    defaultSize = size;
                } else if (size.width * size.height > defaultSize.width * defaultSize.height) {
                    defaultSize = size;
                }
            } else {
                if (Math.abs(pictureAspectRatio - previewAspectRatio) < ASPECT_TOLERANCE) {
                    if (backupSize == null) {
                        backupSize = size;
                    } else if (size.width * size.height > backupSize.width * backupSize.height) {
                        backupSize = size;
                    }
                }
            }
        }

        if (defaultSize != null) {
            new StringBuilder("Default Picture Size ").append(defaultSize.width).append(",").append(defaultSize.height);
        }
        if (backupSize != null) {
            new StringBuilder("Backup Picture Size ").append(backupSize.width).append(",").append(backupSize.height);
        }
        // When both exist the larger area wins, so a near-ratio size can beat an exact one.
        if (defaultSize != null && backupSize != null) {
            return defaultSize.width * defaultSize.height > backupSize.width * backupSize.height ? defaultSize
                    : backupSize;
        }

        // A null result makes applyCameraParams leave the camera's picture size unchanged.
        return defaultSize != null ? defaultSize : backupSize;
    }

    /**
     * Orders sizes by height alone. Collections.sort is stable, so sizes of equal height keep
     * their list order.
     */
    private Comparator<Camera.Size> sizeComparator = new Comparator<Camera.Size>() {
        private int compareHeights(Camera.Size o1, Camera.Size o2) {
            if (o1.height < o2.height)
                return -1;
            else if (o1.height > o2.height)
                return 1;
            else
                return 0;
        }

        @Override
        public int compare(Camera.Size o1, Camera.Size o2) {
            if (o1.height < o2.height)
                return -1;
            else if (o1.height > o2.height)
                return 1;
            else
                return 0;
        }
    };

    /**
     * 从列表中选取宽高比为4:3的合适分辨率
     * <p>注意：这里的w对应屏幕的height
     *         h对应屏幕的width<p/>
     */
    private Camera.Size pickPreviewSize(List<Camera.Size> pictureSizeList, double targetAspectRatio, boolean isPortrait) {
        // A null list yields null, and applyCameraParams then leaves the preview size unchanged.
        if(pictureSizeList == null) {
            return null;
        }
        Camera.Size size = null;
        // Matching is done against this fixed 4:3 ratio, in both passes below.
        double aspectRatio = 4f / 3f;
        List<Camera.Size> fullSizeList = new ArrayList<Camera.Size>();

        // First pass keeps ratios within 0.01 of 4:3. For example, 640x480 (1.333) stays and
        // 800x480 (1.667) is dropped.
        for(Camera.Size s : pictureSizeList) {
            double ratio = (double) s.width / s.height;
            if(Math.abs(ratio - aspectRatio) > 0.01)
                continue;
            fullSizeList.add(s);
        }

        if(!fullSizeList.isEmpty()) { //按高度升序排列，取高度在480到720之间的最小尺寸做为预览大小
            Collections.sort(fullSizeList, sizeComparator);
            for(Camera.Size s1: fullSizeList) {
                // The list is sorted ascending, so the first height from 480 to 720 inclusive is
                // the smallest. Heights 240, 480, 720 and 960 give 640x480.
                if(s1.height >= 480 && s1.height <= 720) {
                    size = s1;
                    break;
                }
            }
        }

        // Second pass widens the tolerance to 0.1, which admits for example 720x576 (ratio 1.25,
        // off by 0.083), and applies the same 480–720 rule.
        if(size == null) {
            fullSizeList.clear();
            final double ASPECT_TOLERANCE_COMPAT = 0.1d;
            for(Camera.Size s2 : pictureSizeList) {
                double ratio = (double) s2.width / s2.height;
                if(Math.abs(ratio - aspectRatio) > ASPECT_TOLERANCE_COMPAT)
                    continue;
                fullSizeList.add(s2);
            }
            if(!fullSizeList.isEmpty()) { //放宽宽高比误差后再取高度在480到720之间的最小尺寸
                Collections.sort(fullSizeList, sizeComparator);
                for(Camera.Size s2: fullSizeList) {
                    if(s2.height >= 480 && s2.height <= 720) {
                        size = s2;
                        break;
                    }
                }
            }
        }

        // Last resort: the tallest size in the list, whatever its ratio. The strict > keeps the
        // first of equal heights.
        if(size == null) {
            int maxResolution = 0;
            for(Camera.Size s3: pictureSizeList) {
                if(s3.height > maxResolution) { //选取高度最大的尺寸
                    maxResolution = s3.height;
                    size = s3;
                }
            }
        }
        // An empty, non-null list leaves size null, so this dereference throws a
        // NullPointerException.
        new StringBuilder().append(size.width).append(" ").append(size.height);
        return size;
    }

    /**
     * Stops the preview if it is running, releases the camera and clears mCamera, disables the
     * orientation listener and releases the shutter player. switchCamera calls it before
     * reopening, and buildPhotoInfoList calls it after a save, so a successful savePhoto leaves no
     * camera open.
     */
    public final void closeCamera() {
        if (mCamera != null) {
            if (previewRunning) {
                mCamera.stopPreview();
                previewRunning = false;
            }
        }
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }

        if (orientationListener != null) {
            orientationListener.disable();
        }

        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }

    /**
     * Stops the preview only when a camera is open and its preview is marked running.
     */
    private void stopPreview() {
        if (mCamera != null && previewRunning) {
            mCamera.stopPreview();
            previewRunning = false;
        }
    }

    /**
     * Centres a 266-pixel square on the event point and clamps it inside the surface. For example,
     * eventX 50 gives left -83, which clamps to 0. The square is then mapped through matrix and
     * rounded into dest.
     */
    private final static void computeFocusRect(int focusFrameWidth, int focusFrameHeight, int eventX, int eventY, int surfaceWidth, int surfaceHeight, Rect dest, Matrix matrix) {
        // 对焦框固定为266x266
        int left = eventX - 133;
        left = clampInt(left, surfaceWidth - 266);
        int top = eventY - 133;
        top = clampInt(top, surfaceHeight - 266);
        RectF rectF = new RectF(left, top, left + 266, top + 266);
        matrix.mapRect(rectF);
        convertRectF(rectF, dest);

    }

    /**
     * Builds the map from camera area space (-1000..1000) to view pixels: mirror x, rotate 90,
     * scale by size/2000, move to the centre. With a 1080x1440 view, camera point (1000,0) becomes
     * (-1000,0), then (0,-1000), then (0,-720), and lands at (540,0), the top centre.
     */
    private final static void prepareFocusMatrix(Matrix dest, int previewRoated, int width, int height) {
        dest.setScale(-1, 1);
        dest.postRotate(90);
        dest.postScale(width / 2000f, height / 2000f);
        dest.postTranslate(width / 2f, height / 2f);

    }

    /**
     * Rounds each edge on its own, so the integer rect can be one unit larger or smaller than the
     * float one.
     */
    private final static void convertRectF(RectF rectF, Rect dest) {
        dest.left = Math.round(rectF.left);
        dest.top = Math.round(rectF.top);
        dest.right = Math.round(rectF.right);
        dest.bottom = Math.round(rectF.bottom);
    }

    /**
     * Tests the maximum before zero. When maximum is negative, as for a surface narrower than 266,
     * a value of 10 against maximum -20 returns -20.
     */
    private final static int clampInt(int value, int maximum) {
        if (value > maximum)
            return maximum;
        if (value < 0)
            return 0;
        return value;
    }

    /**
     * Works in view pixels: the inverse of prepareFocusMatrix maps a clamped 266 square around the
     * touch back into camera area space. The result is set as both the focus and the metering
     * area, with weight 1. Nothing happens when the platform or camera reports no focus-area
     * support, or no camera is open.
     */
    private void setTouchFocusArea(MotionEvent e, int w, int h) {
        if (CameraUtil.supportsFocusAreas()) {
            if (mCamera == null) {
                return;
            }
            Camera.Parameters parameters = mCamera.getParameters();
            // 仅在支持对焦区域时设置
            if (parameters.getMaxNumFocusAreas() != 0) {
                Matrix matrix = new Matrix();
                Matrix matrixInvert = new Matrix();
                prepareFocusMatrix(matrix, 0, w, h);
                matrix.invert(matrixInvert);
                final int FOCUS_AREA_WIDTH = 266;
                final int FOCUS_AREA_HEIGHT = 266;
                List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
                int focusX = Math.round(e.getX());
                int focusY = Math.round(e.getY());
                // The list is new here, so this adds its one area, whose rect is filled in place
                // below.
                if (focusAreas.size() == 0) {
                    focusAreas.add(new Camera.Area(new Rect(), 1));
                }
                Rect focusRect = focusAreas.get(0).rect;
                int left = focusX - FOCUS_AREA_WIDTH / 2;
                left = clampInt(left, w - FOCUS_AREA_WIDTH);
                int top = focusY - FOCUS_AREA_HEIGHT / 2;
                top = clampInt(top, h - FOCUS_AREA_HEIGHT);
                RectF rectF = new RectF(left, top, left + FOCUS_AREA_WIDTH, top + FOCUS_AREA_HEIGHT);
                matrixInvert.mapRect(rectF);
                focusRect.left = Math.round(rectF.left);
                focusRect.top = Math.round(rectF.top);
                focusRect.right = Math.round(rectF.right);
                focusRect.bottom = Math.round(rectF.bottom);
                // Parameters are read again just before they are applied.
                parameters = mCamera.getParameters();
                parameters.setFocusAreas(focusAreas);
                parameters.setMeteringAreas(focusAreas);
                // A RuntimeException from setParameters is printed and goes no further, so a
                // rejected area does not end the touch handling.
                try {
                    mCamera.setParameters(parameters);
                } catch (RuntimeException re) {
                    re.printStackTrace();
                }
            }
        }
    }

    /**
     * takePicture passes this as the JPEG callback. It stores the bytes for savePhoto, stops
     * orientation updates, and stops the preview on listed devices before telling the listener.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            pictureData = data;
            orientationListener.disable();
            if (stopPreviewOnCapture) {
                mCamera.stopPreview();
            }
            if (cameraListener != null) {
                cameraListener.onPictureTaken();
            }
        }
    };

    /**
     * originFile is the temp file holding the raw JPEG, read for EXIF rotation and attributes.
     * imageFile is the destination written through originalFOS, and filterFile receives the
     * unfiltered copy for filters that are not post-process filters. Steps: decode to at most
     * about 1080, MAGIC_MIRROR, rotate upright, square crop when cropScale is 1, mirror, filter,
     * then write JPEG and copy EXIF.
     */
    private void savePhotoProcessed(File originFile, File imageFile, FileOutputStream originalFOS,
            File filterFile, final float offset, boolean photoMirror) throws IOException {
        // A bounds-only decode fills in the width and height that generalOptions needs to pick a
        // sample size, without allocating pixels.
        BitmapFactory.Options optionsTemp = new BitmapFactory.Options();
        optionsTemp.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(pictureData, 0, pictureData.length, optionsTemp);
        new StringBuilder("savePhotoByProcessed originBitmap size width = ").append(optionsTemp.outWidth).append(" height = ").append(optionsTemp.outHeight);

        Bitmap originBitmap = BitmapFactory.decodeByteArray(pictureData, 0, pictureData.length,
                generalOptions(optionsTemp, 1080, 1080));
        // Dropping the bytes here makes a second savePhoto return false until the next capture.
        pictureData = null;

        new StringBuilder("savePhotoByProcessed decodeByteArray width = ").append(originBitmap.getWidth()).append(" height = ").append(originBitmap.getHeight());

        // MAGIC_MIRROR runs before rotation and cropping, on a bitmap cut to 720 wide when the
        // heap limit is 64 MB or less. Other filters run later, on the cropped bitmap.
        if (filterType == FilterType.MAGIC_MIRROR) {
            if (originBitmap.getWidth() > 720 && Runtime.getRuntime().maxMemory() <= 64 * 1024 * 1024) {
                float scale = 720f / originBitmap.getWidth();
                originBitmap = Bitmap.createScaledBitmap(originBitmap, 720, (int) (originBitmap.getHeight() * scale), true);
                new StringBuilder("savePhotoByProcessed scaled width = ").append(originBitmap.getWidth()).append(" height = ").append(originBitmap.getHeight());
            }
            PhotoFilterProcessor imageProcessor = new PhotoFilterProcessor(null);
            originBitmap = imageProcessor.applyFilter(originBitmap, filterType, 1f, 0);
        }

        // The pixels are turned upright by the EXIF angle of the temp file, which is why the
        // orientation tag is reset to 1 in each copy written below.
        int degrees = ImageUtil.getExifRotateDegrees(originFile.getAbsolutePath());
        new StringBuilder("savePhotoByProcessed degrees = ").append(degrees);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(degrees);
            originBitmap = Bitmap.createBitmap(originBitmap, 0, 0,
                    originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);
        }
        Bitmap cropBitmap = originBitmap;
        int offsetReal = 0;
        // Crops a square whose side is the shorter edge. The offset is in screen pixels, scaled by
        // side/screenWidthForPortrait and rounded: side 780, offset 100, screen width 1080 gives
        // 72.2 + 0.5, so 72. An offset that pushes the square past the long edge makes
        // createBitmap throw, and savePhoto reports that as a failure.
        if (cropScale == 1f) {
            int spaceLength = cropBitmap.getWidth() >= cropBitmap.getHeight() ? cropBitmap.getHeight()
                    : cropBitmap.getWidth();
            
            if (offset != 0) {
                offsetReal = (int) ((offset) * spaceLength / Variables.screenWidthForPortrait + 0.5);
            }
            new StringBuilder("savePhotoByProcessed realOffset = ").append(offsetReal);
            if (cropBitmap.getWidth() >= cropBitmap.getHeight()) {
                cropBitmap = Bitmap.createBitmap(cropBitmap, offsetReal, 0, spaceLength, spaceLength);
            } else {
                cropBitmap = Bitmap.createBitmap(cropBitmap, 0, offsetReal, spaceLength, spaceLength);
            }
        }
        // frontCamera comes from the last takePicture. A front shot is flipped only when the
        // caller asks for it.
        if(frontCamera && photoMirror) {
            cropBitmap = ImageUtil.flipBitmapHorizontal(cropBitmap);
        }
        if (isFilterApplied()) {
            // Only for filters that are not post-process filters: the unfiltered square goes to
            // filterFile first. buildPhotoInfoList records that path as editPhotoPath.
            if(!isPostProcessFilter()) {
                //非后期处理滤镜时先把未加滤镜的照片保存到filterFile
                FileOutputStream fos = new FileOutputStream(filterFile);
                cropBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                //copy EXIF信息
                copyExifAttributes(originFile.getAbsolutePath(), filterFile.getAbsolutePath());
                ExifInterface exifInterface = new ExifInterface(filterFile.getAbsolutePath());
                //由于上面已经做过方向处理，所以Orientation值需要恢复
                exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, "1");
                exifInterface.saveAttributes();
            }

            // On a heap of 64 MB or less the bitmap is cut to 720 wide before filtering. A 780x780
            // crop scales by 0.923 to 720x720.
            if (cropBitmap.getWidth() > 720 && Runtime.getRuntime().maxMemory() <= 64 * 1024 * 1024) {
                float scale = 720f / cropBitmap.getWidth();
                cropBitmap = Bitmap.createScaledBitmap(cropBitmap, 720, (int) (cropBitmap.getHeight() * scale), true);
                new StringBuilder("savePhotoByProcessed scaled width = ").append(cropBitmap.getWidth()).append(" height = ").append(cropBitmap.getHeight());
            }
            // MAGIC_MIRROR was already applied before rotation, so it is skipped here.
            if (filterType != FilterType.MAGIC_MIRROR) {
                PhotoFilterProcessor imageProcessor = new PhotoFilterProcessor(null);
                // These two filters get the angle 360 - currentOrientation. Device angle 90 gives
                // 270, and angle 0 gives 360.
                if (filterType == FilterType.COOLWARM || filterType ==FilterType.MIRROR) {
                    new StringBuilder("savePhotoByProcessed mCurrentOrientation = ").append(currentOrientation);
                    cropBitmap = imageProcessor.applyFilter(cropBitmap, filterType, 1f, 360-currentOrientation);
                } else {
                    cropBitmap = imageProcessor.applyFilter(cropBitmap, filterType, 1f, 0);
                }
            }
        }
        // The final bitmap goes at JPEG quality 100 into the caller's stream, that is, the file at
        // photoPath.
        cropBitmap.compress(Bitmap.CompressFormat.JPEG, 100, originalFOS);

        //copy EXIF信息
        copyExifAttributes(originFile.getAbsolutePath(), imageFile.getAbsolutePath());
        ExifInterface exifInterface = new ExifInterface(imageFile.getAbsolutePath());
        //由于上面已经做过方向处理，所以Orientation值需要恢复
        exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, "1");
        exifInterface.saveAttributes();
    }

    /**
     * Does nothing for a null path or the same source and target. An IOException is printed rather
     * than thrown, so the save goes on without the attributes.
     */
    private static void copyExifAttributes(String fromPath, String toPath) {
        if (fromPath == null || toPath == null || fromPath.equals(toPath)) {
            return;
        }
        try {
            ExifInterface to = new ExifInterface(toPath);
            ExifUtil from = new ExifUtil(fromPath);
            from.load().copyTo(to);
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    private boolean isFilterApplied() {
        return filterType != FilterType.NORMAL;
    }

    /**
     * Eight filter types count as post-process. They get no unfiltered copy, and their index is
     * stored in postFilterIndex instead of filterIndex.
     */
    private boolean isPostProcessFilter() {
        return filterType == FilterType.SINGLECHANNEL
                || filterType == FilterType.CARTOONSKETCH
                || filterType == FilterType.MAGIC_MIRROR
                || filterType == FilterType.MOSAIC
                || filterType == FilterType.DERMABRASION_SIMPLIFIED
                || filterType == FilterType.RISE2
                || filterType == FilterType.COOLWARM
                ||filterType ==FilterType.MIRROR;
    }

    /**
     * Creates a fixed folder on external storage if needed and returns a millisecond-timestamped
     * .jpg name in it. Two calls within the same millisecond return the same path.
     */
    public static String getUploadImagePath() {
        String dirPath = Environment.getExternalStorageDirectory() + "/Acme/UploadImage";
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return dirPath + "/acme_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Builds the one-item list handed to the editor and publisher, after logging any filter in
     * use. It closes the camera as it finishes, so openCamera must run again before the next
     * capture.
     */
    private ArrayList<PhotoInfoModel> buildPhotoInfoList(String photoPath, String editImagePath) {
        if (isFilterApplied()) {
            FilterLogUtil.logFilter(filterType);
        }
        int id = MultiImageManager.queryImageId(RenrenApplication.getContext(), photoPath);
        ArrayList<PhotoInfoModel> list = new ArrayList<PhotoInfoModel>();
        // As the gallery builds a picked photo: the editor and the publisher read its paths.
        PhotoInfoModel data = new PhotoInfoModel(id, photoPath);
        data.photoPath = photoPath;
        // Only filters that are not post-process filters wrote the unfiltered copy at
        // editImagePath, so only they record it.
        if(isFilterApplied() && !isPostProcessFilter()){
            data.editPhotoPath = editImagePath;
        }
        data.originPhotoPath = data.photoPath;
        // The stored index is the enum ordinal, so reordering FilterType changes what saved
        // indexes mean.
        if (isPostProcessFilter()) {
            data.postFilterIndex = filterType.ordinal();
        } else {
            data.filterIndex = filterType.ordinal();
        }
        list.add(data);
        closeCamera();
        return list;
    }

    private AudioManager mAudioManager;

    /**
     * Plays the shutter sound only when the notification stream volume is above zero. Any
     * exception, including one from a null or released player, is printed so the capture goes on.
     */
    private void playShutterSound() {
        try {
            if (mAudioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                mMediaPlayer.start();;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requires an open camera. Non-null chosen sizes are written to the parameters and to
     * RRFilter's static width and height. The display orientation is set, then the preview starts,
     * autofocus runs and orientation tracking begins.
     */
    private void applyCameraParams() {
        Camera.Parameters cameraParameters = mCamera.getParameters();

        if (previewSize != null) {
            cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
            RRFilter.mWidth = previewSize.width;
            RRFilter.mHeight = previewSize.height;
        }

        if (pictureSize != null) {
            cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
        }

        mCamera.setDisplayOrientation(getCameraDisplayOrientation());
        mCamera.setParameters(cameraParameters);

        startPreview();
        triggerAutoFocus();
        if (orientationListener != null) {
            orientationListener.enable();
        }
    }

    BroadcastReceiver readyReceiver;

    /**
     * A one-shot receiver: the first ready broadcast sets receiverReady and unregisters it.
     * checkSendBroadcast polls that flag.
     */
    private void registerReceiver() {
        readyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Methods.log("onReceiver, PhotoEditActivity receiver ready");
                receiverReady = true;
                mContext.unregisterReceiver(readyReceiver);
            }
        };
        mContext.registerReceiver(readyReceiver, new IntentFilter(receiverReadyAction));
    }

    /**
     * Uses whichever callback was set last; with none set, autoFocus still switches to auto mode
     * but starts no focus run.
     */
    public final void triggerAutoFocus() {
        autoFocus(autoFocusCallback);
    }

    /**
     * Turns the display rotation and the sensor mounting angle into the preview rotation. Back
     * sensor 90 at display rotation 0 gives 90. Front sensor 270 at rotation 0 gives 270, which
     * the mirror compensation turns into 90.
     */
    private final int getCameraDisplayOrientation() {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getRotation();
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
            default:
                break;
        }

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else { // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        new StringBuilder("getCameraDisplayOrientation = ").append(result);
        return result;
    }

    /**
     * Set only by takePicture and read while saving, so it describes the camera of the last
     * capture, not the one currently open.
     */
    private boolean frontCamera = false;
    private GPUImageNew gpuImage;

    /**
     * Maps the display's Surface rotation constant to degrees, with 0 for any other value.
     */
    private final int getDisplayRotationDegrees() {
        int degrees = 0;
        WindowManager wm = ((Activity) mContext).getWindowManager();
        switch (wm.getDefaultDisplay().getRotation()) {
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
        return degrees;
    }


    /**
     * 保存图片
     * @param offset 裁剪偏移量
     */
    public final boolean savePhoto(final String photoPath, final String editImagePath, float offset, boolean sendBroadcast, boolean photoMirror) {
        new StringBuilder("savePhoto offset = ").append(offset);
        // With no captured bytes this returns false at once, without calling the listener or
        // sending any broadcast.
        if (pictureData == null || pictureData.length == 0) {
            return false;
        } else {
            boolean rt = false;
            FileOutputStream originalFOS = null;
            File filePhoto = new File(photoPath);
            File filePhotoEdit = new File(editImagePath);
            FileOutputStream imageFOS = null;
            ArrayList<PhotoInfoModel> list = null;
            try {
                // Opening the destination stream first creates or truncates the file at photoPath
                // before any processing.
                originalFOS = new FileOutputStream(filePhoto);
                // The raw bytes go to a temp file so that EXIF rotation and attributes can be read
                // from a real file while processing.
                String tempFilePath = MultiImageManager.getTempImagePath(System.currentTimeMillis());
                File tempFile = new File(tempFilePath);
                imageFOS = new FileOutputStream(tempFile);
                imageFOS.write(pictureData);
                // A square crop always goes through processing. Otherwise only an unfiltered
                // back-camera shot is copied byte for byte; a front-camera or filtered shot is
                // decoded and processed.
                if (cropScale == 1f) {
                    savePhotoProcessed(tempFile, filePhoto, originalFOS, filePhotoEdit, offset, photoMirror);
                } else if (!frontCamera && !isFilterApplied()) {
                    originalFOS.write(pictureData);
                } else {
                    savePhotoProcessed(tempFile, filePhoto, originalFOS, filePhotoEdit, offset, photoMirror);
                }

                // Adds a MediaStore row for the file and sends a media-scan broadcast for it.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA, photoPath);
                values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "Image from acme_android");
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
                mContext.getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                        .fromFile(filePhoto)));

                // rt is set before buildPhotoInfoList, which also closes the camera. The temp file
                // is deleted only on this path.
                rt = true;
                list = buildPhotoInfoList(photoPath, editImagePath);
                Methods.deleteFile(tempFile);
            } catch (IOException ioe) {
                Methods.showToast("写文件出错，无法保存照片，请重试", false);
                ioe.printStackTrace();
            } catch (Exception e) {
                Methods.showToast("保存照片失败，请重试", false);
                e.printStackTrace();
            } catch (OutOfMemoryError er) {
                Methods.showToast("手机内存不足，无法保存照片，请重试", false);
                er.printStackTrace();
            } finally {
                try {
                    if (originalFOS != null) {
                        originalFOS.close();
                    }
                    if (imageFOS != null) {
                        imageFOS.close();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            // The listener gets the result on every path past the empty-data check, with a null
            // list when the save failed.
            if(cameraListener != null) {
                cameraListener.onPhotoSaved(rt, list);
            }

            // Resetting the count gives each save its own three-second wait for the editor.
            if (sendBroadcast) {
                broadcastRetryCount = 0;
                checkSendBroadcast(rt, list);
            }
            return rt;
        }
    }

    private int broadcastRetryCount = 0;
    /**
     * Polls every 50 ms on a new Timer thread. Once 60 retries have run (60 × 50 = 3000 ms) it
     * sends regardless; this check comes first. Otherwise it stops without sending when
     * CameraActivity.isCapturing is false, and sends as soon as receiverReady is true.
     */
    private void checkSendBroadcast(final boolean rt, final ArrayList<PhotoInfoModel> list) {
        Methods.log("checkSendBroadcast result = " + rt);
        if (broadcastRetryCount * 50 >= TimeUnit.SECONDS.toMillis(3)) {
            sendPhotoBroadcast(rt, list);
        } else if(!CameraActivity.isCapturing) {
            Methods.log("no need broadcast" );
        }else {
            Methods.log("receiverReady = " + receiverReady);
            if (receiverReady) {
                sendPhotoBroadcast(rt, list);
            } else {
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        checkSendBroadcast(rt, list);
                    }
                };
                Timer timer = new Timer();
                timer.schedule(task, 50);
                broadcastRetryCount++;
            }
        }
    }

    /**
     * Set by the ready receiver and read by checkSendBroadcast, including from timer threads.
     */
    boolean receiverReady = false;

    private void sendPhotoBroadcast(boolean rt, ArrayList<PhotoInfoModel> list) {
        Intent intent = new Intent(CameraManager.photoSaveAction);
        intent.putExtra(resultKey, rt);
        intent.putExtra(photoInfoListKey, list);
        mContext.sendBroadcast(intent);
    }


    /**
     * Starts the camera preview only when one is open and not yet running, but marks it running
     * and notifies the listener either way. Clearing pictureData means an unsaved capture is lost
     * once the preview restarts.
     */
    public final void startPreview() {
        if (mCamera != null && !previewRunning) {
            mCamera.startPreview();
        }
        previewRunning = true;
        if (cameraListener != null) {
            cameraListener.onPreviewStarted();
        }

        pictureData = null;
    }

    /**
     * The camera opens only when none is open. With one already open only applyCameraParams runs,
     * so switchCamera is the way to change to another device.
     */
    public final void openCamera(SurfaceHolder surfaceHolder, int cameraId) throws IOException {
        this.cameraId = cameraId;

        if (mCamera == null) {
            mCamera = Camera.open(CameraUtil.getCameraId(cameraId));
            if (surfaceHolder != null) {
                mCamera.setPreviewDisplay(surfaceHolder);
            }
            previewSize = choosePreviewSize(mCamera.getParameters());
            pictureSize = pickPictureSize(mCamera.getParameters(), previewSize);
            // MediaPlayer.create returns null when the sound cannot be loaded, and
            // playShutterSound's catch absorbs that.
            mMediaPlayer = MediaPlayer.create(mContext, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
            // Runs after both sizes are chosen, so a CameraProxy sees the preview size that
            // applyCameraParams is about to apply.
            notifyPreviewTaken();
        }
        applyCameraParams();
    }

    /**
     * Logs each supported preview size, then picks one using the 4:3 rules in pickPreviewSize.
     */
    private Camera.Size choosePreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        for (Camera.Size s : previewSizes) {
            new StringBuilder("---").append(describeSize(s.width, s.height));
        }
        return pickPreviewSize(previewSizes, 4f / 3f, true);
    }

    /**
     * closeCamera also disables the orientation listener and releases the shutter player.
     * applyCameraParams re-enables the listener.
     */
    public final void switchCamera(SurfaceHolder surfaceHolder, int cameraId) throws IOException {
        this.cameraId = cameraId;
        closeCamera();

        mCamera = Camera.open(CameraUtil.getCameraId(cameraId));
        if (surfaceHolder != null) {
            mCamera.setPreviewDisplay(surfaceHolder);
        }
        previewSize = choosePreviewSize(mCamera.getParameters());
        pictureSize = pickPictureSize(mCamera.getParameters(), previewSize);
        notifyPreviewTaken();

        applyCameraParams();
    }

    /**
     * The GPU image renders into this view; applyFilter sets the filter it draws with.
     */
    public final void setGLSurfaceView(final GLSurfaceView glView) {
        gpuImage.setGLSurfaceView(glView);
    }

    /**
     * Switches to FOCUS_MODE_AUTO when the camera supports it, then starts a focus run if a
     * callback is given. It returns true in that case even with a null callback. It returns false
     * when auto mode is unsupported or anything throws, including a NullPointerException when no
     * camera is open.
     */
    public final boolean autoFocus(Camera.AutoFocusCallback callback) {
        try {
            Camera.Parameters param = mCamera.getParameters();
            List<String> focusModes = param.getSupportedFocusModes();
            for (String supportMode : focusModes) {
                new StringBuilder("autoFocus supportMode = ").append(supportMode);
            }
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                if (!Camera.Parameters.FOCUS_MODE_AUTO.equals(param.getFocusMode())) {
                    param.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    mCamera.setParameters(param);
                }
                if (callback != null) {
                    mCamera.autoFocus(callback);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Applies the mode as given; the camera may throw if the mode is unsupported, and this method
     * does not catch it.
     */
    private void setFocusMode(String focusMode) {
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFocusMode(focusMode);
            mCamera.setParameters(parameters);
        }
    }

    /**
     * Works from raw screen coordinates, not view coordinates. It needs focus-area support, an
     * open camera and a running preview.
     */
    public final void focusAtTouchPoint(MotionEvent e) {
        if (CameraUtil.supportsFocusAreas()) {
            if (mCamera == null) {
                return;
            }
            if (!previewRunning) {
                return;
            }
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.getMaxNumFocusAreas() != 0) {
                // Scales raw screen pixels to -1000..1000. On a 1080-wide screen, rawX 540 gives 0
                // and rawX 0 gives -1000.
                int x = (int) (e.getRawX() * 2000 / mContext
                        .getResources().getDisplayMetrics().widthPixels - 1000);
                int y = (int) (e.getRawY() * 2000 / mContext
                        .getResources().getDisplayMetrics().heightPixels - 1000);
                // 屏幕坐标旋转90度转换为相机坐标
                int x2 = Math.max(-1000 + 150, Math.min(1000 - 150, y));
                // The clamp to ±850 keeps the 300 square inside the range. A touch at the top-left
                // corner gives x -1000 and y -1000, so x2 is -850, y2 is 850, and the rect is
                // (-1000,700,-700,1000).
                int y2 = Math.max(-1000 + 150, Math.min(1000 - 150, -x));
                new StringBuilder("FocusAreas x:").append(x2).append(",y:").append(y2);
                // The area is a 300-unit square centred on the touch point (shifted to stay inside
                // -1000..1000), with weight 1000.
                Camera.Area focusArea = new Camera.Area(new Rect(x2 - 150, y2 - 150,
                        x2 + 150, y2 + 150), 1000);
                List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
                focusAreas.add(focusArea);
                parameters.setFocusAreas(focusAreas);
                parameters.setMeteringAreas(focusAreas);
                // The areas are read back from the parameters only to build log text.
                Rect focusRect = parameters.getFocusAreas().get(0).rect;
                Rect meteringRect = parameters.getMeteringAreas().get(0).rect;
                new StringBuilder("FocusAreas ").append(focusRect.left).append(",").append(focusRect.top).append(",").append(focusRect.right).append(",").append(focusRect.bottom);
                new StringBuilder("MeteringAreas ").append(meteringRect.left).append(",").append(meteringRect.top).append(",").append(meteringRect.right).append(",").append(meteringRect.bottom);
                // A RuntimeException from the driver is printed so a rejected area does not end
                // the touch handling.
                try {
                    mCamera.setParameters(parameters);
                } catch (RuntimeException re) {
                    re.printStackTrace();
                }
            }
        }

    }

    /**
     * Reports no zoom support whatever the device offers.
     */
    public final boolean isZoomSupported() {
        return false;
    }

    /**
     * Only exactly 1f turns on the square crop and forces the processing path in savePhoto.
     */
    public final void setCropScale(float scale) {
        cropScale = scale;
    }

    public final void setAutoFocusCallback(Camera.AutoFocusCallback autoFocusCallback) {
        this.autoFocusCallback = autoFocusCallback;
    }

    /**
     * Wraps this class's own callback type in a Camera.AutoFocusCallback that forwards only the
     * success flag. Passing null clears the callback.
     */
    public final void setAutoFocusCallback(final AutoFocusCallback callback) {
        this.autoFocusCallback = callback == null ? null : new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                callback.onAutoFocus(success);
            }
        };
    }

    /** Tells a CameraProxy the preview size just chosen. */
    private void notifyPreviewTaken() {
        // The guard avoids dividing by zero when computing the ratio. The preview size is sent
        // only when the listener is a CameraProxy.
        if (cameraListener instanceof CameraProxy && previewSize != null && previewSize.height > 0) {
            ((CameraProxy) cameraListener).onPreviewTaken(previewSize, (float) previewSize.width / previewSize.height);
        }
    }

    public final void setCameraListener(CameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    /**
     * Requires an open camera. The JPEG rotation combines the sensor angle with the rounded device
     * angle. Back sensor 90 at device angle 90 gives 180; front sensor 270 at device angle 90
     * gives 180. If getCameraInfo throws, the rotation stays 0 and frontCamera keeps its previous
     * value.
     */
    public final void takePicture() {
        previewRunning = false;
        // 获取照片的角度
        int rotation = 0;
        try {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontCamera = true;
            } else {
                frontCamera = false;
            }
            if(currentOrientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
                if (frontCamera) {
                    rotation = (info.orientation - currentOrientation + 360) % 360;
                } else {
                    rotation = (info.orientation + currentOrientation) % 360;
                }
            }
            new StringBuilder("takePicture rotation = ").append(rotation).append(" mCurrentOrientation = ").append(currentOrientation);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // setRotation passes the angle to the camera for the JPEG; savePhotoProcessed later turns
        // the pixels upright from the resulting EXIF angle.
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setRotation(rotation);
        mCamera.setParameters(parameters);
        mCamera.takePicture(null, null, pictureCallback);
        // The sound plays right after the capture request, not when the picture callback arrives.
        playShutterSound();
    }

    /**
     * Only a back-facing camera takes the flash mode. On one listed model, choosing on or auto
     * also starts an autofocus run. Any exception is printed.
     */
    public final void setFlashMode(String flashMode) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK && mCamera != null) {
                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setFlashMode(flashMode);
                mCamera.setParameters(parameters);

                if (Build.MODEL.equals("SM-G9006V")
                        && (Camera.Parameters.FLASH_MODE_ON.equals(flashMode) || Camera.Parameters.FLASH_MODE_AUTO
                                .equals(flashMode))) {
                    triggerAutoFocus();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the filter for saving only; applyFilter also changes what the preview shows.
     */
    public final void setFilterType(FilterType filterType) {
        this.filterType = filterType;
    }

    /**
     * Also installs a GPU preview filter built for the current display orientation. Id 1 counts as
     * front-facing.
     */
    public final void applyFilter(FilterType filterType) {
        this.filterType = filterType;
        boolean frontFacing = cameraId == 1;
        gpuImage.setFilter(RRFilter.createFilter(filterType, null, getCameraDisplayOrientation(),
                frontFacing));
    }

    class CameraOrientationEventListener extends OrientationEventListener {


        public CameraOrientationEventListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            new StringBuilder("onOrientationChanged orientation = ").append(orientation);
            // Rounds to the nearest quarter turn. 44 gives 89/90 = 0, so 0. 46 gives 91/90 = 1, so
            // 90. 350 gives 395/90 = 4, so 360, which wraps to 0. An unknown angle of -1 gives
            // 44/90 = 0, so 0.
            currentOrientation = (orientation + 45) / 90 * 90 % 360;
            new StringBuilder("onOrientationChanged mCurrentOrientation = ").append(currentOrientation);
        }
    }

    /**
     * Builds log text: the ratio height/width is compared with seven common ratios, within 0.01
     * each. 1440x1080 gives 0.75 and the label "(4:3)"; any other ratio is labelled unknown, with
     * the ratio appended.
     */
    private static String describeSize(int width, int height) {
        StringBuilder sb = new StringBuilder(width + " " + height);
        double aspectRatio = height * 1.0 / width;
        sb.append("——");
        double ratioError = Math.abs(aspectRatio - 1);
        // The integer part of pixels/10000, plus 0.5, divided by 100. 4160x3120 gives 1297 + 0.5,
        // so 12.975.
        float megaPixels = (float) ((width * height / 10000) + 0.5) / 100f;
        if (ratioError < 0.01) {
            sb.append("(1:1) (" + megaPixels + "M) ");
            if(ratioError != 0) {
                sb.append(" ~ 误差比例：" + ratioError);
            }
        } else if ((ratioError = Math.abs(aspectRatio - 0.8)) < 0.01) {
            sb.append("(5:4) (" + megaPixels + "M) ");
            if(ratioError != 0) {
                sb.append(" ~ 误差比例：" + ratioError);
            }
        } else if ((ratioError = Math.abs(aspectRatio - 0.75)) < 0.01) {
            sb.append("(4:3) (" + megaPixels + "M) ");
            if(ratioError != 0) {
                sb.append(" ~ 误差比例：" + ratioError);
            }
        } else if ((ratioError = Math.abs(aspectRatio - 0.6666666666666666)) < 0.01) {
            sb.append("(3:2) (" + megaPixels + "M) ");
            if(ratioError != 0) {
                sb.append(" ~ 误差比例：" + ratioError);
            }
        } else if ((ratioError = Math.abs(aspectRatio - 0.625)) < 0.01) {
            sb.append("(16:10) (" + megaPixels + "M) ");
            if(ratioError != 0) {
                sb.append(" ~ 误差比例：" + ratioError);
            }
        } else if ((ratioError = Math.abs(aspectRatio - 0.6)) < 0.01) {
            sb.append("(5:3) (" + megaPixels + "M) ");
            if(ratioError != 0) {
                sb.append(" ~ 误差比例：" + ratioError);
            }
        } else if ((ratioError = Math.abs(aspectRatio - 0.5625)) < 0.01) {
            sb.append("(16:9) (" + megaPixels + "M) ");
            if(ratioError != 0) {
                sb.append(" ~ 误差比例：" + ratioError);
            }
        } else {
            sb.append("(未知) (" + megaPixels + "M) ");
            sb.append(" - 宽高比例：" + aspectRatio);
        }

        return sb.toString();
    }

    private void ensureSaveDirectory() {
        File dirFile = new File(saveDirectory);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
    }

    /*
     * 延迟1秒后触发一次自动对焦
     */
    private void postAutoFocusDelayed() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                autoFocus(autoFocusCallback);
            }
        }, 1000);
    }
    
    /**
     * Reuses the options from the bounds-only decode, so outWidth and outHeight must already be
     * filled in. The sample size is each side's ratio to 1080, rounded, taking the larger of the
     * two. A 1920x1080 image gives 2. A 4160x3120 image gives max(3, 4) = 4, which decodes to
     * 1040x780. The decoder rounds a value that is not a power of two down to one.
     */
    private static BitmapFactory.Options generalOptions(BitmapFactory.Options optionsTemp, int width, int height) {
        optionsTemp.inJustDecodeBounds = false;
        optionsTemp.inPreferredConfig = Bitmap.Config.ARGB_8888;
        optionsTemp.inDither = false;
        optionsTemp.inPurgeable = true;
        optionsTemp.inInputShareable = true;
        optionsTemp.inSampleSize = 1;

        if (optionsTemp.outHeight > 1080) {
            optionsTemp.inSampleSize = Math.round(1.0f * optionsTemp.outHeight / 1080);
        }
        if (optionsTemp.outWidth > 1080) {
            optionsTemp.inSampleSize = Math.max(Math.round(1.0f * optionsTemp.outWidth / 1080), optionsTemp.inSampleSize);
        }
        return optionsTemp;
    }
    
    /**
     * startPreview calls onPreviewStarted, the JPEG callback calls onPictureTaken, and savePhoto
     * calls onPhotoSaved with a null list when the save fails.
     */
    interface CameraListener {
        void onPreviewStarted();
        void onPictureTaken();
        void onPhotoSaved(boolean photoAction, ArrayList<PhotoInfoModel> list);
    }

    /**
     * The camera screen's listener: the preview callbacks of CameraListener plus the preview size
     * once it is chosen. A screen that gets its photos by broadcast leaves the capture callbacks
     * alone.
     */
    public interface CameraProxy extends CameraListener {
        /** The device has no usable camera. */
        void notSupportCamera();

        /** The preview size chosen for the camera, and its width-to-height ratio. */
        void onPreviewTaken(Camera.Size size, float ratio);

        void changeFilterTo(FilterType type);

        void onPreviewChanged(int width, int height);

        default void onPictureTaken() {
        }

        default void onPhotoSaved(boolean photoAction, ArrayList<PhotoInfoModel> list) {
        }
    }

    /** Told whether a focus run succeeded. */
    public interface AutoFocusCallback {
        /**
         * Receives the success flag forwarded by the wrapper built in setAutoFocusCallback.
         */
        void onAutoFocus(boolean success);
    }
}
