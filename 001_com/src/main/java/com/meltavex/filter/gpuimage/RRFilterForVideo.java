/*
 * Builds GPU filter chains for still images and camera frames. createFilter maps a FilterType to
 * an ordered list of GPUImageFilterNewBlend stages, appends sticker, hat and background overlays,
 * and wraps the list in one GPUImageFilterGroupNewBlend. The builders share state in two places:
 * the static mWidth/mHeight, which updateBitmapSize sets from the last bitmap passed in, and the
 * GPUImageTuningParameter singleton, which supplies mirror, rotation, sticker type and hat
 * rectangle. Size-dependent stages read the static dimensions when they are built, so a bitmap
 * must be supplied first. Helpers also build a fine-tune group, an old-pipeline group and a native
 * face-filtered bitmap.
 */
package com.meltavex.filter.gpuimage;
import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.photo.FineTuningParam;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Build;
import android.text.TextUtils;

import com.meltavex.filter.gpuimage.FaceBeautyFilter.GPUImageBeautyDenoiseFilter;
import com.meltavex.filter.gpuimage.FaceBeautyFilter.GPUImageDilationFilter;
import com.meltavex.filter.gpuimage.FaceBeautyFilter.GPUImageErosionFilter;
import com.meltavex.filter.gpuimage.FaceBeautyFilter.RCGPUImageDermabrasionFilter;
import com.meltavex.filter.gpuimage.FaceBeautyFilter.RCGPUImageDermabrasionSimpleFilter;
import com.meltavex.filter.gpuimage.FaceBeautyFilter.RCGPUImageSelectFaceColorFilter;
import com.meltavex.filter.gpuimage.FaceBeautyFilter.RCStillImageFilter;
import com.meltavex.filter.gpuimage.custom.CompositeFilter;
import com.meltavex.filter.gpuimage.custom.GPUImage1977Filter;
import com.meltavex.filter.gpuimage.custom.GPUImageAmaroFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageColorBalanceKeepBrightnessFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageCoolWarmFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageEarlyBird1Filter;
import com.meltavex.filter.gpuimage.custom.GPUImageEarlyBirdFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageEarlyBirdFilter2;
import com.meltavex.filter.gpuimage.custom.GPUImageHefeFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageHudson1Filter;
import com.meltavex.filter.gpuimage.custom.GPUImageHudsonFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageInsFineTuneFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageLineMapFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageLofiFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageMayPairFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageNashvilleFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageRiseFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageSutroFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageToastorFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageToastorFilter2;
import com.meltavex.filter.gpuimage.custom.GPUImageValenciaFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageWaldenFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageYMapFilter;
import com.meltavex.filter.gpuimage.util.CameraSharedPreferences;
import com.meltavex.filter.gpuimage.util.PhoneDeviceHelper;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * Used as a process-wide singleton through getInstance. Width and height are static, so every
 * caller sees the dimensions of whichever bitmap was passed most recently.
 */
public class RRFilterForVideo {
	/**
	 * volatile so that the double-checked locking in getInstance never hands a thread a reference
	 * to an instance whose construction it cannot yet see.
	 */
	private static volatile RRFilterForVideo instance = null;
	private static final String TAG = "RRFilterForVideo";
	/**
	 * Input bitmap handed to the native face filter. applyFaceFilter sets it to an ARGB_8888 copy
	 * when the source uses another config, and to sourceBitmap itself when it does not.
	 */
	private  Bitmap bitmap = null;
	private static boolean isPortrait;
	private Context mContext;
	private  GPUImageOld gpuImage;

	/**
	 * Set by updateBitmapSize and setSourceBitmap, and read by applyFaceFilter, which dereferences
	 * it directly and so needs one of them to have run with a non-null bitmap.
	 */
	private  Bitmap sourceBitmap;

	/**
	 * Output of the last applyFaceFilter call. Each call allocates a fresh bitmap here, so a
	 * reference kept from an earlier call stays valid but is no longer tracked.
	 */
	private  Bitmap faceBitmap;
	private WeakReference<Bitmap> mCachedBitmapRef;

	/**
	 * Private, so instances come only from getInstance. The stored context is used for resources,
	 * shared preferences and asset loading by every builder below.
	 */
	private  RRFilterForVideo(Context context){
		mContext=context;
		new GPUImageOld(context);

	}
	/**
	 * Appends a single beauty-denoise stage. Most of the preset cases call this first, so
	 * denoising runs before their colour stages. Cases that skip it, such as the CompositeFilter
	 * looks and HDR, work on the raw input.
	 */
	private static void addBeautyDenoiseFilter(List<GPUImageFilterNewBlend> filters) {
		filters.add(new GPUImageBeautyDenoiseFilter());
	}

	/**
	 * Start at 0 and change only in updateBitmapSize. Read at construction time by tilt-shift
	 * blur, 2D rotate, cartoon, mosaic, simplified dermabrasion and the FACE stages. When
	 * createFilter receives a null bitmap they keep the values from the previous call.
	 */
	private static int mWidth, mHeight;

	/**
	 * Concatenates the list size and each stage's simple class name with no separators. For
	 * example, a denoise stage followed by a contrast stage gives
	 * "2GPUImageBeautyDenoiseFilterGPUImageContrastFilter".
	 */
	private static void logFilterNames(List<GPUImageFilterNewBlend> filters) {
		StringBuffer names = new StringBuffer();
		names.append(filters.size());
		for (GPUImageFilterNewBlend filter : filters) {
			names.append(filter.getClass().getSimpleName());
		}
	}

	/**
	 * Appends six stages: a base-class stage that acts as the unblurred source, two Gaussian blur
	 * passes, the tilt-shift stage that mixes the source with the blurred result, and two trailing
	 * base-class stages. The blur passes size themselves from the static mWidth/mHeight, so
	 * updateBitmapSize must already have run.
	 */
	private static void addTiltShiftBlur(List<GPUImageFilterNewBlend> filters) {
		GPUImageFilterNewBlend tiltShiftBlurSource = new GPUImageFilterNewBlend();
		filters.add(tiltShiftBlurSource);

		// The two blur stages take identical arguments except the fifth, which is 0 here and 1 for
		// the next stage. CARTOONSKY builds its blur pair the same way.
		GPUImageFilterNewBlend verBlurFilter = new GPUImageGaussianBlurVer2Filter(
				10, 80f, mWidth, mHeight, 0, 1f);
		filters.add(verBlurFilter);
		GPUImageFilterNewBlend horBlurFilter = new GPUImageGaussianBlurVer2Filter(
				10, 80f, mWidth, mHeight, 1, 1f);
		filters.add(horBlurFilter);

		// Wired by object reference rather than by list position. It takes tiltShiftBlurSource as
		// its input and the second blur's output as its blend, so inserting stages in between does
		// not change what it reads.
		GPUImageCenterRegionTiltShiftFilter tiltShiftFilter = new GPUImageCenterRegionTiltShiftFilter();
		tiltShiftFilter.setInputFilter(tiltShiftBlurSource);
		tiltShiftFilter.setBlendFilter(horBlurFilter);
		filters.add(tiltShiftFilter);

		// Two base-class stages end the sequence after the tilt-shift stage.
		filters.add(new GPUImageFilterNewBlend());
		filters.add(new GPUImageFilterNewBlend());
	}

	private Bitmap getSourceBitmap() {
		return sourceBitmap;
	}

	private void setSourceBitmap(Bitmap bitmap) {
		sourceBitmap = bitmap;
	}
	/**
	 * Returns whatever int RCStillImageFilter.processBitmap yields for the bitmap, using a fresh
	 * RCStillImageFilter each time.
	 */
	private static int detectFaceCount(Bitmap srcBitmap) {
		return new RCStillImageFilter().processBitmap(srcBitmap);
	}
	/**
	 * Wraps one bitmap-alpha stage, built by CompositeFilter from the given bitmap and alpha, in a
	 * group, so callers get a GPUImageFilterNew they can chain like any other group.
	 */
	private  GPUImageFilterNew createAlphaFilter(Bitmap bitmap, float alpha) {
		List<GPUImageFilterNewBlend> filters = new LinkedList<GPUImageFilterNewBlend>();
		filters.add(CompositeFilter.createBitmapAlphaFilter(
				GPUImageBitmapAlphaFilter.class, bitmap, alpha));
		GPUImageFilterGroupNewBlend group = new GPUImageFilterGroupNewBlend(
				filters);
		return group;
	}
	/**
	 * Appends overlay stages chosen by the shared sticker type. Face-part sticker types get a mask
	 * stage, a base-class stage, a bottom stage and an optional background stage. BACK_GROUND_N
	 * gets a bottom stage and a background stage. Every type, including those matched by no case,
	 * gets a hat stage when the hat-background flag is set. createFilter passes its isLandscape
	 * value in as isFrontCamera.
	 */
	private void addStickerFilters(List<GPUImageFilterNewBlend> filters,
								   DynamicStickersType stickersType, int rotation, boolean isFrontCamera) {
		String model = Build.MODEL;
		// Writes the mirror flag into the shared tuning singleton before any overlay is built. It
		// repeats the value createFilter already set, because both come from the same argument.
		GPUImageTuningParameter.getInstance().setMirrorInput(isFrontCamera);
		// Read once and used twice: inside the face-part case it adds a background stage, and
		// after the switch it adds the hat stage for any sticker type.
		boolean isNeedStartBackground = GPUImageTuningParameter.getInstance().isHatBkEnabled();
		GPUImageFilterNewBlend backGroundfilter = null;
		GPUImageAddBottomFilter bottomFilter = null;
		switch (stickersType) {
		case HAIR_H:
		case LEFT_CHEEK_L:
		case RIGHT_CHEEK_M:
		case FACE_NOSE_A:
		case EYEBROWS_B:
		case EYES_C:
		case EARS_D:
		case CHEEK_E:
		case MOUTH_F:
		case CHIN_G:
		case HEAD_J:
		case UNDER_CHIN_K:
		case RED_ENVELOPE:
		case TEARS:
			// Holds the hat rectangle remapped for rotation 0. It is filled only on that path.
			float[] a = new float[4];
			// Two separate CameraSharedPreferences instances are created for the face data string
			// and the hat count. Both are read from the same context.
			String windowAddress = new CameraSharedPreferences(
					mContext).getFaceData();
			int num = new CameraSharedPreferences(
					mContext).getHat();
			// Default rectangle from the tuning singleton. Parsed face data overwrites its entries
			// in place, index by index.
			float[] e = GPUImageTuningParameter.getInstance().getHatRect();
			GPUImageTuningParameter.getInstance();

			int i = 0;

			// The open flag starts at 0 and becomes 1 only when the stored hat count is above 1.
			// Empty face data then forces it back to 0, so a count of 3 with no face data still
			// ends closed.
			GPUImageAddMaskFilter addFilter = new GPUImageAddMaskFilter();
			addFilter.setOpen(0);
			if (num > 1) {
				addFilter.setOpen(1);
			}
			// With no stored face data the mask gets the R.drawable.sylb20px bitmap, and e keeps
			// the tuning singleton's default values.
			if (TextUtils.isEmpty(windowAddress)) {
				addFilter.setOpen(0);
				Bitmap bp = BitmapFactory.decodeResource(mContext.getResources(),
						R.drawable.sylb20px);
				addFilter.setBitmap(bp);
			} else {
				// Face data is a comma-separated list of floats written into e from index 0. A
				// field that Float.valueOf cannot parse throws NumberFormatException. More fields
				// than e has entries throws ArrayIndexOutOfBoundsException.
				String[] b = windowAddress.split(",");
				for (i = 0; i < b.length; i++) {
					if (b[i] != null) {
						e[i] = Float.valueOf(b[i]);
					}
				}
			}
			// Vertical flip is encoded as 1 or 0 because the filter setters take ints, not
			// booleans.
			addFilter.setFlipVertical(isFrontCamera ? 1 : 0);

			// For rotation 0 the rectangle is transposed and measured from the opposite edges:
			// a[0]=1-e[1]-e[3], a[1]=1-e[0]-e[2], a[2]=e[3], a[3]=e[2]. For example,
			// e={0.1,0.2,0.3,0.4} gives a={0.4,0.6,0.4,0.3}.
			if (rotation == 0) {
				a[0] = 1 - e[1] - e[3];
				a[1] = 1 - e[0] - e[2];
				a[2] = e[3];
				a[3] = e[2];
				addFilter.setHatRect(a);
			}

			// Rotation 90 passes the rectangle through unchanged. Rotations 180 and 270 set no
			// rectangle at all, so the mask keeps whatever its own default is.
			if (rotation == 90) {
				addFilter.setHatRect(e);
			}
			// The rotation is passed as given. createFilter may already have added 180 to it for
			// COOLWARM in landscape, so values up to 450 can arrive here.
			addFilter.setRotation(rotation);
			filters.add(addFilter);


			// A base-class stage sits between the mask stage and the bottom stage.
			filters.add(new GPUImageFilterNewBlend());


			// The bottom stage gets the same flip, rotation and R.drawable.sylb20px bitmap in both
			// the face-part case and the BACK_GROUND_N case.
			bottomFilter = new GPUImageAddBottomFilter();
			bottomFilter.setIsFlipVertical(isFrontCamera ? 1 : 0);
			bottomFilter.setRotation(rotation);
			bottomFilter
					.setBitmap(BitmapFactory.decodeResource(
							mContext.getResources(), R.drawable.sylb20px));
			filters.add(bottomFilter);

			if(isNeedStartBackground){
				backGroundfilter = new GPUImageFilterNewBlend();
				filters.add(backGroundfilter);
			}

			break;
		// Background-only stickers skip the mask and hat-rectangle work. They always append the
		// background stage, whatever the hat-background flag says.
		case BACK_GROUND_N:
			bottomFilter = new GPUImageAddBottomFilter();
			bottomFilter.setIsFlipVertical(isFrontCamera ? 1 : 0);
			bottomFilter.setRotation(rotation);
			bottomFilter
					.setBitmap(BitmapFactory.decodeResource(
							mContext.getResources(), R.drawable.sylb20px));
			filters.add(bottomFilter);


			backGroundfilter = new GPUImageFilterNewBlend();
			filters.add(backGroundfilter);

			break;

		// Sticker types with no case add nothing here. The hat stage below can still be appended
		// for them.
		default:
			break;
		}
		// Runs after the switch, so the hat stage is always the last stage the whole chain gets,
		// after any bottom or background stage.
		if(isNeedStartBackground){
			GPUImageAddHatFilter hatFilter = new GPUImageAddHatFilter();
			hatFilter.setIsOpen(1);
			hatFilter.setRotation(rotation);
			hatFilter.setIsFlipVertical(isFrontCamera?1:0);
			hatFilter.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sylb20px));
			filters.add(hatFilter);
		}
	}

	/**
	 * Builds a group from a FineTuningParam. One GPUImageInsFineTuneFilter collects every enabled
	 * basic adjustment. Separate stages follow for highlight, shadow, sharpen, dark corner,
	 * exposure, the two perspective corrections and 2D rotation, in that fixed order. A null
	 * fineTunes throws on its first field read.
	 */
	private static GPUImageFilterNew createFineTuneFilter(FineTuningParam fineTunes) {
		List<GPUImageFilterNewBlend> filters = new LinkedList<GPUImageFilterNewBlend>();

		// Fine tune
		GPUImageInsFineTuneFilter fineTuneFilter = new GPUImageInsFineTuneFilter();
		// Each flag gates one setter, so a disabled setting leaves the fine-tune filter's own
		// default in place instead of applying a stored value.
		if (fineTunes.brightnessEnabled) {
			fineTuneFilter.setBrightness(fineTunes.getBrightness());
		}

		if (fineTunes.contrastEnabled) {
			fineTuneFilter.setContrast(fineTunes.getContrast());
		}

		if (fineTunes.saturationEnabled) {
			fineTuneFilter.setSaturation(fineTunes.getSaturation());
		}

		if (fineTunes.colorTempEnabled) {
			fineTuneFilter.setTemperature(fineTunes.getColorTemp());
		}

		if (fineTunes.fadeEnabled) {
			fineTuneFilter.setFade(fineTunes.getFade());
		}

		if (fineTunes.vignetteEnabled) {
			fineTuneFilter.setVignette(fineTunes.getVignette());
		}

		// Shadow tint needs both the intensity and the RGB colour, and both are taken from the
		// same param object under one flag. Highlight tint below works the same way.
		if (fineTunes.colorShadowEnabled) {
			fineTuneFilter.setTintShadowsIntensity(fineTunes.getColorShadow());
			fineTuneFilter.setTintShadowsColor(fineTunes.getColorShadowRgb());
		}

		if (fineTunes.colorHighlightEnabled) {
			fineTuneFilter.setTintHighlightsIntensity(fineTunes.getColorHighlight());
			fineTuneFilter.setTintHighlightsColor(fineTunes.getColorHighlightRgb());
		}

		// Added even when no basic flag is set, so the group always has at least this one stage.
		filters.add(fineTuneFilter);

		// Manual tuning
		if (fineTunes.highlightEnabled) {
			filters.add(new GPUImageHighlightFilter(fineTunes.getHighlight()));
		}

		if (fineTunes.shadowEnabled) {
			filters.add(new GPUImageShadowFilter(fineTunes.getShadow()));
		}

		if (fineTunes.sharpenEnabled) {
			filters.add(new GPUImageSharpenFilter(fineTunes.getSharpen()));
		}

		// The vignette start is fixed at 0.3 and only the end comes from the dark-corner value. An
		// end at or below 0.3 therefore gives an empty or inverted ramp.
		if (fineTunes.darkCornerEnabled) {
			GPUImageVignetteFilter f = new GPUImageVignetteFilter();
			f.setVignetteStart(0.3f);
			f.setVignetteEnd(fineTunes.getDarkCorner());
			filters.add(f);
		}

		if (fineTunes.exposureEnabled) {
			filters.add(new GPUImageExposureFilter(fineTunes.getExposure()));
		}

		// Shared by both perspective blocks. When both are enabled, the horizontal block replaces
		// the array with a new one after the vertical stage has been built with the first.
		PointF[] points = null;
		// Vertical perspective
		if (fineTunes.rotate3dVerticalEnabled) {
			points = new PointF[4];
			// With v at or above 1, the right edge moves: v=1.2 gives corners (0,0), (1.2,-0.2),
			// (1.2,1.2), (0,1). With v below 1, the left edge moves: v=0.8 gives (-0.2,-0.2),
			// (1,0), (1,1), (-0.2,1.2). At v=1 the first branch gives the unit square, so 1 is the
			// neutral value.
			if (fineTunes.getRotate3dVertical() >= 1) {
				points[0] = new PointF(0f, 0f);
				points[1] = new PointF(fineTunes.getRotate3dVertical(), 1 - fineTunes.getRotate3dVertical());
				points[2] = new PointF(fineTunes.getRotate3dVertical(), fineTunes.getRotate3dVertical());
				points[3] = new PointF(0f, 1f);
			} else {
				points[0] = new PointF(fineTunes.getRotate3dVertical() - 1, fineTunes.getRotate3dVertical() - 1);
				points[1] = new PointF(1f, 0f);
				points[2] = new PointF(1f, 1f);
				points[3] = new PointF(fineTunes.getRotate3dVertical() - 1, 2 - fineTunes.getRotate3dVertical());
			}
			filters.add(new GPUImagePerspectiveTransVer3Filter(points));
		}

		// Horizontal perspective, applied between two rotations
		if (fineTunes.rotate3dHorizontalEnabled) {
			points = new PointF[4];
			// Uses exactly the same corner formulas as the vertical block. Only the rotate stages
			// around it make it differ.
			if (fineTunes.getRotate3dHorizontal() >= 1) {
				points[0] = new PointF(0f, 0f);
				points[1] = new PointF(fineTunes.getRotate3dHorizontal(), 1 - fineTunes.getRotate3dHorizontal());
				points[2] = new PointF(fineTunes.getRotate3dHorizontal(), fineTunes.getRotate3dHorizontal());
				points[3] = new PointF(0f, 1f);
			} else {
				points[0] = new PointF(fineTunes.getRotate3dHorizontal() - 1, fineTunes.getRotate3dHorizontal() - 1);
				points[1] = new PointF(1f, 0f);
				points[2] = new PointF(1f, 1f);
				points[3] = new PointF(fineTunes.getRotate3dHorizontal() - 1, 2 - fineTunes.getRotate3dHorizontal());
			}
			// GPUImageRotateFilter(1) before the perspective stage and GPUImageRotateFilter(0)
			// after it bracket the transform. Dropping either one would leave the image rotated or
			// apply the warp on the wrong axis.
			filters.add(new GPUImageRotateFilter(1));
			filters.add(new GPUImagePerspectiveTransVer3Filter(points));
			filters.add(new GPUImageRotateFilter(0));
		}

		// Rotation transformation
		if (fineTunes.rotateEnabled) {
			// Uses the static mWidth/mHeight, so the rotation is sized for the last bitmap given
			// to updateBitmapSize. It is 0 by 0 before any bitmap has been given.
			filters.add(new GPUImage2DRotateFilter(fineTunes.getRotate(), mWidth,
					mHeight));
		}

		return new GPUImageFilterGroupNewBlend(filters);
	}
	/**
	 * Builds an old-pipeline group for a few looks. Each look's own filters run first; WALDEN,
	 * TOASTOR, EARLYBIRD and HUDSON end with a 0.4 sharpen. Types with no case fall through to a
	 * plain GPUImageFilterOld, so the method never returns null.
	 */
	private static GPUImageFilterOld createOldFilter(FilterType type) {
		GPUImageFilterOld filter = null;

		switch (type) {
		case NASHVILLE: {
			List<GPUImageFilterOld> filters = new LinkedList<GPUImageFilterOld>();
			filters.add(new GPUImageNashvilleFilter());
			filter = new GPUImageFilterGroupOld(filters);
			break;
		}
		case WALDEN: {
			List<GPUImageFilterOld> filters = new LinkedList<GPUImageFilterOld>();
			filters.add(new GPUImageWaldenFilter());
			filters.add(new GPUImageSharpenFilterOld(0.4f));
			filter = new GPUImageFilterGroupOld(filters);
			break;
		}
		case AMARO: {
			List<GPUImageFilterOld> filters = new LinkedList<GPUImageFilterOld>();
			filters.add(new GPUImageAmaroFilter());
			filter = new GPUImageFilterGroupOld(filters);
			break;
		}
		// Two stages named for the same look run in sequence before the sharpen. EARLYBIRD below
		// follows the same three-stage shape.
		case TOASTOR: {
			List<GPUImageFilterOld> filters = new LinkedList<GPUImageFilterOld>();
			GPUImageFilterOld tf = new GPUImageToastorFilter();
			GPUImageFilterOld tf2 = new GPUImageToastorFilter2();
			GPUImageFilterOld sf = new GPUImageSharpenFilterOld(0.4f);
			filters.add(tf);
			filters.add(tf2);
			filters.add(sf);
			filter = new GPUImageFilterGroupOld(filters);
			break;
		}
		case F1977: {
			List<GPUImageFilterOld> filters = new LinkedList<GPUImageFilterOld>();
			filters.add(new GPUImage1977Filter());
			filter = new GPUImageFilterGroupOld(filters);
			break;
		}
		case EARLYBIRD: {
			List<GPUImageFilterOld> filters = new LinkedList<GPUImageFilterOld>();
			GPUImageFilterOld f1 = new GPUImageEarlyBirdFilter();
			GPUImageFilterOld f2 = new GPUImageEarlyBirdFilter2();
			GPUImageFilterOld sf = new GPUImageSharpenFilterOld(0.4f);
			filters.add(f1);
			filters.add(f2);
			filters.add(sf);
			filter = new GPUImageFilterGroupOld(filters);
			break;
		}
		case HUDSON: {
			List<GPUImageFilterOld> filters = new LinkedList<GPUImageFilterOld>();
			filters.add(new GPUImageHudsonFilter());
			filters.add(new GPUImageSharpenFilterOld(0.4f));
			filter = new GPUImageFilterGroupOld(filters);
			break;
		}
		default:
			break;
		}

		// Fallback for every type the switch does not build, so callers always get a usable filter
		// object.
		if (filter == null) {
			filter = new GPUImageFilterOld();
		}
		return filter;
	}
	/**
	 * Double-checked lazy singleton. Only the first caller's context is kept; contexts passed on
	 * later calls are ignored.
	 */
	public static RRFilterForVideo getInstance(Context context){
		if (instance == null) {
			synchronized (RRFilterForVideo.class) {
				if (instance == null) {
					instance = new RRFilterForVideo(context);
				}
			}
		}
		return instance;
	}

    /**
     * Runs the native face filter on sourceBitmap and returns a new same-sized ARGB_8888 bitmap
     * holding the result. sourceBitmap must be set before the call. The input is converted to
     * ARGB_8888 first, so the native side only ever sees that config on both sides.
     */
    private  Bitmap applyFaceFilter(int mode){
		//首先创建一个空的bitmap，这个bitmap用来获取滤镜接口的结果返回
		faceBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(),
				sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		//将bitmap转换成argb8888格式的.
		if(sourceBitmap.getConfig()!= Bitmap.Config.ARGB_8888){
			// Makes a mutable ARGB_8888 copy, so the original source bitmap is left unmodified.
			bitmap=sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
		}else{
			bitmap=sourceBitmap;
		}
		// The native call writes into faceBitmap. Its return value is ignored, so the method
		// returns the output bitmap whether or not the native filter succeeded.
		GPUImageNativeLibrary.faceFilter(bitmap, faceBitmap,mode);
		return faceBitmap;
    }
	/**
	 * Stores the bitmap as the source and copies its width and height into the static fields that
	 * the size-dependent stages read. createFilter only calls it with a non-null bitmap; the reads
	 * after the null check need src to be non-null. It always returns true.
	 */
	private  boolean updateBitmapSize(Bitmap src) {
		sourceBitmap = src;
		if (sourceBitmap != null) {
			sourceBitmap.getWidth();sourceBitmap.getHeight();
		}
		mWidth = sourceBitmap.getWidth();mHeight = sourceBitmap.getHeight();
		return true;

	}
	/**
	 * Main builder. It records dimensions, pushes mirror and rotation into the tuning singleton,
	 * lets the type's case add its leading stages to the list and leave its final stage in filter,
	 * appends that stage, appends sticker overlays, and returns them all as one group. Cases that
	 * wire blends by list index depend on the exact order in which stages are added.
	 */
	public final GPUImageFilterNew createFilter(FilterType type, Bitmap bmp, int rotation, boolean isFrontCamera, boolean isLandscape) {
		StringBuilder sb = new StringBuilder("rotation : ").append(rotation);
		sb = new StringBuilder("isFlipHorizontal: ").append(false);
		sb = new StringBuilder("isFlipVertical: ").append(isLandscape);


		// Read by R901, STARLIGHT and FLEETINGTIME to vary the chain by device model.
		String model = Build.MODEL;
		// With no bitmap the previous static dimensions stay in use; they are 0 on the first call.
		// CARTOONSKY reads bmp directly and needs it to be non-null.
		if (bmp != null) {
			updateBitmapSize(bmp);
		}
		// Set before any case runs, so every stage built below sees this call's mirror flag and
		// rotation in the shared singleton.
		GPUImageTuningParameter.getInstance().setMirrorInput(isLandscape);
		GPUImageTuningParameter.getInstance().setRotation(rotation);
		List<GPUImageFilterNewBlend> filters = new LinkedList<GPUImageFilterNewBlend>();
		// stays null for filters whose chain is already complete
		GPUImageFilterNewBlend filter = null;

		// Holds the raw curve stream for most tone-curve cases. Some cases use local streams such
		// as is1 and is2 instead.
		InputStream is = null;
		switch (type) {
			case COOLWARM:{
				if(isLandscape){
					// Landscape shifts the value by 180 before the switch. 0 becomes 180 (mode 2)
					// and 90 becomes 270 (mode 3). The switch wraps at 360, so 180 becomes 0 (the
					// default mode) and 270 becomes 90 (mode 1). The unwrapped value is what
					// reaches addStickerFilters.
					rotation = rotation+180;
				}
				switch (rotation % 360) {
					case 90:
						filter = new GPUImageCoolWarmFilter(1);
						break;
					case 180:
						filter = new GPUImageCoolWarmFilter(2);
						break;
					case 270:
						filter = new GPUImageCoolWarmFilter(3);
						break;
					case 0:
					default:
						filter = new GPUImageCoolWarmFilter();
						break;
				}
				break;
			}
			case MIRROR:{
				// Switches on the raw rotation with no modulo. Only exactly 90, 180 and 270 pick
				// modes 1 to 3; 0, 360, -90 or anything else gives mode 0.
				switch (rotation) {
					case 90:
						filter = new GPUImageMirrorFilter(1);
						break;
					case 180:
						filter = new GPUImageMirrorFilter(2);
						break;
					case 270:
						filter = new GPUImageMirrorFilter(3);
						break;
					case 0:
					default:
						filter = new GPUImageMirrorFilter(0);
						break;
				}
				break;
			}
			// Denoise, then a tone curve at half intensity, then a second curve at full intensity
			// as the final stage.
			case R001:
			{
				addBeautyDenoiseFilter(filters);


				GPUImageToneCurveAlphaVer2Filter toneCurveAlpha= new GPUImageToneCurveAlphaVer2Filter();
				is = EncryPictureMethod.decryptRawResource(mContext, R.raw.r001c9b);
				// The curve data comes from a raw resource opened through
				// EncryPictureMethod.decryptRawResource, not through Resources.openRawResource
				// directly as the later presets do.
				toneCurveAlpha.setFromCurveFileInputStream(is);
				toneCurveAlpha.setIntensity(0.5f);
				filters.add(toneCurveAlpha);

				GPUImageToneCurveAlphaVer2Filter toneCurveAlpha1= new GPUImageToneCurveAlphaVer2Filter();
				InputStream is1 = EncryPictureMethod.decryptRawResource(mContext, R.raw.r001c10b);
				toneCurveAlpha1.setFromCurveFileInputStream(is1);
				toneCurveAlpha1.setIntensity(1.0f);
				// This curve is left in filter instead of being added here, so the shared tail
				// code appends it after the first curve.
				filter = toneCurveAlpha1;

				break;
			}
			case R101: {
				addBeautyDenoiseFilter(filters);
				GPUImageToneCurveAlphaVer2Filter toneCurveAlpha1= new GPUImageToneCurveAlphaVer2Filter();
				InputStream is1 = EncryPictureMethod.decryptRawResource(mContext, R.raw.r101c8b);
				toneCurveAlpha1.setFromCurveFileInputStream(is1);
				toneCurveAlpha1.setIntensity(1.0f);
				filter = toneCurveAlpha1;
				break;
			}
			// Denoise, then a full curve, then saturation handling that depends on the device
			// model, then a second full curve.
			case R201: {
				addBeautyDenoiseFilter(filters);

				GPUImageToneCurveAlphaVer2Filter toneCurveAlpha= new GPUImageToneCurveAlphaVer2Filter();
				is = EncryPictureMethod.decryptRawResource(mContext, R.raw.r201c1b);
				toneCurveAlpha.setFromCurveFileInputStream(is);
				toneCurveAlpha.setIntensity(1.0f);
				filters.add(toneCurveAlpha);

				GPUImageSaturationVer3Filter satFilter = new GPUImageSaturationVer3Filter();
				float sval = 0.0f;
				// On models whose name contains "MI 3", the natural-saturation table stage is
				// skipped and the plain saturation stage gets 0.1. Elsewhere the table stage runs
				// with strength 30 and the plain stage gets 0.05.
				if ( Build.MODEL.contains("MI 3"))
				{
					sval = 0.1f;
				}
				else
				{
					GPUImageNaturalSaturationVer4Filter naturalSaturation = new GPUImageNaturalSaturationVer4Filter(30);
					naturalSaturation.setBitmap(EnCryPictureUseAssets.decryptAssetBitmap(mContext,"filter/naturalsaturationtableb.png"));
					filters.add(naturalSaturation);
					sval = 0.05f;
				}
				satFilter.setSaturation(sval);
				filters.add(satFilter);


				GPUImageToneCurveAlphaVer2Filter toneCurveAlpha1= new GPUImageToneCurveAlphaVer2Filter();
				InputStream is1 = EncryPictureMethod.decryptRawResource(mContext, R.raw.r201c2b);
				toneCurveAlpha1.setFromCurveFileInputStream(is1);
				toneCurveAlpha1.setIntensity(1.0f);
				filter = toneCurveAlpha1;

				break;
			}

			// Same shape as R201, but with three curves: one before the saturation stages and two
			// after.
			case R301: {
				addBeautyDenoiseFilter(filters);

				GPUImageToneCurveAlphaVer2Filter toneCurveAlpha= new GPUImageToneCurveAlphaVer2Filter();
				is = EncryPictureMethod.decryptRawResource(mContext, R.raw.r301c1b);
				toneCurveAlpha.setFromCurveFileInputStream(is);
				toneCurveAlpha.setIntensity(1.0f);
				filters.add(toneCurveAlpha);

				GPUImageSaturationVer3Filter satFilter = new GPUImageSaturationVer3Filter();
				float sval = 0.0f;
				if ( Build.MODEL.contains("MI 3"))
				{
					sval = 0.1f;
				}
				else
				{
					GPUImageNaturalSaturationVer4Filter naturalSaturation = new GPUImageNaturalSaturationVer4Filter(30);
					naturalSaturation.setBitmap(EnCryPictureUseAssets.decryptAssetBitmap(mContext,"filter/naturalsaturationtableb.png"));
					filters.add(naturalSaturation);
					sval = 0.05f;
				}
				satFilter.setSaturation(sval);
				filters.add(satFilter);

				GPUImageToneCurveAlphaVer2Filter toneCurveAlpha3= new GPUImageToneCurveAlphaVer2Filter();
				is = EncryPictureMethod.decryptRawResource(mContext, R.raw.r301c2b);
				toneCurveAlpha3.setFromCurveFileInputStream(is);
				toneCurveAlpha3.setIntensity(1.0f);
				filters.add(toneCurveAlpha3);

				GPUImageToneCurveAlphaVer2Filter toneCurveAlpha2= new GPUImageToneCurveAlphaVer2Filter();
				is = EncryPictureMethod.decryptRawResource(mContext, R.raw.r301c3b);
				toneCurveAlpha2.setFromCurveFileInputStream(is);
				toneCurveAlpha2.setIntensity(1.0f);
				filter = toneCurveAlpha2;
				break;
			}
			case R401: {
				addBeautyDenoiseFilter(filters);

				GPUImageToneCurveAlphaVer2Filter toneCurveAlpha= new GPUImageToneCurveAlphaVer2Filter();
				is = EncryPictureMethod.decryptRawResource(mContext, R.raw.r401c6b);
				toneCurveAlpha.setFromCurveFileInputStream(is);
				toneCurveAlpha.setIntensity(0.5f);
				filter = toneCurveAlpha;
				break;
			}

			case R501: {
				addBeautyDenoiseFilter(filters);

				GPUImageToneCurveAlphaVer2Filter toneCurveAlpha= new GPUImageToneCurveAlphaVer2Filter();
				is = EncryPictureMethod.decryptRawResource(mContext, R.raw.r501c7b);
				toneCurveAlpha.setFromCurveFileInputStream(is);
				toneCurveAlpha.setIntensity(1.0f);
				filter = toneCurveAlpha;
				break;
			}

			// Monochrome look. Saturation is lowered with the same model split as R201 (plain -0.4
			// on "MI 3", table-based -50 elsewhere), then grayscale, then a curve at 0.5.
			case R901: {
				addBeautyDenoiseFilter(filters);
				GPUImageFilterNewBlend naturalSaturation;
				if (model.contains("MI 3")) {
					naturalSaturation = new GPUImageSaturationVer3Filter(-0.4f);
				} else {
					naturalSaturation = new GPUImageNaturalSaturationVer4Filter(-50);
					((GPUImageNaturalSaturationVer4Filter)naturalSaturation).setBitmap(EnCryPictureUseAssets.decryptAssetBitmap(mContext,"filter/naturalsaturationtableb.png"));
				}
				filters.add(naturalSaturation);
				filters.add(new GPUImageGrayscaleFilter());

				// 2.color curve
				GPUImageToneCurveAlphaVer2Filter toneCurveAlpha = new GPUImageToneCurveAlphaVer2Filter();
				InputStream is2 = EncryPictureMethod.decryptRawResource(mContext, R.raw.r901c5b);
				toneCurveAlpha.setFromCurveFileInputStream(is2);
				toneCurveAlpha.setIntensity(0.5f);
				filter = toneCurveAlpha;


				break;
			}

			// Desaturating look. It uses the same model split (plain -0.27 on "MI 3", table-based
			// -30 elsewhere) followed by a half-strength curve.
			case R102: {
				addBeautyDenoiseFilter(filters);

				GPUImageFilterNewBlend naturalSaturation;
				if ( Build.MODEL.contains("MI 3"))
				{
					naturalSaturation = new GPUImageSaturationVer3Filter(-0.27f);
				}else
				{

					naturalSaturation = new GPUImageNaturalSaturationVer4Filter(-30);
					((GPUImageNaturalSaturationVer4Filter)naturalSaturation).setBitmap(EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/naturalsaturationtableb.png"));
				}
				filters.add(naturalSaturation);

				// 2.color curve
				GPUImageToneCurveAlphaVer2Filter toneCurveAlpha = new GPUImageToneCurveAlphaVer2Filter();
				InputStream is2 = EncryPictureMethod.decryptRawResource(mContext, R.raw.r102c8b);
				toneCurveAlpha.setFromCurveFileInputStream(is2);
				toneCurveAlpha.setIntensity(0.5f);
				filter = toneCurveAlpha;

				break;
			}

			// Denoise and a full curve, then a 0.3 overlay blend, then a 0.3 soft-light blend from
			// a second asset as the final stage.
			case R202: {
				addBeautyDenoiseFilter(filters);


				// 2.color curve
				GPUImageToneCurveAlphaVer2Filter toneCurveAlpha = new GPUImageToneCurveAlphaVer2Filter();
				InputStream is2 = EncryPictureMethod.decryptRawResource(mContext, R.raw.r202c3b);
				toneCurveAlpha.setFromCurveFileInputStream(is2);
				toneCurveAlpha.setIntensity(1.0f);
				filters.add(toneCurveAlpha);

				GPUImageOverlayBlendFilter ofilter = new GPUImageOverlayBlendFilter();
				ofilter.setBitmap(EnCryPictureUseAssets.decryptAssetBitmap(mContext,"filter/r202cf1.png"));
				ofilter.setIntensity(0.3f);
				filters.add(ofilter);

				filter = CompositeFilter.createSoftLightFilter(mContext,
						GPUImageSoftLightAlphaBlendFilter.class, "filter/r202cf2.png", 0.3f);

				break;
			}

			case R302: {
				addBeautyDenoiseFilter(filters);

				GPUImageToneCurveAlphaVer2Filter toneCurveAlpha= new GPUImageToneCurveAlphaVer2Filter();
				is = EncryPictureMethod.decryptRawResource(mContext, R.raw.r302c6b);
				toneCurveAlpha.setFromCurveFileInputStream(is);
				toneCurveAlpha.setIntensity(0.5f);
				filter = toneCurveAlpha;
				break;
			}

			// After the curve come three two-input stages built from assets. The first two are
			// added here. The third is left in filter for the tail append, which keeps the
			// overlay, overlay, normal-blend order.
			case R402: {
				addBeautyDenoiseFilter(filters);

				GPUImageToneCurveAlphaVer2Filter toneCurveAlpha= new GPUImageToneCurveAlphaVer2Filter();
				is = EncryPictureMethod.decryptRawResource(mContext, R.raw.r402c4b);
				toneCurveAlpha.setFromCurveFileInputStream(is);
				toneCurveAlpha.setIntensity(1.0f);
				filters.add(toneCurveAlpha);

				filter = CompositeFilter.createTwoInputFilterFromAsset(mContext,GPUImageOverlayBlendFilter.class,"filter/r402cf2.png");
				filters.add(filter);

				filter = CompositeFilter.createTwoInputFilterFromAsset(mContext,GPUImageOverlayBlendFilter.class,"filter/r402cf2c.png");
				filters.add(filter);

				filter = CompositeFilter.createTwoInputFilterFromAsset(mContext,GPUImageNormalBlendFilter.class,"filter/r402gf1.png");

				break;
			}

			case R303: {
				addBeautyDenoiseFilter(filters);

				GPUImageToneCurveAlphaVer2Filter toneCurveAlpha= new GPUImageToneCurveAlphaVer2Filter();
				is = EncryPictureMethod.decryptRawResource(mContext, R.raw.r303c1b);
				toneCurveAlpha.setFromCurveFileInputStream(is);
				toneCurveAlpha.setIntensity(1.0f);
				filter = toneCurveAlpha;
				break;
			}

			// The screen-blend texture is chosen at random on every call, so two calls with the
			// same type can yield different chains.
			case C001:
			{
				filter = new GPUImageScreenBlendVer2Filter();

				// Math.random is in [0,1), so r is 0, 1 or 2 with equal odds. For example,
				// 0.7*3=2.1 truncates to 2 and picks the third drawable. It can never reach 3, so
				// a texture is always set.
				int r = (int)(Math.random()*3);
				if(r == 0)
					((GPUImageScreenBlendVer2Filter)filter).setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.c1d01));
				if(r == 1)
					((GPUImageScreenBlendVer2Filter)filter).setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.c1d02));
				if(r == 2)
					((GPUImageScreenBlendVer2Filter)filter).setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.c1d03));

				break;
			}

			case C002:
			{
				filter = new GPUImageScreenBlendVer2Filter();

				int r = (int)(Math.random()*3);
				if(r == 0)
					((GPUImageScreenBlendVer2Filter)filter).setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.c2d01));
				if(r == 1)
					((GPUImageScreenBlendVer2Filter)filter).setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.c2d02));
				if(r == 2)
					((GPUImageScreenBlendVer2Filter)filter).setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.c2d03));

				break;
			}

			case C003:
			{
				filter = new GPUImageScreenBlendVer2Filter();

				int r = (int)(Math.random()*3);
				if(r == 0)
					((GPUImageScreenBlendVer2Filter)filter).setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.c3d01));
				if(r == 1)
					((GPUImageScreenBlendVer2Filter)filter).setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.c3d02));
				if(r == 2)
					((GPUImageScreenBlendVer2Filter)filter).setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.c3d03));

				break;
			}

			case SINGLECHANNEL:
				filter = new GPUImageSingleChannelFilter();
				break;
			case CARTOONSKETCH:
				// Cartoon and mosaic are sized from the static dimensions of the last bitmap, not
				// from the current frame.
				filter = new GPUImageCartoonFilter(mWidth, mHeight, 1.0f, 15.0f);
				break;
			case MOSAIC:
				filter = new GPUImageMosaicFilter(mWidth, mHeight);
				break;
			case MAGIC_MIRROR:
				filter = new GPUImageMagicMirrorFilter();
				break;
			case DERMABRASION_SIMPLIFIED: {
				// Loads a parameter map from the paraarray.png asset. The FACE case loads the same
				// asset for its own dermabrasion stage.
				RCGPUImageDermabrasionSimpleFilter dermabrasionFilter = new RCGPUImageDermabrasionSimpleFilter(4, 0.02f,mWidth,mHeight);
				dermabrasionFilter.setBitmap(EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/paraarray.png"));
				filter = dermabrasionFilter;
				break;
			}
			// Denoise, full curve from a plain raw resource, brightness +0.06, and contrast 1.16
			// as the final stage.
			case L2:
			{
				addBeautyDenoiseFilter(filters);

				GPUImageToneCurveAlphaVer2Filter toneCurveAlpha= new GPUImageToneCurveAlphaVer2Filter();
				is = this.mContext.getResources().openRawResource(
						R.raw.vue_l2);
				toneCurveAlpha.setFromCurveFileInputStream(is);
				toneCurveAlpha.setIntensity(1.0f);
				filters.add(toneCurveAlpha);

				GPUImageBrightnessFilter brightness_filter = new GPUImageBrightnessFilter(0.06f);
				filters.add(brightness_filter);

				filter = new GPUImageContrastFilter(1.16f);

				break;
			}
			// Everything is added to the list directly, so filter stays null. The reduced-effect
			// check then retunes stages that are already in the list, through the final
			// references.
			case V1:
			{
				addBeautyDenoiseFilter(filters);

				final GPUImageToneCurveAlphaVer2Filter toneCurveAlpha= new GPUImageToneCurveAlphaVer2Filter();
				is = this.mContext.getResources().openRawResource(
						R.raw.vue_v1);
				toneCurveAlpha.setFromCurveFileInputStream(is);
				toneCurveAlpha.setIntensity(1.0f);
				filters.add(toneCurveAlpha);

				final GPUImageBrightnessFilter brightness_filter = new GPUImageBrightnessFilter(0.07f);
				filters.add(brightness_filter);

				final GPUImageContrastFilter contrast_filter = new GPUImageContrastFilter(1.16f);
				filters.add(contrast_filter);

				PhoneDeviceHelper.getInstance();
				// Devices that need a reduced effect get the curve at 0.2 and keep the 0.07
				// brightness. Other devices keep the full curve and have brightness reset to 0.
				if(PhoneDeviceHelper.needsReducedEffect()){
					toneCurveAlpha.setIntensity(0.2f);
				}else{
					brightness_filter.setBrightness(0.0f);
					toneCurveAlpha.setIntensity(1.0f);
				}
				break;
			}
			// The curve intensity is set only inside the branch: 0.2 with brightness lowered from
			// 0.09 to 0.01 on reduced-effect devices, 1.0 with brightness unchanged elsewhere.
			case R1:
			{
				addBeautyDenoiseFilter(filters);

				final GPUImageToneCurveAlphaVer2Filter toneCurveAlpha= new GPUImageToneCurveAlphaVer2Filter();
				is = this.mContext.getResources().openRawResource(R.raw.vue_r1);
				toneCurveAlpha.setFromCurveFileInputStream(is);
				filters.add(toneCurveAlpha);

				final GPUImageBrightnessFilter brightness_filter = new GPUImageBrightnessFilter(0.09f);
				filters.add(brightness_filter);

				GPUImageContrastFilter contrast_filter = new GPUImageContrastFilter(1.08f);
				filters.add(contrast_filter);

				PhoneDeviceHelper.getInstance();
				if(PhoneDeviceHelper.needsReducedEffect()){
					toneCurveAlpha.setIntensity(0.2f);
					brightness_filter.setBrightness(0.01f);
				}else{
					toneCurveAlpha.setIntensity(1.0f);
				}
				break;
			}
			// Same shape as L2, with different curve data and contrast 1.1 as the final stage.
			case F2:
			{
				addBeautyDenoiseFilter(filters);

				final GPUImageToneCurveAlphaVer2Filter toneCurveAlpha= new GPUImageToneCurveAlphaVer2Filter();
				is = this.mContext.getResources().openRawResource(
						R.raw.vue_f2);
				toneCurveAlpha.setFromCurveFileInputStream(is);
				toneCurveAlpha.setIntensity(1.0f);
				filters.add(toneCurveAlpha);

				GPUImageBrightnessFilter brightness_filter = new GPUImageBrightnessFilter(0.06f);
				filters.add(brightness_filter);

				filter = new GPUImageContrastFilter(1.1f);

				break;
			}
			// Same reduced-effect pattern as R1, with brightness 0.06 and contrast 1.176. All
			// stages are already in the list, so filter stays null.
			case S1:
			{
				addBeautyDenoiseFilter(filters);

				final GPUImageToneCurveAlphaVer2Filter toneCurveAlpha= new GPUImageToneCurveAlphaVer2Filter();
				is = this.mContext.getResources().openRawResource(
						R.raw.vue_s1);
				toneCurveAlpha.setFromCurveFileInputStream(is);
				filters.add(toneCurveAlpha);

				final GPUImageBrightnessFilter brightness_filter = new GPUImageBrightnessFilter(0.06f);
				filters.add(brightness_filter);

				GPUImageContrastFilter contrast_filter = new GPUImageContrastFilter(1.176f);
				filters.add(contrast_filter);

				PhoneDeviceHelper.getInstance();
				if(PhoneDeviceHelper.needsReducedEffect()){
					toneCurveAlpha.setIntensity(0.2f);
					brightness_filter.setBrightness(0.01f);
				}else{
					toneCurveAlpha.setIntensity(1.0f);
				}
				break;
			}
			// Denoise plus one full-strength curve.
			case K1:
			{
				addBeautyDenoiseFilter(filters);

				GPUImageToneCurveAlphaVer2Filter toneCurveAlpha= new GPUImageToneCurveAlphaVer2Filter();
				is = this.mContext.getResources().openRawResource(
						R.raw.vue_k1);
				toneCurveAlpha.setFromCurveFileInputStream(is);
				toneCurveAlpha.setIntensity(1.0f);
				filter = toneCurveAlpha;

				break;
			}
			// Two curves. The first always runs at full strength. The second is left in filter,
			// and its intensity is set afterwards to 0.2 or 1.0 depending on the device.
			case F1:
			{
				addBeautyDenoiseFilter(filters);

				GPUImageToneCurveAlphaVer2Filter toneCurveAlpha0= new GPUImageToneCurveAlphaVer2Filter();
				is = this.mContext.getResources().openRawResource(
						R.raw.vue_f1_0);
				toneCurveAlpha0.setFromCurveFileInputStream(is);
				toneCurveAlpha0.setIntensity(1.0f);
				filters.add(toneCurveAlpha0);

				GPUImageToneCurveAlphaVer2Filter toneCurveAlpha= new GPUImageToneCurveAlphaVer2Filter();
				is = this.mContext.getResources().openRawResource(
						R.raw.vue_f1_1);
				toneCurveAlpha.setFromCurveFileInputStream(is);
				filter = toneCurveAlpha;

				PhoneDeviceHelper.getInstance();
				// Setting intensity after assigning filter is still effective, because the same
				// object is appended by the tail code.
				if(PhoneDeviceHelper.needsReducedEffect()){
					toneCurveAlpha.setIntensity(0.2f);
				}else{
					toneCurveAlpha.setIntensity(1.0f);
				}
				break;
			}

			// Strong table-based desaturation (-100), then plain saturation 0, then a curve,
			// brightness +0.06 and contrast 1.135. This table asset is naturalsaturationtable.png,
			// not the naturalsaturationtableb.png used by the R presets.
			case B2:
			{
				addBeautyDenoiseFilter(filters);

				GPUImageNaturalSaturationVer4Filter naturalSaturation = new GPUImageNaturalSaturationVer4Filter(-100);
				naturalSaturation.setBitmap(EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/naturalsaturationtable.png"));
				filters.add(naturalSaturation);

				GPUImageSaturationFilter satFilter = new GPUImageSaturationFilter(0.0f);
				filters.add(satFilter);

				GPUImageToneCurveAlphaVer2Filter toneCurveAlpha = new GPUImageToneCurveAlphaVer2Filter();
				is = this.mContext.getResources().openRawResource(
						R.raw.vue_b2);
				toneCurveAlpha.setFromCurveFileInputStream(is);
				toneCurveAlpha.setIntensity(1.0f);
				filters.add(toneCurveAlpha);

				final GPUImageBrightnessFilter brightness_filter = new GPUImageBrightnessFilter(0.06f);
				filters.add(brightness_filter);

				filter = new GPUImageContrastFilter(1.135f);
				break;
			}
			// Table-based desaturation of -50, then one curve.
			case B1:
			{
				addBeautyDenoiseFilter(filters);

				GPUImageNaturalSaturationVer4Filter naturalSaturation = new GPUImageNaturalSaturationVer4Filter(-50);
				naturalSaturation.setBitmap(EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/naturalsaturationtable.png"));
				filters.add(naturalSaturation);


				final GPUImageToneCurveAlphaVer2Filter toneCurveAlpha = new GPUImageToneCurveAlphaVer2Filter();
				is = this.mContext.getResources().openRawResource(
						R.raw.vue_b1);
				toneCurveAlpha.setFromCurveFileInputStream(is);
				toneCurveAlpha.setIntensity(1.0f);
				filter = toneCurveAlpha;
				break;
			}

			// Three selective-colour stages, whose first arguments are 9, 8 and 7 in that order,
			// each followed by four adjustment values. The last stage is left in filter.
			case P1:
			{
				addBeautyDenoiseFilter(filters);

				GPUImageOptionalColorsFilter optionalColorsFilterWhite = new GPUImageOptionalColorsFilter(
						9, 1, -100, -100, 100, 100);
				filters.add(optionalColorsFilterWhite);

				GPUImageOptionalColorsFilter optionalColorsFilterSkin = new GPUImageOptionalColorsFilter(
						8, 1,-33,76,61,-22);
				filters.add(optionalColorsFilterSkin);

				filter = new GPUImageOptionalColorsFilter(
						7, 1, -100, 100, 99, 100);

				break;
			}

			// Same reduced-effect pattern as R1, with brightness 0.047 and contrast 1.294, and all
			// stages added directly.
			case L1:
			{
				addBeautyDenoiseFilter(filters);

				GPUImageToneCurveAlphaVer2Filter toneCurveAlpha = new GPUImageToneCurveAlphaVer2Filter();
				is = this.mContext.getResources().openRawResource(
						R.raw.vue_l1);
				toneCurveAlpha.setFromCurveFileInputStream(is);
				filters.add(toneCurveAlpha);

				final GPUImageBrightnessFilter brightness_filter = new GPUImageBrightnessFilter(0.047f);
				filters.add(brightness_filter);

				GPUImageContrastFilter contrast_filter = new GPUImageContrastFilter(1.294f);
				filters.add(contrast_filter);

				PhoneDeviceHelper.getInstance();
				if(PhoneDeviceHelper.needsReducedEffect()){
					toneCurveAlpha.setIntensity(0.2f);
					brightness_filter.setBrightness(0.01f);
				}else{
					toneCurveAlpha.setIntensity(1.0f);
				}
				break;
			}

			// Curve, brightness +0.0733, contrast 0.93, then colour balance with its three lookup
			// bitmaps as the final stage.
			case LOLITA:
			{
				addBeautyDenoiseFilter(filters);

				GPUImageToneCurveAlphaVer2Filter toneCurveAlpha = new GPUImageToneCurveAlphaVer2Filter();
				is = this.mContext.getResources().openRawResource(
						R.raw.lolita);
				toneCurveAlpha.setFromCurveFileInputStream(is);
				toneCurveAlpha.setIntensity(1.0f);
				filters.add(toneCurveAlpha);

				GPUImageBrightnessFilter brightness_filter = new GPUImageBrightnessFilter(0.0733f);
				filters.add(brightness_filter);

				filters.add(new GPUImageContrastFilter(0.93f));

				// The nine colour-balance values are the same as NATURE's, which differs only in
				// contrast (1.194 rather than 0.93) and curve data.
				filter = new GPUImageColorBalanceKeepBrightnessFilter(0, 0, 0, 4, -18, 1, 2, 0, 4);
				((GPUImageColorBalanceKeepBrightnessFilter)filter).setColorBalanceBitmaps(EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/cb_mapb0.png"),
						EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/cb_map_1.png"), EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/cb_mapb2.png"));

				break;
			}

			case NATURE:
			{
				addBeautyDenoiseFilter(filters);

				GPUImageToneCurveAlphaVer2Filter toneCurveAlpha = new GPUImageToneCurveAlphaVer2Filter();
				is = this.mContext.getResources().openRawResource(
						R.raw.nature);
				toneCurveAlpha.setFromCurveFileInputStream(is);
				toneCurveAlpha.setIntensity(1.0f);
				filters.add(toneCurveAlpha);

				GPUImageBrightnessFilter brightness_filter = new GPUImageBrightnessFilter(0.0733f);
				filters.add(brightness_filter);

				filters.add(new GPUImageContrastFilter(1.194f));

				filter = new GPUImageColorBalanceKeepBrightnessFilter(0, 0, 0, 4, -18, 1, 2, 0, 4);
				((GPUImageColorBalanceKeepBrightnessFilter)filter).setColorBalanceBitmaps(EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/cb_mapb0.png"),
						EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/cb_map_1.png"), EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/cb_mapb2.png"));
				break;
			}
			// Three selective-colour stages with first arguments 7, 8 and 9, the reverse of P1's
			// order.
			case T1:{
				addBeautyDenoiseFilter(filters);


				GPUImageOptionalColorsFilter optionalColorsFilterRed = new GPUImageOptionalColorsFilter(
						7,1, -100, 100, 99, 100);
				filters.add(optionalColorsFilterRed);

				GPUImageOptionalColorsFilter optionalColorsFilterYellowAndSkin = new GPUImageOptionalColorsFilter(
						8, 1,92,-84,-100,91);
				filters.add(optionalColorsFilterYellowAndSkin);

				filter = new GPUImageOptionalColorsFilter(
						9, 1, -100, 100, 0, 100);

				break;
			}

			// Curve, brightness +0.053, and contrast 1.088 as the final stage.
			case YOUNG:
			{
				addBeautyDenoiseFilter(filters);

				GPUImageToneCurveAlphaVer2Filter toneCurveAlpha= new GPUImageToneCurveAlphaVer2Filter();
				is = this.mContext.getResources().openRawResource(
						R.raw.young);
				toneCurveAlpha.setFromCurveFileInputStream(is);
				toneCurveAlpha.setIntensity(1.0f);
				filters.add(toneCurveAlpha);

				final GPUImageBrightnessFilter brightness_filter = new GPUImageBrightnessFilter(0.053f);
				filters.add(brightness_filter);

				filter = new GPUImageContrastFilter(1.088f);

				break;
			}

			// Curve, three selective-colour stages (9, 8, 7), then colour balance with its own
			// nine values as the final stage.
			case APPLEMINT:
			{
				addBeautyDenoiseFilter(filters);

				GPUImageToneCurveAlphaVer2Filter toneCurveAlpha= new GPUImageToneCurveAlphaVer2Filter();
				is = this.mContext.getResources().openRawResource(
						R.raw.applemint);
				toneCurveAlpha.setFromCurveFileInputStream(is);
				toneCurveAlpha.setIntensity(1.0f);
				filters.add(toneCurveAlpha);

				GPUImageOptionalColorsFilter optionalColorsFilterBlue = new GPUImageOptionalColorsFilter(
						9, 1,10,0,-10,23);
				filters.add(optionalColorsFilterBlue);

				GPUImageOptionalColorsFilter optionalColorsFilterCyanAndSkin = new GPUImageOptionalColorsFilter(
						8,1, -4, 3, -4, -6);
				filters.add(optionalColorsFilterCyanAndSkin);

				GPUImageOptionalColorsFilter optionalColorsFilterRed = new GPUImageOptionalColorsFilter(
						7, 1, 10, 3, -9, -3);
				filters.add(optionalColorsFilterRed);

				filter = new GPUImageColorBalanceKeepBrightnessFilter(-7, -10, 14, -21, -14, 5, -15, 5, 5);
				((GPUImageColorBalanceKeepBrightnessFilter)filter).setColorBalanceBitmaps(EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/cb_mapb0.png"),
						EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/cb_map_1.png"), EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/cb_mapb2.png"));

				break;
			}

			// Curve, brightness +0.067, contrast 1.088, then table-based saturation boosted by +70
			// as the final stage.
			case EVERYDAY:
			{
				addBeautyDenoiseFilter(filters);

				GPUImageToneCurveAlphaVer2Filter toneCurveAlpha= new GPUImageToneCurveAlphaVer2Filter();
				is = this.mContext.getResources().openRawResource(
						R.raw.everyday);
				toneCurveAlpha.setFromCurveFileInputStream(is);
				toneCurveAlpha.setIntensity(1.0f);
				filters.add(toneCurveAlpha);

				GPUImageBrightnessFilter brightness_filter = new GPUImageBrightnessFilter(0.067f);
				filters.add(brightness_filter);

				filters.add(new GPUImageContrastFilter(1.088f));


				filter = new GPUImageNaturalSaturationVer4Filter(70);
				((GPUImageNaturalSaturationVer4Filter) filter).setBitmap(EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/naturalsaturationtable.png"));
				break;
			}
			// Colour balance comes first here, before desaturation (-25) and the curve, which is
			// the reverse of the order LOLITA and APPLEMINT use.
			case ELEGANCE:
			{
				addBeautyDenoiseFilter(filters);

				GPUImageFilterNewBlend colorBalanceFilter = new GPUImageColorBalanceKeepBrightnessFilter(
						5, -2, -8, 10, -15, -9, 9, -5, -11);
				((GPUImageColorBalanceKeepBrightnessFilter)colorBalanceFilter).setColorBalanceBitmaps(EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/cb_mapb0.png"),
						EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/cb_map_1.png"), EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/cb_mapb2.png"));
				filters.add(colorBalanceFilter);

				GPUImageNaturalSaturationVer4Filter naturalSaturation = new GPUImageNaturalSaturationVer4Filter(-25);
				naturalSaturation.setBitmap(EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/naturalsaturationtable.png"));
				filters.add(naturalSaturation);


				GPUImageToneCurveAlphaVer2Filter toneCurveAlpha= new GPUImageToneCurveAlphaVer2Filter();
				is = this.mContext.getResources().openRawResource(
						R.raw.elegance);
				toneCurveAlpha.setFromCurveFileInputStream(is);
				toneCurveAlpha.setIntensity(1.0f);
				filter = toneCurveAlpha;

				break;
			}

			// Saturation 0.2, a 0.3 soft-light blend whose texture is decoded from a raw resource,
			// then a curve as the final stage.
			case R902:
			{
				addBeautyDenoiseFilter(filters);

				GPUImageSaturationFilter satFilter = new GPUImageSaturationFilter(0.2f);
				filters.add(satFilter);

				GPUImageSoftLightAlphaBlendFilter softLightAlphaBlendFilter = new GPUImageSoftLightAlphaBlendFilter(0.3f);
				softLightAlphaBlendFilter.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.raw.r902_cf));
				filters.add(softLightAlphaBlendFilter);

				GPUImageToneCurveAlphaVer2Filter toneCurveAlpha= new GPUImageToneCurveAlphaVer2Filter();
				is = this.mContext.getResources().openRawResource(
						R.raw.r902);
				toneCurveAlpha.setFromCurveFileInputStream(is);
				toneCurveAlpha.setIntensity(1.0f);
				filter = toneCurveAlpha;

				break;
			}

			// Sharpen, brightness, contrast, saturation and a 0.4 curve, then a normal blend that
			// takes the saturation stage as input and the curve stage as blend. filter stays null,
			// so the blend is the last colour stage before the overlays.
			case HDR:
			{
				GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
				sharpenFilter.setSharpness(1.0f);
				filters.add(sharpenFilter);

				GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter();
				brightnessFilter.setBrightness(0.1333f);
				filters.add(brightnessFilter);

				GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
				contrastFilter.setContrast(0.93f);
				filters.add(contrastFilter);

				GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter();
				saturationFilter.setSaturation(1.2f);
				filters.add(saturationFilter);

				GPUImageToneCurveAlphaVer2Filter toneCurveAlpha = new GPUImageToneCurveAlphaVer2Filter();
				toneCurveAlpha.setFromCurveFileInputStream(this.mContext.getResources()
						.openRawResource(R.raw.hdr_color_curve));
				toneCurveAlpha.setIntensity(0.4f);
				filters.add(toneCurveAlpha);

				// Wired by object reference, so the blend keeps reading the saturation and curve
				// outputs even if stages are inserted elsewhere.
				GPUImageNormalBlendFilter normalBlend = new GPUImageNormalBlendFilter();
				normalBlend.setInputFilter(saturationFilter);
				normalBlend.setBlendFilter(toneCurveAlpha);
				filters.add(normalBlend);
				break;
			}

			// Vignette and gradient map, each added to the list, then a normal blend of those two.
			// Brightness -0.0667, contrast 1.2, screen blend and saturation 1.3 follow, with a 0.4
			// sharpen as the final stage.
			case BEAMGRADIENT:
				filter = new GPUImageVignetteFilter();
				 ((GPUImageVignetteFilter)filter).setVignetteEnd(1.2f);

				filters.add(filter);

				filter = CompositeFilter.createGradientMapFilter(mContext,
						GPUImageGradientMapAlphaFilter.class,R.drawable.beamgradientgradientmap,0.45f);

				filters.add(filter);

				// filters.get(size-2) and get(size-1) are read before nb itself is added, so they
				// resolve to the vignette and gradient-map stages. Adding anything between them
				// would silently rewire the blend.
				GPUImageNormalBlendFilter nb = new GPUImageNormalBlendFilter();
				nb.setInputFilter(filters.get(filters.size()-2));
				nb.setBlendFilter(filters.get(filters.size()-1));
				filter = nb;
				filters.add(filter);

				filter = new GPUImageBrightnessFilter();
				((GPUImageBrightnessFilter)filter).setBrightness(-0.0667f);
				filters.add(filter);

				filter = new GPUImageContrastFilter();
				((GPUImageContrastFilter)filter).setContrast(1.2f);
				filters.add(filter);

				// nb is declared in this case and reused by DAWN, MIDWAY, STARLIGHT and
				// FLEETINGTIME. Those cases share the switch scope, and each assigns it before
				// use.
				filter = CompositeFilter.createTwoInputFilterFromResource(
						mContext,
						GPUImageScreenBlendFilter.class,
						R.drawable.beamgradientoverlaymap1);
				filters.add(filter);
				filter = new GPUImageSaturationFilter();
				((GPUImageSaturationFilter)filter).setSaturation(1.3f);
				filters.add(filter);

				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness(0.4f);
				break;
			// Vignette, mask, multiply blend of the two, gradient map at 0.1, a normal blend of
			// the multiply and the gradient map, a 0.3 curve, and a normal blend of the previous
			// blend and the curve. Brightness +0.2667 and a 0.4 sharpen finish the chain.
			case DAWN:
				filter = new GPUImageVignetteFilter();
				 ((GPUImageVignetteFilter)filter).setVignetteEnd(1.2f);

				filters.add(filter);

				filter = CompositeFilter.createTwoInputFilterFromResource(mContext,
						GPUImageMaskFilter.class, R.drawable.innermask);

				filters.add(filter);

				// mb and tc are declared here and reused by MIDWAY and FLEETINGTIME.
				GPUImageMultiplyBlendFilter mb = new GPUImageMultiplyBlendFilter();
				mb.setInputFilter(filters.get(filters.size()-2));
				mb.setBlendFilter(filters.get(filters.size()-1));
				filter = mb;
				filters.add(filter);

				filter = CompositeFilter.createGradientMapFilter(mContext,
						GPUImageGradientMapAlphaFilter.class, R.drawable.dawngradientmap,0.1f);
				filters.add(filter);

				// At this point the last two list entries are the multiply blend and the gradient
				// map, so this blend mixes those two.
				nb = new GPUImageNormalBlendFilter();
				nb.setInputFilter(filters.get(filters.size()-2));
				nb.setBlendFilter(filters.get(filters.size()-1));
				filter = nb;
				filters.add(filter);

				GPUImageToneCurveAlphaVer2Filter tc = new GPUImageToneCurveAlphaVer2Filter();
				tc.setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.dawn_color_curve));
				tc.setIntensity(0.3f);
				filters.add(tc);

				// Again reads the last two entries, which are now the previous normal blend and
				// the 0.3 curve.
				nb = new GPUImageNormalBlendFilter();
				nb.setInputFilter(filters.get(filters.size()-2));
				nb.setBlendFilter(filters.get(filters.size()-1));
				filter = nb;
				filters.add(filter);

				filter = new GPUImageBrightnessFilter();
				((GPUImageBrightnessFilter)filter).setBrightness(0.2667f);
				filters.add(filter);

				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness(0.4f);
				break;
			// Like DAWN, but a base-class stage replaces the vignette, the gradient map is at 0.3,
			// and contrast 1.07 is added after brightness +0.16.
			case MIDWAY:
				filters.add(new GPUImageFilterNewBlend());
				filter = CompositeFilter.createTwoInputFilterFromResource(mContext,
						GPUImageMaskFilter.class, R.drawable.innermask);
				filters.add(filter);

				mb = new GPUImageMultiplyBlendFilter();
				mb.setInputFilter(filters.get(filters.size()-2));
				mb.setBlendFilter(filters.get(filters.size()-1));
				filters.add(mb);


				filter = CompositeFilter.createGradientMapFilter(mContext,
						GPUImageGradientMapAlphaFilter.class, R.drawable.midwaygradientmap,0.3f);
				filters.add(filter);

				nb = new GPUImageNormalBlendFilter();
				// Set to mb directly, which is the same stage that filters.get(size-2) would
				// return at this point.
				nb.setInputFilter(mb);
				nb.setBlendFilter(filters.get(filters.size()-1));
				filter = nb;
				filters.add(filter);

				tc = new GPUImageToneCurveAlphaVer2Filter();
				tc.setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.midway_color_curve));
				tc.setIntensity(0.3f);
				filters.add(tc);

				nb = new GPUImageNormalBlendFilter();
				nb.setInputFilter(filters.get(filters.size()-2));
				nb.setBlendFilter(filters.get(filters.size()-1));
				filter = nb;
				filters.add(filter);

				filter = new GPUImageBrightnessFilter();
				((GPUImageBrightnessFilter)filter).setBrightness(0.16f);
				filters.add(filter);

				filter = new GPUImageContrastFilter();
				((GPUImageContrastFilter)filter).setContrast(1.07f);
				filters.add(filter);

				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness(0.4f);
				break;
			// On models whose name contains "HTC S720e" the vignette is built but not added. The
			// blend below still pairs the right stages, because it indexes from the end of the
			// list.
			case STARLIGHT:
				filter = new GPUImageVignetteFilter();
				 ((GPUImageVignetteFilter)filter).setVignetteEnd(1.2f);
				if(!model.contains("HTC S720e")){
					filters.add(filter);
				}

				filter = new GPUImageBrightnessFilter();
				((GPUImageBrightnessFilter)filter).setBrightness(0.1667f);
				filters.add(filter);

				filter = new GPUImageToneCurveVer2Filter();
				((GPUImageToneCurveVer2Filter)filter).setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.starlight_color_curve));
				filters.add(filter);

				filter = CompositeFilter.createGradientMapFilter(mContext,
						GPUImageGradientMapAlphaFilter.class, R.drawable.starlightgradientmap,0.2f);
				filters.add(filter);

				// Pairs the tone curve with the 0.2 gradient map that was added just before.
				nb = new GPUImageNormalBlendFilter();
				nb.setInputFilter(filters.get(filters.size()-2));
				nb.setBlendFilter(filters.get(filters.size()-1));
				filter = nb;
				filters.add(filter);

				filter = CompositeFilter.createSoftLightFilterFromResource(
						mContext,
						GPUImageSoftLightAlphaBlendFilter.class,
						R.drawable.starlightoverlaymap1, 1.0f);
				filters.add(filter);

				   	filter = CompositeFilter.createTwoInputFilterFromResource(
						mContext,
						GPUImageScreenBlendFilter.class,
						R.drawable.starlightoverlaymap2);
				filters.add(filter);

				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness(0.4f);
				break;
			// Vignette (skipped on "HTC S720e"), then mask and multiply, brightness +0.18,
			// contrast 1.07, a 0.61 curve blended over the contrast output, and a 0.2 gradient map
			// blended over that result. Base-class stages are interleaved, and a 0.4 sharpen comes
			// last.
			case FLEETINGTIME: {
				GPUImageVignetteFilter vignetteFilter = new GPUImageVignetteFilter();
				vignetteFilter.setVignetteEnd(1.2f);
				if(!model.contains("HTC S720e")){
					filters.add(vignetteFilter);
				}

				filter = new GPUImageFilterNewBlend();

				filters.add(filter);

				filter = CompositeFilter.createTwoInputFilterFromResource(mContext,
						GPUImageMaskFilter.class, R.drawable.innermask);

				filters.add(filter);

				// The multiply takes vignetteFilter by reference, not by list index.
				mb = new GPUImageMultiplyBlendFilter();
				mb.setInputFilter(vignetteFilter);
				mb.setBlendFilter(filters.get(filters.size()-1));
				filter = mb;
				filters.add(filter);

				filter = new GPUImageBrightnessFilter();
				((GPUImageBrightnessFilter)filter).setBrightness(0.18f);
				filters.add(filter);

				GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
				contrastFilter.setContrast(1.07f);
				filters.add(contrastFilter);

				filter = new GPUImageFilterNewBlend();

				filters.add(filter);


				tc = new GPUImageToneCurveAlphaVer2Filter();
				tc.setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.fleetingtime_color_curve));
				tc.setIntensity(0.61f);
				filters.add(tc);

				// Input is the contrast stage and blend is the curve, both taken by reference. The
				// base-class stage added between them does not change the pairing.
				nb = new GPUImageNormalBlendFilter();
				nb.setInputFilter(contrastFilter);
				nb.setBlendFilter(tc);
				GPUImageNormalBlendFilter curveBlend = nb;
				filters.add(curveBlend);

				filter = new GPUImageFilterNewBlend();

				filters.add(filter);

				filter = CompositeFilter.createGradientMapFilter(mContext,
						GPUImageGradientMapAlphaFilter.class, R.drawable.fleetingtimegradientmap,0.2f);

				filters.add(filter);

				// Blends the gradient map over curveBlend, skipping the base-class stage that sits
				// between them in the list.
				nb = new GPUImageNormalBlendFilter();
				nb.setInputFilter(curveBlend);
				nb.setBlendFilter(filters.get(filters.size()-1));
				filter = nb;
				filters.add(filter);


				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness(0.4f);
				break;
			}
				// One colour-space lookup stage from an asset, then a 0.4 sharpen. JUNO, CREMA,
				// REYES, LINHOF, LARK, CITYLIGHT and ELEGANT differ from this only in the lookup
				// asset.
				case YEARS:
				filter = CompositeFilter.createTwoInputFilterFromAsset(
						mContext,
						GPUImageColorSpaceFilter.class,
						"filter/cl_sl_vi_ad_map.png");
				filters.add(filter);
				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness(0.4f);
				break;
			// Hue blend, alpha curve, and two contrast-brightness stages with values 10 and 92,
			// then screen and overlay texture blends and a 0.4 sharpen.
			case INKWELL:
				//Hue
				filter = CompositeFilter.createHueBlendFilter(mContext,
						GPUImageHueBlendFilter.class, "filter/blackwhitestyle_hue3_v10.png");
				filters.add(filter);

				filter = new GPUImageToneCurveAlphaFilter();
				((GPUImageToneCurveAlphaFilter)filter).setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.bws_cc7_v10));
				filters.add(filter);

				filter = CompositeFilter.createContrastBrightnessFilter(mContext, GPUImageContrastBrightnessVer2Filter.class, "filter/bmapfix.png", 10);
				filters.add(filter);

				filter = CompositeFilter.createContrastBrightnessFilter(mContext, GPUImageContrastBrightnessVer2Filter.class, "filter/cmap301.png", 92);
				filters.add(filter);

				filter = CompositeFilter.createTwoInputFilterFromAsset(mContext,
						GPUImageScreenBlendFilter.class, "filter/bws_sb9_10_v10.png");
				filters.add(filter);

				filter =  CompositeFilter.createTwoInputFilterFromAsset(mContext,
						GPUImageOverlayBlendFilter.class, "filter/bws_blackboard.png");
				filters.add(filter);

				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness(0.4f);
				break;
			case JUNO:
				filter = CompositeFilter.createTwoInputFilterFromAsset(mContext,
						GPUImageColorSpaceFilter.class, "filter/ins_juno_map.png");
				filters.add(filter);
				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness(0.4f);
				break;
			// Contrast-brightness 21, a 0.5 gradient map from an asset, two curves, and a 0.4
			// sharpen.
			case DUSK:
				filter = CompositeFilter.createContrastBrightnessFilter(mContext,
						GPUImageContrastBrightnessVer2Filter.class, "filter/cmap301.png", 21);
				filters.add(filter);

				filter = CompositeFilter.createGradientMapFilterFromAsset(mContext, GPUImageGradientMapAlphaFilter.class, "filter/duskgradientmap1.png", 0.5f);
				filters.add(filter);

				filter = new GPUImageToneCurveVer2Filter();
				((GPUImageToneCurveVer2Filter)filter).setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.dusk_cc25_0122));
				filters.add(filter);

				filter = new GPUImageToneCurveVer2Filter();
				((GPUImageToneCurveVer2Filter)filter).setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.dusk_cc28_0122));
				filters.add(filter);

				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness(0.4f);
				break;
			// A single multi-input stage fed four asset textures, followed by a 0.4 sharpen.
			// VALENCIA, SUTRO, SHARPEN, AFTERGLOW, XPROII, HEFE and RISE follow the same pattern
			// with their own textures.
			case MAYPAIR:
				filter = CompositeFilter.createFiveInputFilter(mContext,
						GPUImageMayPairFilter.class,
						"filter/ins_maypair_glowfield.png",
						"filter/ins_maypair_overlaymap100.png",
						"filter/ins_maypair_coloroverlay.png",
						"filter/ins_maypair_colorgradient.png");
				filters.add(filter);
				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness(0.4f);
				break;
			case VALENCIA:
				filter = CompositeFilter.createThreeInputFilter(mContext,
						GPUImageValenciaFilter.class, "filter/valenciamap.png" ,
						"filter/valenciagradientmap.png");
				filters.add(filter);
				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness(0.4f);
				break;
			// Colour-space lookup followed by a three-input line-map stage that reuses
			// ins_vignette_map.png, then a sharpen.
			case PERPETUA:
				filter = CompositeFilter.createTwoInputFilterFromAsset(mContext,
						GPUImageColorSpaceFilter.class, "filter/cl_sl_vi_perpetua_map.png");
				filters.add(filter);

				filter = CompositeFilter.createThreeInputFilter(mContext, GPUImageLineMapFilter.class,
						"filter/cl_sl_vi_perpetua_overlay_map.png",
						"filter/ins_vignette_map.png");
				filters.add(filter);

				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness(0.4f);

				break;
			// Colour-space lookup followed by a Y-map stage on the shared vignette map. SLUMBER
			// has the same shape with a different lookup.
			case LUDWIG:
				filter = CompositeFilter.createTwoInputFilterFromAsset(mContext,
						GPUImageColorSpaceFilter.class, "filter/cl_sl_vi_ld_map.png");
				filters.add(filter);

				filter = CompositeFilter.createTwoInputFilterFromAsset(
						mContext, GPUImageYMapFilter.class, "filter/ins_vignette_map.png");
				filters.add(filter);
				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness(0.4f);
				break;
			case SLUMBER:
				filter = CompositeFilter.createTwoInputFilterFromAsset(mContext,
						GPUImageColorSpaceFilter.class, "filter/cl_sl_vi_map.png");
				filters.add(filter);

				filter = CompositeFilter.createTwoInputFilterFromAsset(
						mContext, GPUImageYMapFilter.class, "filter/ins_vignette_map.png");
				filters.add(filter);

				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness(0.4f);
				break;
			case SUTRO:
				filter = CompositeFilter.createSixInputFilter(mContext,
						GPUImageSutroFilter.class,
						"filter/vignettemap.png",
						"filter/sutrometal.png",
						"filter/softlight.png",
						"filter/sutroedgeburn.png",
						"filter/sutrocurves.png");
				filters.add(filter);
				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness(0.4f);
				break;
			case CREMA:
				filter = CompositeFilter.createTwoInputFilterFromAsset(mContext,
						GPUImageColorSpaceFilter.class, "filter/cl_sl_vi_cr_map.png");
				filters.add(filter);

				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness(0.4f);
				break;
			case REYES:
				filter = CompositeFilter.createTwoInputFilterFromAsset(mContext,
						GPUImageColorSpaceFilter.class, "filter/ins_reyes_map.png");
				filters.add(filter);

				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness(0.4f);
				break;
			case LINHOF:
				filter = CompositeFilter.createTwoInputFilterFromAsset(mContext,
						GPUImageColorSpaceFilter.class, "filter/linhofmap.png");
				filters.add(filter);

				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness(0.4f);
				break;
			case LARK:
				filter = CompositeFilter.createTwoInputFilterFromAsset(mContext,
						GPUImageColorSpaceFilter.class, "filter/ins_lark_map.png");
				filters.add(filter);

				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness(0.4f);
				break;
				case SHARPEN:
				filter = CompositeFilter.createFourInputFilter(
						mContext, GPUImageHudson1Filter.class,
						"filter/hudsonbackground1.png", "filter/overlaymap1.png",
						"filter/hudsonmap1.png");
				filters.add(filter);
				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness(0.4f);
				break;

			case CITYLIGHT:
				filter = CompositeFilter.createTwoInputFilterFromAsset(mContext,
						GPUImageColorSpaceFilter.class, "filter/city_light_map.png");
				filters.add(filter);
				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness(0.4f);
				break;
			// filter1 is used for the list entries here, and only the final soft-light stage is
			// moved into filter. The chain is curve, magenta saturation 1.14, then soft light.
			case MOJITO:
				GPUImageFilterNewBlend filter1 = new GPUImageToneCurveVer2Filter();
				is = this.mContext.getResources().openRawResource(
						R.raw.mojito_cc_0122);
				((GPUImageToneCurveVer2Filter) filter1)
						.setFromCurveFileInputStream(is);

				filters.add(filter1);
				filter1 = new GPUImageRGBCMYKSaturationFilter();
				((GPUImageRGBCMYKSaturationFilter) filter1)
						.setMagentaSaturation(1.14f);
				filters.add(filter1);

				filter1 = CompositeFilter.createSoftLightFilter(mContext,
						GPUImageSoftLightAlphaBlendFilter.class, "filter/mojito_sl_0122.png", 1.0f);
				filter = filter1;

				break;
			// Uses the bitmap passed in, not the static dimensions, so bmp must be non-null. Blur
			// and cartoon stages feed a soft-light blend over the source, a sky mask blends a
			// cloud texture over that, and saturation and two curves finish the chain.
			case CARTOONSKY: {
				Bitmap bb = bmp;
				int w = bb.getWidth();
				int h = bb.getHeight();
				// Average brightness of the bitmap, computed natively. It is later passed to the
				// sky stage as l/255f; for example, l=102 gives 0.4.
				float l = GPUImageNativeLibrary.GetAvgBrightness(bb);

				GPUImageFilterNewBlend sourceFilter = new GPUImageFilterNewBlend();
				filters.add(sourceFilter);

				filter = new GPUImageFilterNewBlend();
				filters.add(filter);

				// Both blur passes take 1 and 1 for their first two arguments and differ only in
				// the fifth, 0 then 1, as in addTiltShiftBlur.
				filter = new GPUImageGaussianBlurVer2Filter(1,1,w,h , 0, 1f);
				filters.add(filter);

				filter = new GPUImageGaussianBlurVer2Filter(1,1,w,h , 1, 1f);
				filters.add(filter);

				GPUImageCartoonFilter cartoonFilter = new GPUImageCartoonFilter(w,h, 1.5f,20.0f);
				filters.add(cartoonFilter);


				// Takes sourceFilter as input and the cartoon output as overlay, both by
				// reference, so the plain source is blended with the cartoon result.
				GPUImageSoftLightAlphaVer2BlendFilter softLightFilter = new GPUImageSoftLightAlphaVer2BlendFilter(1.0f);
				softLightFilter.setInputFilter(sourceFilter);
				softLightFilter.setOverlayInputFilter(cartoonFilter);
				filters.add(softLightFilter);


				filter = new GPUImageFilterNewBlend();
				filters.add(filter);

				// sky mask
				GPUImageGetSkyFilter skyFilter = new GPUImageGetSkyFilter(l/255f);
				filters.add(skyFilter);

				// Input is the soft-light result, the texture is a cloud drawable, and the mask
				// comes from the sky stage. The cloud therefore lands where the sky stage marks
				// the frame.
				GPUImageSoftLightAlphaMaskBlendFilter softLightAlphaMaskBlendVer4Filter = new GPUImageSoftLightAlphaMaskBlendFilter(1.0f,
						w, h);
				softLightAlphaMaskBlendVer4Filter.setInputFilter(softLightFilter);
				softLightAlphaMaskBlendVer4Filter.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.cartoon_cloud_small_reverse));
				softLightAlphaMaskBlendVer4Filter.setMaskFilter(skyFilter);
				filters.add(softLightAlphaMaskBlendVer4Filter);

				filter = new GPUImageSaturationVer3Filter();
				((GPUImageSaturationVer3Filter)filter).setSaturation(0.2f);
				filters.add(filter);

				filter = new GPUImageToneCurveVer2Filter();
				((GPUImageToneCurveVer2Filter)filter).setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.cartoon_curve1));
				filters.add(filter);

				filter = new GPUImageToneCurveVer2Filter();
				((GPUImageToneCurveVer2Filter)filter).setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.cartoon_curve2));

				break;
			}

			// Curve, hue shift, per-channel saturation and brightness, colour balance, saturation
			// 0.05, two contrast-brightness maps (6 and 86), a second curve, and a 0.4 sharpen.
			case COLORMAP: {


				filter = new GPUImageToneCurveVer2Filter();
				((GPUImageToneCurveVer2Filter) filter)
						.setFromCurveFileInputStream(mContext.getResources()
								.openRawResource((R.raw.cp_curve2)));
				filters.add(filter);

				// hue
				filter = new GPUImageRGBCMYKHueVer2Filter(0, 0, 0, -31, 0, 0, 0);
				// Of the seven hue values, only the fourth is non-zero (-31).
				filters.add(filter);

				filter = new GPUImageRGBCMYKSaturationFilter(
						1f,
						1.00f,
						1f,
						1f,
						1.0f,
						1.61f);

				filters.add(filter);

				filter = new GPUImageRGBCMYKBrightnessFilter(
						0,
						0,
						0,
						0,
						0,
						0,
						36 );

				filters.add(filter);

				// Explicit source for the colour-balance stage, which is wired to it by reference
				// through setInputFilter.
				GPUImageFilterNewBlend colorBalanceSource = new GPUImageFilterNewBlend();
				filters.add(colorBalanceSource);

				// 4.color balance
				GPUImageColorBalanceKeepBrightnessFilter colorMapBalance = new GPUImageColorBalanceKeepBrightnessFilter(
						3, 2, 3, 16, -4, -16, 9, 5, -4);
				colorMapBalance.setInputFilter(colorBalanceSource);
				// Here the three balance maps are decoded from drawables, unlike the other
				// colour-balance presets, which load them from assets.
				colorMapBalance.setColorBalanceBitmaps(
						BitmapFactory.decodeResource(mContext.getResources(), R.drawable.cb_mapb0),
						BitmapFactory.decodeResource(mContext.getResources(), R.drawable.cb_map_1),
						BitmapFactory.decodeResource(mContext.getResources(), R.drawable.cb_mapb2));
				filters.add(colorMapBalance);

				// 5.sat
				filter = new GPUImageSaturationVer3Filter();
				((GPUImageSaturationVer3Filter)filter).setSaturation(0.05f);
				filters.add(filter);


				//6.contrast
				filter =  CompositeFilter.createContrastBrightnessFilter(mContext,
						GPUImageContrastBrightnessVer2Filter.class, "filter/bmapfix.png", 6);
				filters.add(filter);

				filter = CompositeFilter.createContrastBrightnessFilter(mContext,
						GPUImageContrastBrightnessVer2Filter.class, "filter/cmap301.png", 86);
				filters.add(filter);

				//7.rgb curve
				filter = new GPUImageToneCurveVer2Filter();
				((GPUImageToneCurveVer2Filter) filter)
						.setFromCurveFileInputStream(mContext.getResources()
								.openRawResource((R.raw.cp_curve3)));
				filters.add(filter);

				//8.sharpen
				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness( 0.4f);
				break;
			}

			// Contrast-brightness -10 and 13, then three curves. The third curve is left in
			// filter, so there is no sharpen for this look.
			case MUMU:
				filter = CompositeFilter.createContrastBrightnessFilter(mContext,
						GPUImageContrastBrightnessVer2Filter.class, "filter/bmapfix.png", -10);
				filters.add(filter);
				filter = CompositeFilter.createContrastBrightnessFilter(mContext,
						GPUImageContrastBrightnessVer2Filter.class, "filter/cmap301.png", 13);
				filters.add(filter);

				filter = new GPUImageToneCurveVer2Filter();
				((GPUImageToneCurveVer2Filter) filter)
						.setFromCurveFileInputStream(mContext.getResources()
								.openRawResource((R.raw.mm_curve1)));
				filters.add(filter);

				filter = new GPUImageToneCurveVer2Filter();
				((GPUImageToneCurveVer2Filter) filter)
						.setFromCurveFileInputStream(mContext.getResources()
								.openRawResource((R.raw.mm_curve4)));
				filters.add(filter);

				filter = new GPUImageToneCurveVer2Filter();
				((GPUImageToneCurveVer2Filter) filter)
						.setFromCurveFileInputStream(mContext.getResources()
								.openRawResource((R.raw.mm_curve5)));



				break;
			// Grayscale, contrast-brightness 70, two curves read through EncryPictureMethod, a
			// soft-light noise texture, and a 0.4 sharpen.
			case HIGHCONTRASTGRAY:

				filter = new GPUImageGrayscaleFilter();
				filters.add(filter);


				filter = CompositeFilter.createContrastBrightnessFilter(mContext,
						GPUImageContrastBrightnessVer2Filter.class, "filter/cmap301.png", 70);
				filters.add(filter);

				filter = new GPUImageToneCurveVer2Filter();
				((GPUImageToneCurveVer2Filter) filter)
						.setFromCurveFileInputStream(EncryPictureMethod.decryptRawResource(mContext,R.raw.hcg_curve2b));
				filters.add(filter);


				filter = new GPUImageToneCurveVer2Filter();
				((GPUImageToneCurveVer2Filter) filter)
						.setFromCurveFileInputStream(EncryPictureMethod.decryptRawResource(mContext,R.raw.hcg_curve3b));
				filters.add(filter);


				filter = CompositeFilter.createSoftLightFilter(mContext,
						GPUImageSoftLightAlphaBlendFilter.class, "filter/hcg_noise1.png", 1.0f);

				filters.add(filter);


				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness( 0.4f);

				break;

			case AFTERGLOW:
				filter = CompositeFilter.createSixInputFilter(mContext, GPUImageEarlyBird1Filter.class, "filter/earlybirdcurves.png", "filter/earlybirdoverlaymap.png",
						"filter/vignettemap.png", "filter/earlybirdblowout.png", "filter/earlybirdmap.png");
				filters.add(filter);
				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness(0.4f);
				break;
			case ELEGANT:
				filter = CompositeFilter.createTwoInputFilterFromAsset(mContext,
						GPUImageColorSpaceFilter.class, "filter/elegant_map.png");
				filters.add(filter);

				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness(0.4f);

				break;
			// Soft-light mask, curve, second soft-light mask, curve, natural saturation 0.04,
			// screen blend, and a 0.4 sharpen. tc2 is declared here and reused by POLISH.
			case TIMEMACHINE:
				filters.add(CompositeFilter.createSoftLightFilterFromResource(
						mContext,
						GPUImageSoftLightAlphaBlendFilter.class,
						R.drawable.timemachine_innermask1_70_12_11, 1.0f));
				GPUImageToneCurveAlphaVer2Filter tc2 = new GPUImageToneCurveAlphaVer2Filter();
				tc2.setFromCurveFileInputStream(this.mContext.getResources()
						.openRawResource(R.raw.timemachine_color_curve19_12_11));
				tc2.setIntensity(1.0f);
				filters.add(tc2);
				filters.add(CompositeFilter.createSoftLightFilterFromResource(
						mContext,
						GPUImageSoftLightAlphaBlendFilter.class,
						R.drawable.timemachine_innermask2_12_11, 1.0f));
				GPUImageToneCurveAlphaVer2Filter tc3 = new GPUImageToneCurveAlphaVer2Filter();
				tc3.setFromCurveFileInputStream(this.mContext.getResources()
						.openRawResource(R.raw.timemachine_color_curve17_12_11));
				tc2.setIntensity(1.0f);
				filters.add(tc3);
				GPUImageNaturalSaturationFilter ns = new GPUImageNaturalSaturationFilter();
				ns.setSaturation(0.04f);
				filters.add(ns);
				filters.add(CompositeFilter.createTwoInputFilterFromResource(
						mContext
						, GPUImageScreenBlendFilter.class,
						R.drawable.timemachine_innermask3_80_4_29));
				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness(0.4f);
				break;
			// Overlay texture, then three full-strength curves, each a new object assigned to tc2.
			// This look ends with sharpness 0.5 rather than 0.4.
			case POLISH:
				// 1.overlay filter
				filter = CompositeFilter.createTwoInputFilterFromAsset(
						mContext, GPUImageOverlayBlendFilter.class,
						"filter/years_innermask60.png");
				filters.add(filter);

				// 2.tone curves
				tc2 = new GPUImageToneCurveAlphaVer2Filter();
				tc2.setFromCurveFileInputStream(this.mContext.getResources()
						.openRawResource(R.raw.years_color_curve15_12_11));
				tc2.setIntensity(1.0f);
				filters.add(tc2);

				tc2 = new GPUImageToneCurveAlphaVer2Filter();
				tc2.setFromCurveFileInputStream(this.mContext.getResources()
						.openRawResource(R.raw.years_color_curve15c_12_11));
				tc2.setIntensity(1.0f);
				filters.add(tc2);

				tc2 = new GPUImageToneCurveAlphaVer2Filter();
				tc2.setFromCurveFileInputStream(this.mContext.getResources()
						.openRawResource(R.raw.years_color_curve14_12_11));
				tc2.setIntensity(1.0f);
				filters.add(tc2);
				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness(0.5f);
				break;
			// Grayscale, alpha curve, brightness +0.05, contrast 1.36, screen and overlay texture
			// blends, and a 0.4 sharpen.
			case BLACKWHITESTYLE:
				filter = new GPUImageGrayscaleFilter();
				filters.add(filter);
				filter = new GPUImageToneCurveAlphaFilter();
				((GPUImageToneCurveAlphaFilter) filter)
						.setFromCurveFileInputStream(this.mContext.getResources()
								.openRawResource(R.raw.blackwhitestyle_color_curve));
				filters.add(filter);


				filter = new GPUImageBrightnessFilter();
				((GPUImageBrightnessFilter)filter).setBrightness(0.05f);
				filters.add(filter);

				filter = new GPUImageContrastFilter();
				((GPUImageContrastFilter)filter).setContrast(1.36f);
				filters.add(filter);


				filter = CompositeFilter.createTwoInputFilterFromResource(mContext,
						GPUImageScreenBlendFilter.class,
						R.drawable.blackwhitestyleoverlaymap1);
				filters.add(filter);


				filter = CompositeFilter.createTwoInputFilterFromResource(
						mContext,
						GPUImageOverlayBlendFilter.class,
						R.drawable.blackwhitestyleoverlaymap2);
				filters.add(filter);
				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness( 0.4f);
				break;
			case XPROII:
				filter = CompositeFilter.createThreeInputFilter(mContext,
						GPUImageLofiFilter.class, "filter/lomomap.png",
						"filter/vignette_lomomap.png");
				filters.add(filter);

				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness(0.4f);
				break;
			case HEFE:
				filter = CompositeFilter.createSixInputFilter(mContext,
						GPUImageHefeFilter.class, "filter/edgeburn.png",
						"filter/hefemap9.png", "filter/hefegradientmap.png",
						"filter/hefesoftlight.png", "filter/hefemetal256.png");
				filters.add(filter);
				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness(0.4f);

				break;
			case RISE:
				filter = CompositeFilter.createFourInputFilter(mContext,
						GPUImageRiseFilter.class, "filter/blackboard256.png",
						"filter/overlaymap1.png", "filter/risemap.png");
				filters.add(filter);
				filter = new GPUImageSharpenFilter();
				((GPUImageSharpenFilter)filter).setSharpness( 0.4f);
				break;
			// Same four-input stage as RISE, but the final stage is a contrast-brightness stage at
			// -10 in place of the sharpen.
			case RISE2:
				filter = CompositeFilter.createFourInputFilter(mContext,
						GPUImageRiseFilter.class, "filter/blackboard256.png",
						"filter/overlaymap1.png", "filter/risemap.png");
				filters.add(filter);

				// contrast
				filter = CompositeFilter.createContrastBrightnessFilter(mContext,
						GPUImageContrastBrightnessVer2Filter.class, "filter/bmapfix.png", -10);
				break;

			// Skin-smoothing chain sized from the static dimensions. A brightened source goes into
			// dermabrasion, which is blended with a face-colour mask that has been dilated and
			// then eroded. filter stays null, so dermabrasion is the last colour stage.
			case FACE: {

				int width = mWidth; int height=mHeight;

				GPUImageFilterNewBlend srcFilter = new GPUImageFilterNewBlend();
				filters.add(srcFilter);

				// Reads srcFilter by reference and takes its light threshold from a static on
				// RCStillImageFilter, so the value in force when this line runs is the one used.
				GPUImageContrastBrightnessVer2Filter brightFilter = new GPUImageContrastBrightnessVer2Filter();
				brightFilter.setInputFilter(srcFilter);
				brightFilter.setBitmap(EnCryPictureUseAssets.decryptAssetBitmap(this.mContext, "filter/bmapfix.png"));
				brightFilter.setLightThreshold(RCStillImageFilter.lightThreshold);

				filters.add(brightFilter);

				filters.add(new GPUImageFilterNewBlend());

				GPUImageFilterNewBlend selectfacefilter = new RCGPUImageSelectFaceColorFilter(width, height);
				filters.add(selectfacefilter);

				GPUImageDilationFilter dilationFilter = new GPUImageDilationFilter(width,height);
				filters.add(dilationFilter);

				GPUImageErosionFilter erosionFilter = new GPUImageErosionFilter(width, height);
				filters.add(erosionFilter);


				// Input is the brightness stage and blend is the eroded mask, both by reference,
				// so inserting stages in between leaves the pairing intact.
				RCGPUImageDermabrasionFilter dermabrasionFilter = new RCGPUImageDermabrasionFilter(10, 0.02f, width, height);
				dermabrasionFilter.setInputFilter(brightFilter);
				dermabrasionFilter.setBlendFilter(erosionFilter);
				dermabrasionFilter.setParameterMap(EnCryPictureUseAssets.decryptAssetBitmap(this.mContext, "filter/paraarray.png"));

				filters.add(dermabrasionFilter);

				break;
			}

			// Denoise only; no final stage.
			case R000:
				addBeautyDenoiseFilter(filters);
				break;

			// Types with no case get a single base-class stage, so the group never starts with
			// only the sticker overlays.
			default:
				filter = new GPUImageFilterNewBlend();
				break;
		}
		// Cases that already added everything leave filter null, which skips this append.
		if(filter!=null){
			filters.add(filter);
		}
		// Sticker type comes from the shared tuning singleton. The rotation passed may be the
		// value shifted by 180 in COOLWARM, and isLandscape is passed as the front-camera flag.
		addStickerFilters(filters, GPUImageTuningParameter.getInstance().getStickersType(), rotation,
				isLandscape);

		// The group is built from the same list that is logged next, so its stage order is exactly
		// the order in which the cases and the sticker code added stages.
		GPUImageFilterGroupNewBlend finalFilter = new GPUImageFilterGroupNewBlend(
				filters);

		logFilterNames(filters);

		return finalFilter;
	}

}
