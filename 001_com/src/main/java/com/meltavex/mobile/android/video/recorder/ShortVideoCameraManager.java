/*
 * Runs a legacy camera for short-video capture and feeds its frames into a GPU filter pipeline
 * with face detection. openCamera or openCameraById opens a camera, picks a preview size near 16:9
 * and a matching picture size, then calls configureAndStartPreview, which applies the parameters,
 * calls startPreview to attach the camera to gpuImage with the current filter, and schedules an
 * autofocus. The fields mCamera, cameraId, isPreviewing, previewSize and faceUtil are shared by
 * these steps, and closeCamera undoes them. setFilterManager must be called before any preview
 * starts, because startPreview reads filterManager.filterType. The constructor checks Build.MODEL
 * against two lists and may post a dialog that finishes the activity.
 */
package com.meltavex.mobile.android.video.recorder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.filter.gpuimage.GPUImageRendererNew;
import com.meltavex.filter.gpuimage.GPUImageTuningParameter;
import com.meltavex.filter.gpuimage.RRFilter;
import com.meltavex.filter.gpuimage.RRFilterForVideo;
import com.meltavex.filter.gpuimage.VideoSizeInfoController;
import com.meltavex.filter.gpuimage.interf.ISetFaceRect;
import com.meltavex.filter.gpuimage.util.FaceRgUtil;
import com.meltavex.filter.gpuimage.util.YUVConvertor;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.publisher.camera.CameraUtil;
import com.meltavex.mobile.android.live.view.LiveRoomDialogHelper;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.video.IExceptionCatch;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShortVideoCameraManager implements ISetFaceRect{
	private static final String TAG = "ShortVideoCameraManager";

	/**
	 * Target width/height ratio, about 1.778; ASP aliases it and is what choosePreviewSize passes
	 * on.
	 */
	private static final float ASP_16_9 = 16f / 9;
	private static final float ASP = ASP_16_9;
	/**
	 * A picture size whose width/height ratio is within this distance of the preview ratio,
	 * without being exactly equal, counts as an approximate match in pickPictureSize.
	 */
	private static final float ASPECT_TOLERANCE = 0.01f;
	/**
	 * Logical camera id. It is compared with CAMERA_FACING_FRONT to decide mirroring, and
	 * converted by CameraUtil.getCameraIndex only when the camera is opened.
	 */
	private int cameraId = 0;
	private Camera mCamera = null;
	private AudioManager mAudioManager;
	private MediaPlayer mMediaPlayer;
	/**
	 * 
	 *  型号包含下面数组中字符串的手机会弹出不支持录制的提示
	 */
	private static final String[] dialogModels = {"M040", "GT-I930", "GT-N71", "GT-I95"};
	/**
	 * Matched by substring against Build.MODEL. A hit clears recordingSupported, which makes the
	 * constructor post the dialog and makes startPreview, stopPreview and closeCamera skip all GPU
	 * work.
	 */
	private static final String[] unsupportedRecordModels = {"GT-I9100G", "G610-U00", "MI 1S", "HM NOTE 1","GT-N7000","MI-ONE","HUAWEI A199","HM 2",
		"I679", "S7562C", "G3559", "G3502C", "B9062", "G3588V", "S7898I", "G5308W", "G7108V","I9082C","I9152P","I9158P","G3608","CHE-TL00H","C8816","G6-T00",
		"G730-C00","G616","Y635","C8816","M040"};
	private boolean recordingSupported = true;
	private boolean showUnsupportedDialog = false;

	private boolean beautyFilterEnabled = false;
	private boolean softFilterEnabled = false;
	
	/**
	 * Orders sizes by ascending height only, so two sizes of equal height compare as equal and
	 * Collections.sort keeps their original order.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Comparator<Camera.Size> sizeComparator = new Comparator(){
		
		private int compareHeights(Size s1, Size s2) {
			if (s1.height < s2.height) {
				return -1;
			}
			if (s1.height > s2.height) {
				return 1;
			}
			return 0;
		}

		@Override
		public int compare(Object lhs, Object rhs) {
			Size first = (Size) lhs;
			Size second = (Size) rhs;
			return compareHeights(first, second);
		}
	};
	
	/**
	 * Used by the delayed autofocus runs and by autoFocusWithCallback; it is read when each run
	 * fires, not when the run is scheduled.
	 */
	Camera.AutoFocusCallback autoFocusCallback;

	private ShortVideoCameraManager.CameraListener cameraListener;
	private IExceptionCatch exceptionCatcher;
	private RealTimeFilterManager filterManager;
	Context mContext;
	private CameraOrientationEventListener orientationListener;
	public GPUImageNew gpuImage;
	/** Preview renderer of gpuImage. */
	public GPUImageRendererNew renderer;
	/**
	 * Guards startPreview, stopPreview and closeCamera against doing their work twice;
	 * startPreview sets it even when no camera is open.
	 */
	private boolean isPreviewing;

	/**
	 * Device orientation rounded to the nearest multiple of 90 in 0..270, written by the
	 * orientation listener.
	 */
	int currentOrientation;
	public Size previewSize;
	private Size pictureSize;
	private byte[] previewBuffer;


	FaceRgUtil faceUtil;
	TextView faceHintView;



	/**
	 * Uses new Handler(), so it must run on a thread with a Looper. The context must be an
	 * Activity, because later methods cast it to Activity, and the dialog button casts it to
	 * BaseActivity.
	 */
	public ShortVideoCameraManager(Context c) {
		mContext = c;
		isPreviewing = false;
		
		for (String dialogModel : dialogModels) {
			if (null != Build.MODEL) {
				if (Build.MODEL.contains(dialogModel)) {
					showUnsupportedDialog = true;
					break;
				}
			}
		}

		for (String model : unsupportedRecordModels) {
			if (null != Build.MODEL) {
				if (Build.MODEL.contains(model)) {
					recordingSupported = false;
					break;
				}
			}
		}
		// The dialog is posted instead of shown at once, so it appears only after the constructor
		// and the current message have finished. Its single button finishes the activity, and it
		// cannot be dismissed by touching outside it.
		if (showUnsupportedDialog || !recordingSupported) {
			Handler handler = new Handler();
			// Message.obtain with a Runnable sets the message callback, so the handler runs the
			// Runnable when it dispatches the message.
			handler.sendMessage(Message.obtain(handler, new Runnable(){

				@Override
				public void run() {
					RenrenConceptDialog renrenConceptDialog = new RenrenConceptDialog.Builder(mContext)
					.setMessage("您的手机不支持录制~")
					.setPositiveButton("确定", new View.OnClickListener() {
						public void onClick(View v) {
							((BaseActivity)mContext).finish();
						}
					}).setButtonNumber(1).setCanceledOnTouchOutside(false).create();

					renrenConceptDialog.setOnKeyListener(LiveRoomDialogHelper.keylistener);
					renrenConceptDialog.show();

				}}));
		}

		new StringBuilder("品牌 ").append(Build.BRAND);
		new StringBuilder("型号 ").append(Build.MODEL);
		new StringBuilder("版本 ").append(Build.VERSION.SDK_INT);
		new StringBuilder("屏幕密度 ").append(mContext.getResources().getDisplayMetrics().density);
		new StringBuilder("最大内存 ").append(Runtime.getRuntime().maxMemory() / 1024 / 1024).append(" MB");

		// Created here but enabled only in configureAndStartPreview and disabled in closeCamera,
		// so orientation updates flow only while a camera is configured.
		orientationListener = new CameraOrientationEventListener(mContext,this);
		this.mContext.getSystemService(Context.AUDIO_SERVICE);
		// One gpuImage and its renderer serve every camera that this manager opens later; opening
		// or closing cameras only pauses, resumes, attaches or detaches it.
		gpuImage = new GPUImageNew(RenrenApplication.getContext());
		renderer = gpuImage.getRenderer();
	}

	/**
	 * Returns 0 until configureAndStartPreview has fetched faceUtil from gpuImage.
	 */
	private int getFaceCount(){
		if(faceUtil!=null)
		{
			return faceUtil.getDetectedNum();
		}	
		else
			return 0;
	}
	
	
	/**
	 * Skips any size whose longer side exceeds 1280. Exact ratio matches compete for bestSize and
	 * near matches for approximateSize, the larger area winning in each group. The result is the
	 * larger of the two winners, or whichever one exists, or null, in which case
	 * configureAndStartPreview leaves the picture size unset. For example, with a 1280x720
	 * preview, 1280x720 is an exact match, 1920x1080 is skipped for width, and 1280x768 (ratio
	 * 1.667) is rejected.
	 */
	private Camera.Size pickPictureSize(Camera.Parameters parameters,
			Camera.Size previewSize) {

		float previewAspect = 1f * previewSize.width / previewSize.height;
		List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
		Camera.Size bestSize = null;
		Camera.Size approximateSize = null;
		for (int i = 0; i < sizes.size(); i++) {
			Camera.Size s = sizes.get(i);
			new StringBuilder("SupportedPictureSize").append(i).append(" ").append(s.width).append(",").append(s.height)
					.append(describeSize(s.width, s.height));
			// Sizes wider than 1280 in landscape or taller than 1280 in portrait are dropped;
			// square sizes are never dropped here.
			if(s.width>s.height&&s.width>1280||s.width<s.height&&s.height>1280)
				continue;
			float aspect = 1f * s.width / s.height;
			// Float equality works for equal rationals: 1280/720 and 1920/1080 round to the same
			// float value.
			if (aspect == previewAspect) {
				if (bestSize == null || s.width * s.height > bestSize.width * bestSize.height)
					bestSize = s;
			} else {
				float diff = Math.abs(aspect - previewAspect);
				if (diff < ASPECT_TOLERANCE) {
					if (approximateSize == null || s.width * s.height > approximateSize.width * approximateSize.height)
						approximateSize = s;
				}
			}
		}
		if (bestSize != null)
			new StringBuilder("Default Picture Size ").append(bestSize.width).append(",").append(bestSize.height);
		if (approximateSize != null)
			new StringBuilder("Backup Picture Size ").append(approximateSize.width).append(",")
					.append(approximateSize.height);
		Camera.Size result;
		if (bestSize != null && approximateSize != null) {
			if (bestSize.width * bestSize.height > approximateSize.width * approximateSize.height)
				result = bestSize;
			else
				result = approximateSize;
		} else if (bestSize != null)
			result = bestSize;
		else
			result = approximateSize;
		return result;
	}

	/**
	 * Works in three passes. Pass one keeps sizes within 0.02 of 16:9 and takes the lowest one
	 * with a height of 433 to 720. Pass two widens the tolerance to 0.2 and the height range to
	 * 400 to 720. Pass three takes the tallest supported size. For example, from 1920x1080,
	 * 1280x720, 960x540 and 640x480, pass one keeps the first three, sorts them by height 540,
	 * 720, 1080 and returns 960x540. The choice is also recorded in VideoSizeInfoController.
	 */
	private Camera.Size pickPreviewSize(List<Size> sizes, double aspectRatio,
			boolean whiteListOnly) {
		if (sizes == null) {
			return null;
		}
		List<Size> smallSizes = new ArrayList<Camera.Size>();
		Size optimalSize = null;

		for (Size size : sizes) {
			// For example, 640x480 (ratio 1.333) differs from 16:9 by about 0.44 and is excluded.
			if (Math.abs((double) size.width / size.height - ASP_16_9) > 0.02)
				continue;
			smallSizes.add(size);
		}
		
		if (!smallSizes.isEmpty() ) {
			Collections.sort(smallSizes, sizeComparator);
			for (Size size : smallSizes) {
				//取高度在433到720之间的最小尺寸
				if (size.height >= 433 && size.height <= 720) {
					optimalSize = size;
					break;
				}
			}
		}
		
		// The wider tolerance admits 16:10 sizes; for example, 800x480 (ratio 1.6, about 0.18
		// away) passes, and its height 480 is in range.
		if(optimalSize==null ) {
			smallSizes.clear();
			for (Size size : sizes) {
				if (Math.abs((double) size.width / size.height - ASP_16_9) > 0.2)
					continue;
				smallSizes.add(size);
			}
			if (!smallSizes.isEmpty() ) {
				Collections.sort(smallSizes, sizeComparator);
				for (Size size : smallSizes) {
					if (size.height >= 400 && size.height <= 720) {
						optimalSize = size;
						break;
					}
				}
			}
		}
		
		// Reached only when neither ratio pass found a height in range.
		if (optimalSize == null) {
			//选择高度最大的尺寸
			int maxHeight = 0;
			for (Size size : sizes) {
				if (size.height > maxHeight) {
					maxHeight = size.height;
					optimalSize = size;
				}
			}
		}
		new StringBuilder().append(optimalSize.width).append(" ").append(optimalSize.height);
		// The chosen size is published before returning, so other components see it even before
		// configureAndStartPreview applies it.
		VideoSizeInfoController.getInstance().setScreenSize(optimalSize.width, optimalSize.height);
		return optimalSize;
	}


	
	/**
	 * Builds a square with 266-pixel sides (focusSize shifted left by one) centred on the touch.
	 * clampInt keeps the square inside the surface, and the matrix then maps it. For example, a
	 * touch at (50, 500) on a 1080x1920 surface gives left = clamp(-83, 814) = 0 and top =
	 * clamp(367, 1654) = 367, so the square runs from (0, 367) to (266, 633).
	 */
	private static void computeFocusRect(int version,int viewSide,int touchX,int touchY,int surfaceWidth,int surfaceHeight,Rect rect,Matrix matrix)
	{

		final int focusSize = 133; 
		int left = clampInt(touchX - focusSize, surfaceWidth - (focusSize << 1));
		int top = clampInt(touchY - focusSize, surfaceHeight - (focusSize << 1));
		RectF rectF = new RectF(left, top, left + (focusSize << 1), top + (focusSize << 1));
		
		matrix.mapRect(rectF);
		rectFToRect(rectF,rect);
	}
	
	/**
	 * Maps camera-driver coordinates (-1000..1000 on each axis) to view pixels: mirror x, rotate
	 * 90 degrees, scale by size/2000, then move the origin to the centre. For example, driver
	 * point (0, 0) lands at the surface centre. The inverse matrix maps the other way.
	 */
	private static void setFocusMatrix(Matrix matrix,int version,int surfaceWidth,int surfaceHeight)
	{
		matrix.setScale(-1, 1);
		//camera rotate 90 degree 
		matrix.postRotate(90);
		matrix.postScale(surfaceWidth / 2000f , surfaceHeight / 2000f);
		matrix.postTranslate(surfaceWidth / 2f, surfaceHeight / 2f);
	}
	
	private static void rectFToRect(RectF rectF, Rect rect) {
		rect.left = Math.round(rectF.left);
		rect.top = Math.round(rectF.top);
		rect.right = Math.round(rectF.right);
		rect.bottom = Math.round(rectF.bottom);
	}	
	
	/* 根据触摸点设置对焦和测光区域 */
	private void setFocusAreaForView(MotionEvent event ,int surfaceWidth ,int surfaceHeight) {
		if(CameraUtil.supportsFocusAreas()){
			if (mCamera == null) {
				return;
			}
			if (mCamera.getParameters().getMaxNumFocusAreas() != 0){
				// Compute rules.
				Matrix matrix = new Matrix();
				Matrix matrix_inverse = new Matrix();
				setFocusMatrix(matrix ,Build.VERSION.SDK_INT, surfaceWidth, surfaceHeight);
				matrix.invert(matrix_inverse);
				List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
				int touchX = Math.round(event.getX()); 
				int touchY = Math.round(event.getY());
				
				// The list was just created, so this always adds the single area whose rect is
				// filled below.
				if(focusAreas.size() == 0) 
					focusAreas.add(new Camera.Area(new Rect(), 1));
				Rect focus = focusAreas.get(0).rect; 
				
				final int focusSize = 133;
				int left = clampInt(touchX - focusSize, surfaceWidth - (focusSize << 1));
				int top = clampInt(touchY - focusSize, surfaceHeight - (focusSize << 1));
				RectF rectF = new RectF(left, top, left + (focusSize << 1), top + (focusSize << 1));
				
				matrix_inverse.mapRect(rectF);
				rectFToRect(rectF,focus);
				
				Camera.Parameters parameters = mCamera.getParameters();
				parameters.setFocusAreas(focusAreas);
				parameters.setMeteringAreas(focusAreas);
				try{
					mCamera.setParameters(parameters);
				}catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * mCamera must already be open, since the first line dereferences it. The parameters and
	 * display orientation are applied before startPreview so that the GPU pipeline sees the final
	 * size. RRFilter's static width and height are updated to match the preview.
	 */
	private void configureAndStartPreview() {
		Camera.Parameters parameters = mCamera.getParameters();
		if (previewSize != null) {
			parameters.setPreviewSize(previewSize.width, previewSize.height);
			RRFilter.mWidth = previewSize.width;
			RRFilter.mHeight = previewSize.height;
		}
		if (pictureSize != null) {
			parameters.setPictureSize(pictureSize.width, pictureSize.height);
		}
		
		mCamera.setDisplayOrientation(getCameraDisplayOrientation());
		mCamera.setParameters(parameters);
		
		startPreview();
		// Fires once after 1000 ms on the caller's looper; if the camera has been closed by then,
		// autoFocus just returns false.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				autoFocus(autoFocusCallback);
			}
		}, 1000);
		if (this.orientationListener != null){
			this.orientationListener.enable();
		}
		// faceUtil is refreshed after every preview start. Face processing is turned off in 16:9
		// mode, when the context is the recorder activity.
		faceUtil = gpuImage.getFaceRgUtil();
		if(mContext instanceof ShortVideoRecorderActivity)
		{
			boolean isSixteenNineMode = ((ShortVideoRecorderActivity )mContext).isSixteenNineMode();
			faceUtil.setProcessEnabled(!isSixteenNineMode);
		}

		// Registers this manager so that gpuImage calls updateFaceRect whenever it has new face
		// rectangles.
		gpuImage.setFaceRectListener(this);
	}


	/* Orientation的改变 */
	private class CameraOrientationEventListener extends OrientationEventListener {
		private ShortVideoCameraManager mCamera;

		public CameraOrientationEventListener(Context context, ShortVideoCameraManager cameraManager) {
			super(context);

			this.mCamera = cameraManager;
		}

		public void onOrientationChanged(int orientation) {
			new StringBuilder("onOrientationChanged orientation = ").append(orientation);


			// Rounds to the nearest quarter turn: 50 gives 95/90 = 1, so 90; 320 gives 365/90 = 4,
			// so 360, which becomes 0. ORIENTATION_UNKNOWN (-1) gives 44/90 = 0, so 0.
			this.mCamera.currentOrientation = (45 + orientation) / 90 * 90 % 360;
			new StringBuilder("onOrientationChanged mCurrentOrientation = ").append(this.mCamera.currentOrientation);

			if (this.mCamera.gpuImage != null && this.mCamera.gpuImage.getFaceRgUtil() != null) {
				updateOrientation(orientation);
			}
		}
	}
	
	/**
	 * Passes all supported preview sizes to pickPreviewSize with the 16:9 target; a null list from
	 * the parameters yields null.
	 */
	private Size choosePreviewSize(Camera.Parameters parameters) {
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		for (Size size : sizes) {
			new StringBuilder("---").append(describeSize(size.width, size.height));
		}
		Size result = pickPreviewSize(sizes, ASP, true);
		return result;
	}
	
	/**
	 * Converts the Surface rotation constant into degrees, with 0 for any unexpected value;
	 * mContext must be an Activity.
	 */
	private final int getDisplayRotation() {
		Activity activity = (Activity) mContext;
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		switch (rotation) {
		case Surface.ROTATION_0:
			return 0;
		case Surface.ROTATION_90:
			return 90;
		case Surface.ROTATION_180:
			return 180;
		case Surface.ROTATION_270:
			return 270;
		}
		return 0;
	}
	
	/**
	 * Returns the raw "preview-format" parameter string; mCamera must be open.
	 */
	private String getPreviewFormat() {
		Camera.Parameters parameters = this.mCamera.getParameters();
		return parameters.get("preview-format");
	}	
	/**
	 * Posts to the application handler, so faceHintView is touched only on that handler's thread.
	 * The hint is hidden once at least one face is detected.
	 */
	private void postFaceHintUpdate() {
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			@Override
			public void run() {
				if(faceUtil!=null)
				{
					faceUtil.getFaceRects();
					if(faceHintView!=null &&faceUtil.getDetectedNum()>0)
					{
						faceHintView.setVisibility(View.GONE);
					}
				}
			}
		});
	}
	private void autoFocusDelayed() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				autoFocus(autoFocusCallback);
			}
		}, 1000);
	}
	
	private boolean isRecordingSupported(){
		return this.recordingSupported;
	}
	
	/**
	 * Compares the ratio h/w with the common ratios 1, 0.8, 0.75, 2/3, 0.625, 0.6 and 0.5625, each
	 * within 0.01, in that order. Megapixels come from truncated w*h/10000 plus 0.5, divided by
	 * 100. For example, 1920x1080 gives 207.5/100 = 2.075 and ratio exactly 0.5625, so the label
	 * is 16:9 with no error suffix.
	 */
	private static String describeSize(int w, int h) {
		StringBuilder sb = new StringBuilder(w + " " + h);
		double ratio = 1.0 * h / w;
		float megaPixel = (float) (w * h / 10000 + 0.5) / 100;
		sb.append("——");
		double error = Math.abs(ratio - 1);
		if (error < 0.01) {
			sb.append("(1:1) (" + megaPixel + "M) ");
			if (error != 0)
				sb.append(" ~ 误差比例：" + error);
		} else if (Math.abs(ratio - 0.8) < 0.01) {
			error = Math.abs(ratio - 0.8);
			sb.append("(5:4) (" + megaPixel + "M) ");
			if (error != 0)
				sb.append(" ~ 误差比例：" + error);
		} else if (Math.abs(ratio - 0.75) < 0.01) {
			error = Math.abs(ratio - 0.75);
			sb.append("(4:3) (" + megaPixel + "M) ");
			if (error != 0)
				sb.append(" ~ 误差比例：" + error);
		} else if (Math.abs(ratio - 0.6666666666666666) < 0.01) {
			error = Math.abs(ratio - 0.6666666666666666);
			sb.append("(3:2) (" + megaPixel + "M) ");
			if (error != 0)
				sb.append(" ~ 误差比例：" + error);
		} else if (Math.abs(ratio - 0.625) < 0.01) {
			error = Math.abs(ratio - 0.625);
			sb.append("(16:10) (" + megaPixel + "M) ");
			if (error != 0)
				sb.append(" ~ 误差比例：" + error);
		} else if (Math.abs(ratio - 0.6) < 0.01) {
			error = Math.abs(ratio - 0.6);
			sb.append("(5:3) (" + megaPixel + "M) ");
			if (error != 0)
				sb.append(" ~ 误差比例：" + error);
		} else if (Math.abs(ratio - 0.5625) < 0.01) {
			error = Math.abs(ratio - 0.5625);
			sb.append("(16:9) (" + megaPixel + "M) ");
			if (error != 0)
				sb.append(" ~ 误差比例：" + error);
		} else {
			sb.append("(未知) (" + megaPixel + "M) ");
			sb.append(" - 宽高比例：" + ratio);
		}
		sb.append(", 高宽 比例：" + ((float) w / h));
		return sb.toString();
	}	
	
	/**
	 * Clamps value into 0..mapValue, checking the upper bound first; for example, clampInt(900,
	 * 814) returns 814 and clampInt(-83, 814) returns 0.
	 */
	private static int clampInt(int value ,int mapValue)
	{
		if(value>mapValue)
			return mapValue;
		else if(value < 0)
		{
			return 0;
		}
		else
			return value;
	}
	
	/**
	 * Maps degrees to a direction code: (45,135] gives 3, (135,225] gives 2, (225,315] gives 1,
	 * and everything else, including -1, gives 0. 225 itself falls in the first branch. The code
	 * drives both face detection and the sticker mode.
	 */
	private void updateOrientation(int orientation) {
		int newOrientation;

		if (135 < orientation && orientation <= 225) {
			newOrientation = 2;
		} else if (45 < orientation && orientation <= 135) {
			newOrientation = 3;
		} else if (225 <= orientation && orientation <= 315) {
			newOrientation = 1;
		} else {
			newOrientation = 0;
		}
		gpuImage.getFaceRgUtil().setPhoneDirection(newOrientation);
		GPUImageTuningParameter.getInstance().setStickerMode(newOrientation);

		return;
	}
	
	private void setFaceHintView(TextView hintView) {
		this.faceHintView = hintView;
	}
	
	/**
	 * Sample size is the rounded ratio of the measured size to the key size on whichever axis
	 * needs more reduction. For example, outHeight 4000 with keyHeight 1000 gives 4, and outWidth
	 * 3000 with keyWidth 1000 gives max(3, 4) = 4. outWidth and outHeight must come from an
	 * earlier bounds-only decode. A new Options object is created when none is passed.
	 */
	private static BitmapFactory.Options generalOptions(BitmapFactory.Options options ,int keyWidth ,int keyHeight) {
		if (options == null) {
			options = new BitmapFactory.Options();
		}
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inSampleSize = 1;
		if (options.outHeight> keyHeight) {
			options.inSampleSize = Math.round(1f * options.outHeight / keyHeight);
		}
		if (options.outWidth > keyWidth) {
			options.inSampleSize = Math.max(Math.round(1f * options.outWidth / keyWidth), options.inSampleSize);
		}
		return options;
	}
	
	/**
	 * Front camera: (sensor orientation + display degrees) % 360, then negated to cancel the
	 * mirror. For example, a sensor at 270 on an unrotated display gives 270, then 90. Back camera
	 * with a sensor at 90 on an unrotated display gives 90. Any exception is printed, reported to
	 * exceptionCatcher if one is set, and the method returns 0.
	 */
	private int getCameraDisplayOrientation() {
		try {
			int degrees; 
			int result;
			CameraInfo info = new CameraInfo();
			Camera.getCameraInfo(cameraId, info);
			int rotation = ((Activity)mContext).getWindowManager().getDefaultDisplay()
					.getRotation();
			switch (rotation) {
			case Surface.ROTATION_0: degrees = 0; break;
			case Surface.ROTATION_90: degrees = 90; break;
			case Surface.ROTATION_180: degrees = 180; break;
			case Surface.ROTATION_270: degrees = 270; break;
			default: degrees = 0;
			}


			if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
				result = (info.orientation + degrees) % 360;
				result = (360 - result) % 360;  // compensate the mirror
			} else {  // back-facing
				result = (info.orientation - degrees + 360) % 360;
			}
			new StringBuilder("getCameraDisplayOrientation = ").append(result).append(" , degrees = ").append(degrees)
					.append(" , info.orientation = ").append(info.orientation);
			return result;
		}catch(Exception e)
		{
			e.printStackTrace();
			if(exceptionCatcher!=null)
			{
				exceptionCatcher.catchException();
			}
		}	
		return 0;
	}

	/**
	 * Stores the flag, then rebuilds the filter from filterManager.filterType with the current
	 * display orientation and front-camera mirroring; the flag itself is not passed to
	 * createFilter.
	 */
	private void setBeautyFilterEnabled(boolean enable) {
		this.beautyFilterEnabled = enable;
		boolean mirrorInput = (this.cameraId == CameraInfo.CAMERA_FACING_FRONT);
		gpuImage.setFilter(RRFilterForVideo.getInstance(RenrenApplication.getContext()).createFilter(filterManager.filterType, null, this.getCameraDisplayOrientation(),false, mirrorInput));
		GPUImageTuningParameter.getInstance().setFilterType(filterManager.filterType);
		GPUImageTuningParameter.getInstance();
	}	
	
	private void setSoftFilterEnabled(boolean enable) {
		this.softFilterEnabled = enable;
		boolean mirrorInput = (this.cameraId == CameraInfo.CAMERA_FACING_FRONT);
		gpuImage.setFilter(RRFilterForVideo.getInstance(RenrenApplication.getContext()).createFilter(filterManager.filterType, null, this.getCameraDisplayOrientation(),false, mirrorInput));
		GPUImageTuningParameter.getInstance().setFilterType(filterManager.filterType);
		GPUImageTuningParameter.getInstance();
	}	
	
	/**
	 * Does nothing with no open camera; an exception from setParameters, for example for an
	 * unsupported mode, reaches the caller.
	 */
	private void setFocusMode(String mode ) {
		if (mCamera != null) {
			Parameters param = mCamera.getParameters();
			param.setFocusMode(mode);
			mCamera.setParameters(param);
		}
	}
	
	/**
	 * The filter is set before setUpCamera, so the first frames already use it. Camera direction
	 * is 0 for front and 1 for back, but a front camera whose display orientation is 270 is
	 * reported as 1. Resetting YUVConvertor makes it reinitialise for the current frame size. Even
	 * when recording is unsupported or no camera is open, isPreviewing is set and the listener is
	 * notified.
	 */
	private void startPreview() {
		new StringBuilder("startPreview +  isPreviewing: ").append(isPreviewing).append("  camera == null  ")
				.append(mCamera == null);
		if (mCamera != null && !isPreviewing) {
			if (this.recordingSupported){
				boolean mirrorInput = (cameraId == CameraInfo.CAMERA_FACING_FRONT);
				gpuImage.setFilter(RRFilterForVideo.getInstance(RenrenApplication.getContext()).createFilter(filterManager.filterType, null, this.getCameraDisplayOrientation(),false, mirrorInput));

				gpuImage.setUpCamera(mCamera, this.getCameraDisplayOrientation(), false, mirrorInput);
				GPUImageTuningParameter.getInstance().setMirrorInput(mirrorInput);
				GPUImageTuningParameter.getInstance().setFilterType(filterManager.filterType);
				GPUImageTuningParameter.getInstance();
				GPUImageTuningParameter.getInstance().markInitialized(true);
				// 前置摄像头为0，后置摄像头为1
				gpuImage.getFaceRgUtil().setCameraDirection(mirrorInput ? 0 : 1);
				if (mirrorInput && this.getCameraDisplayOrientation() == 270) {
					gpuImage.getFaceRgUtil().setCameraDirection(1);
				}
				YUVConvertor.getInstance().initialized = false;
				gpuImage.resumeRender(true);
			}
		}
		isPreviewing = true;
		if (cameraListener != null) {
			cameraListener.onCameraStarted();
		}
	}	
	
	/**
	 * The camera is detached from gpuImage before its callback and texture are cleared, then
	 * stopped; when recording is unsupported only stopPreview runs.
	 */
	private void stopPreview() {
		if (mCamera != null && isPreviewing) {
			if (this.recordingSupported){
				gpuImage.detachCamera();
				mCamera.setPreviewCallback(null);
				try {
					mCamera.setPreviewTexture(null);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			mCamera.stopPreview();
			isPreviewing = false;
		}
	}
	
	/**
	 * Called through ISetFaceRect when gpuImage has new face rectangles. The work is posted to the
	 * application handler, so the hint view is changed on that handler's thread.
	 */
	@Override
	public final void updateFaceRect() {
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			@Override
			public void run() {
				if(faceUtil!=null)
				{
					faceUtil.getFaceRects();
					if(faceHintView!=null &&faceUtil.getDetectedNum()>0)
					{
						faceHintView.setVisibility(View.GONE);
					}
				}
			}
		});
	}	
	
	public final void setExceptionCatcher(IExceptionCatch catcher){
		exceptionCatcher = catcher;
	}
	
	public final void setCameraListener(ShortVideoCameraManager.CameraListener listener) {
		this.cameraListener = listener;
	}	
	
	public final void setFaceDetectionEnabled(boolean enable){
		if (gpuImage != null) {
			gpuImage.setFaceDetectionEnabled(enable);
		}
	}
	
	/**
	 * Releases the camera and pauses rendering without touching the filter or face detector.
	 */
	public final void resetCamera(){
		closeCamera();
		if (this.recordingSupported){
			gpuImage.pauseRender(true);
		}
	}
	
	public final void setGLSurfaceView(GLSurfaceView surfaceView){
		gpuImage.setGLSurfaceView(surfaceView);
	}
	
	/**
	 * Closes any open camera first, which also disables the orientation listener until
	 * configureAndStartPreview enables it again. It then pauses rendering, opens the mapped index,
	 * and recomputes both sizes for the new camera.
	 */
	public final void openCamera(SurfaceHolder holder , int cameraID){
		this.cameraId = cameraID;
		closeCamera();

		if (this.recordingSupported){
			gpuImage.pauseRender(true);
		}

		this.mCamera = Camera.open(CameraUtil.getCameraIndex(cameraId));
		
		previewSize = choosePreviewSize(mCamera.getParameters());
		pictureSize = pickPictureSize(mCamera.getParameters(), previewSize);

		configureAndStartPreview();
	}	
	
	/**
	 * Returns true only when auto focus mode is supported: it switches to that mode if needed and
	 * starts autofocus if a callback was given. Otherwise the callback is invoked at once with
	 * success true and a null camera, and the method returns false. Exceptions are printed and
	 * also return false.
	 */
	public final boolean autoFocus(AutoFocusCallback callback) {
		try {
			if (this.mCamera == null) {
				return false;
			}
			Camera.Parameters parameters = this.mCamera.getParameters();

			List<String> supportMode = parameters.getSupportedFocusModes();

			for(String str : supportMode) {
				new StringBuilder("autoFocus supportMode = ").append(str);
			}

			if (supportMode.contains(Parameters.FOCUS_MODE_AUTO)) {
				String curfocusString = parameters.getFocusMode();

				if (!Parameters.FOCUS_MODE_AUTO.equals(curfocusString)) {
					parameters.setFocusMode(Parameters.FOCUS_MODE_AUTO);
					this.mCamera.setParameters(parameters);
				}	
				if (callback != null) {
					this.mCamera.autoFocus(callback);
				}
				return true;
			}

			if (callback != null) {
				callback.onAutoFocus(true, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
	
	/**
	 * Clears the flag without stopping the camera, so the next startPreview runs the full GPU
	 * setup again.
	 */
	public final void resetPreviewState() {
		this.isPreviewing = false;
	}
	
	/**
	 * Resetting the YUV converter together with the GPU cache makes both rebuild on the next
	 * frame.
	 */
	public final void clearGpuCache(){
		this.gpuImage.clearCache();
		YUVConvertor.getInstance().initialized = false;
	}
	
	public final void reapplyFilterOne(){
		boolean mirrorInput = (this.cameraId == CameraInfo.CAMERA_FACING_FRONT);
		gpuImage.setFilter(RRFilterForVideo.getInstance(RenrenApplication.getContext()).createFilter(filterManager.filterType, null, this.getCameraDisplayOrientation(),false, mirrorInput));
		GPUImageTuningParameter.getInstance().setFilterType(filterManager.filterType);
		GPUImageTuningParameter.getInstance();
	}

	public final void reapplyFilterTwo(){
		boolean mirrorInput = (this.cameraId == CameraInfo.CAMERA_FACING_FRONT);
		gpuImage.setFilter(RRFilterForVideo.getInstance(RenrenApplication.getContext()).createFilter(filterManager.filterType, null, this.getCameraDisplayOrientation(),false, mirrorInput));
		GPUImageTuningParameter.getInstance().setFilterType(filterManager.filterType);
		GPUImageTuningParameter.getInstance();
	}
	
	/**
	 * initGpuFilter and releaseGpuFilter only act once gpuImage has a face recognition helper.
	 */
	public final void initGpuFilter(){
		if (this.gpuImage != null && this.gpuImage.getFaceRgUtil() != null) {
			this.gpuImage.getFaceRgUtil().init();
		}	
		
	}
	
	public final void releaseGpuFilter(){
		if (this.gpuImage != null && this.gpuImage.getFaceRgUtil() != null) {
			this.gpuImage.getFaceRgUtil().release();
		}
	}
	
	public final int getCameraId()
	{
		return this.cameraId;
	}
	
	
	public final void autoFocusWithCallback(){
		autoFocus(autoFocusCallback);
	}
	
	/**
	 * Only exactly 1.0 turns mirror blending on; any other value turns it off.
	 */
	public final void setTuningFlag(float value){
		if (value == 1.0f) {
			GPUImageTuningParameter.getInstance().setMirrorBlend(true);
		}else {
			GPUImageTuningParameter.getInstance().setMirrorBlend(false);
		}
	}
	
	public final void setAutoFocusCallback(AutoFocusCallback callback){
		this.autoFocusCallback = callback;
	}

	
	
	/**
	 * Teardown runs in the same order as stopPreview. The camera is then released and nulled, so a
	 * second call leaves the camera alone. The media player is released but the field is kept.
	 */
	public final void closeCamera(){
		if (mCamera != null && isPreviewing) {
			if (this.recordingSupported){
				gpuImage.detachCamera();
				mCamera.setPreviewCallback(null);
				try {
					mCamera.setPreviewTexture(null);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			mCamera.stopPreview();
			isPreviewing = false;
		}
		
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
		
		if (orientationListener != null) {
			orientationListener.disable();
		}
		
		if (this.mMediaPlayer != null) {
			this.mMediaPlayer.release();
		}
	}
	
	/**
	 * Must be set before startPreview or any filter method runs, since they all read
	 * filterManager.filterType.
	 */
	public final void setFilterManager(RealTimeFilterManager manager) {
		this.filterManager = manager;
	}	
	
	public final void setBeautyFlag(boolean flag){
		this.beautyFilterEnabled = flag;
	}
	
	public final void setSoftFlag(boolean flag){
		this.softFilterEnabled = flag;
	}	
	
	public final void setFocusAreaFromTouch(MotionEvent event){
		if (CameraUtil.supportsFocusAreas()) {
			if (mCamera == null) {
				return;
			}
			Camera.Parameters parameters = mCamera.getParameters();
			if (parameters.getMaxNumFocusAreas() == 0) {
				return;
			}
			// Raw screen pixels are scaled to -1000..1000. For example, on a 1080x1920 screen a
			// touch at (540, 480) gives x = 0 and y = -500, so cx = -500 and cy = 0, and the area
			// runs from (-650, -150) to (-350, 150).
			int x = (int)(event.getRawX() * 2000f / mContext.getResources().getDisplayMetrics().widthPixels  - 1000f);
			int y = (int)(event.getRawY() * 2000f / mContext.getResources().getDisplayMetrics().heightPixels - 1000f);
			
			new StringBuilder("FocusAreas x:").append(y).append(",y:").append(-x);
			// Centres a 300-unit square at (y, -x), swapping the axes to match the rotated sensor,
			// shifted as needed to stay inside -1000..1000.
			// Weight 1000 is the largest the Camera API accepts.
			int cx = Math.max(-1000 + 150, Math.min(1000 - 150, y));
			int cy = Math.max(-1000 + 150, Math.min(1000 - 150, -x));
			Camera.Area area1 = new Camera.Area(new Rect(cx - 150, cy - 150, cx + 150, cy + 150), 1000);  
			List<Camera.Area> areas = new ArrayList<Camera.Area>();
			areas.add(area1);
			parameters.setFocusAreas(areas); 
			parameters.setMeteringAreas(areas);
			

			// These read the areas back from the local parameters object, before they are sent to
			// the camera.
			Rect focusR = parameters.getFocusAreas().get(0).rect;
			Rect metrixR = parameters.getMeteringAreas().get(0).rect;
			new StringBuilder("FocusAreas ").append(focusR.left).append(",").append(focusR.top).append(",")
					.append(focusR.right).append(",").append(focusR.bottom);
			new StringBuilder("MeteringAreas ").append(metrixR.left).append(",").append(metrixR.top).append(",")
					.append(metrixR.right).append(",").append(metrixR.bottom);
			try{
				mCamera.setParameters(parameters);
			}catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Any exception, from the camera info lookup or from setParameters with an unsupported mode,
	 * is printed and swallowed.
	 */
	public final void setFlashMode(String mode) {
		try {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(cameraId, info);
			// Flash is changed only on the back camera. One specific model also refocuses when
			// flash is ON or AUTO.
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK && null != mCamera) {
				Camera.Parameters mParameters = mCamera.getParameters();
			
				mParameters.setFlashMode(mode);
				mCamera.setParameters(mParameters);
				if(Build.MODEL.equals("SM-G9006V")){
					if(Camera.Parameters.FLASH_MODE_ON.equals(mode) || Camera.Parameters.FLASH_MODE_AUTO.equals(mode)) {
						autoFocusWithCallback();
					}
				}
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void  pause(){
		gpuImage.pauseRender(true);
	}
	
	public final void resume(){
		gpuImage.resumeRender(true);
	}
	
	/**
	 * Unlike openCamera, this does not close a camera that is already open: it records the new id
	 * and reconfigures the existing camera with its earlier sizes. A new camera also gets a media
	 * player for the system shutter sound.
	 */
	public final void openCameraById(int cameraId) {
		this.cameraId = cameraId;

		if (mCamera == null) {
			this.mCamera = Camera.open(CameraUtil.getCameraIndex(cameraId));

			previewSize = choosePreviewSize(mCamera.getParameters());
			pictureSize = pickPictureSize(mCamera.getParameters(), previewSize);
			
			Uri localUri = Uri.parse("file:///system/media/audio/ui/camera_click.ogg");
			mMediaPlayer = MediaPlayer.create(mContext, localUri);
		}
		configureAndStartPreview();
	}
	
	/**
	 * onCameraStarted is invoked at the end of every startPreview call, whether or not the GPU
	 * setup ran.
	 */
	public interface CameraListener {
		public void onCameraStarted();

		public void onCameraClosed();
	}
}
