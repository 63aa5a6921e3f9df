/*
 * Builds GPU image filter chains from a FilterType or from fine-tuning settings, and runs one
 * native face filter over a loaded bitmap. createFilter turns each type into an ordered list of
 * stages wrapped in GPUImageFilterGroupNewBlend, where list order is render order and blend stages
 * are also wired to earlier stages through setInputFilter and setBlendFilter; createFineTuneFilter
 * appends optional stages after one tuning stage that is always present; createLegacyFilter does
 * the same for the older GPUImageFilterOld family. All three factories are static and read shared
 * static state: mContext, set by the constructor, for resources and assets, and mWidth and
 * mHeight, set by loadBitmap, for size-dependent stages. An instance must therefore be constructed
 * before any factory reads a resource, and a bitmap loaded before building stages that take the
 * image size.
 */
package com.meltavex.filter.gpuimage;
import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.photo.FineTuningParam;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Build;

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
import com.meltavex.filter.gpuimage.custom.GPUImageEarlyBirdFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageEarlyBirdFilter2;
import com.meltavex.filter.gpuimage.custom.GPUImageHefeFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageHudson1Filter;
import com.meltavex.filter.gpuimage.custom.GPUImageHudsonFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageInsFineTuneFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageLofiFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageMayPairFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageNashvilleFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageRiseFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageToastorFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageToastorFilter2;
import com.meltavex.filter.gpuimage.custom.GPUImageWaldenFilter;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * Instance state only serves loadBitmap and applyFaceFilter, while the factories share the static
 * fields below with every instance, so loading a bitmap in one instance changes the sizes that
 * later static factory calls see everywhere.
 */
public class RRFilter
{

	/**
	 * Source image for applyFaceFilter, stored by loadBitmap or setInputBitmap; applyFaceFilter
	 * dereferences it, so one of those must have run first.
	 */
	private  Bitmap inputBitmap = null;
	/**
	 * The ARGB_8888 bitmap handed to the native face filter: either inputBitmap itself or a
	 * mutable ARGB_8888 copy of it, chosen in applyFaceFilter.
	 */
	private Bitmap bitmap = null;
	/**
	 * Replaced by a freshly allocated bitmap on every applyFaceFilter call; the previous result is
	 * no longer referenced here once a new call starts.
	 */
	private Bitmap outputBitmap = null;
	private static boolean isPortrait;
	private WeakReference<Bitmap> cachedBitmapRef = null;
	/**
	 * Static and overwritten by each constructor call, so the context of the most recently
	 * constructed instance is the one every static factory uses for resources and assets; it stays
	 * null until the first construction.
	 */
	public static Context mContext = null;
	/**
	 * Image width shared by all factories; 0 until loadBitmap runs, and read by addBeautyBase,
	 * FACE (when no bitmap is given), CARTOONSKETCH, MOSAIC, DERMABRASION_SIMPLIFIED and the 2D
	 * rotate stage of createFineTuneFilter.
	 */
	public static int mWidth = 0 ;
	/**
	 * Image height, set together with mWidth by loadBitmap and read by the same size-dependent
	 * stages.
	 */
	public static int mHeight = 0;
	private	GPUImageOld legacyGpuImage;

	/**
	 * Appends the three stages that R001, R102, R302, R402 and R303 all start with: a
	 * skin-smoothing stage sized from mWidth and mHeight and driven by a decrypted parameter map,
	 * an optional-colors stage, and a sharpen at 0.3. Because these are added before each case's
	 * own curves and overlays, smoothing and sharpening happen first and the colour grading works
	 * on their output.
	 */
	private static void addBeautyBase(List<GPUImageFilterNewBlend> filterList)
	{
		// Uses the five-argument form with strength 5 and a trailing 0.6f, where
		// DERMABRASION_SIMPLIFIED uses the four-argument form with strength 4; the size comes from
		// the static fields, so it is 0 by 0 if loadBitmap has not run.
		RCGPUImageDermabrasionSimpleFilter Dermabrasion = new RCGPUImageDermabrasionSimpleFilter(5,0.02f, mWidth, mHeight, 0.6f);
		// The parameter map is decrypted from assets on every call rather than cached, so each
		// beauty-based filter built pays that decode again.
		Bitmap para = EnCryPictureUseAssets.decryptAssetBitmap(mContext,"filter/paraarray.png");
		Dermabrasion.setBitmap(para);
		filterList.add(Dermabrasion);
		GPUImageOptionalColorsFilter colorfilter = new GPUImageOptionalColorsFilter(1,0,0,0,-30,-35);
		filterList.add(colorfilter);
		// Lighter sharpening than the 0.4 most createFilter cases append at their end.
		GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
		sharpen.setSharpness(0.3f);
		filterList.add(sharpen);
	}

	/**
	 * Publishes the context to the static mContext that all static factories read; constructing a
	 * second instance replaces it for everyone.
	 */
	public RRFilter(Context context)
	{
		mContext = context;
		new GPUImageOld(mContext);
	}
	private Bitmap getInputBitmap()
	{
		return inputBitmap;
	}

	private void setInputBitmap(Bitmap inputBitmap)
	{
		this.inputBitmap = inputBitmap;
	}
	//face detect
	private static int detectFaces(Bitmap inputBitmap)
	{
		RCStillImageFilter stillFilter = new RCStillImageFilter();

		return stillFilter.processBitmap(inputBitmap);
	}
	/**
	 * Stores the bitmap for applyFaceFilter and copies its width and height into the static mWidth
	 * and mHeight that size-dependent filters are built with; the return value is true on every
	 * path that returns.
	 */
	private boolean loadBitmap(Bitmap bitmap){
		inputBitmap = bitmap;
		int width =0;
		int height = 0;
		if(inputBitmap != null) {
			width = inputBitmap.getWidth();
			height = inputBitmap.getHeight();
		}
		mWidth = inputBitmap.getWidth();
		mHeight = inputBitmap.getHeight();
		return true;
	}

	/**
	 * 生产以给定透明度叠加bitmap的滤镜
	 * @param gradient 叠加的bitmap
	 * @param opacity 透明度
	 * @return 返回一个滤镜
	 */
	public static GPUImageFilterNew createBlendFilter(Bitmap gradient,float opacity){
		List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
		filterList.add(CompositeFilter.createBitmapAlphaFilter(GPUImageBitmapAlphaFilter.class, gradient, opacity));
		return new GPUImageFilterGroupNewBlend(filterList);
	}

	/**
	 * 生产滤镜
	 * 
	 * @param type
	 *            滤镜类型
	 * @param bmp
	 *            为滤镜处理提供辅助功能的bitmap
	 * @param angle 用于处理翻转类滤镜
	 * @param flip 用于处理翻转类滤镜
	 * @return 返回一个滤镜
	 */
	public static GPUImageFilterNew createFilter(FilterType type, Bitmap bmp, int angle, boolean flip) {
		GPUImageFilterNew filter=null;
		// Read once per call; several cases below test it with contains, a substring match, so a
		// model string that merely includes the tested text also takes the reduced branch.
		String model = Build.MODEL;
		switch (type) {

		case HDR:
		{
			// HDR chain: sharpen 1.0, brightness, contrast, saturation, a tone curve at alpha 0.4,
			// then a normal blend of the saturation output with the curve output.
			List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
			GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
			sharpen.setSharpness(1.0f);
			filterList.add(sharpen);
			GPUImageBrightnessFilter brightness = new GPUImageBrightnessFilter();
			brightness.setBrightness(0.1333f);
			filterList.add(brightness);
			GPUImageContrastFilter contrast = new GPUImageContrastFilter();
			contrast.setContrast(0.93f);
			filterList.add(contrast);
			GPUImageSaturationFilter saturation = new GPUImageSaturationFilter();
			saturation.setSaturation(1.2f);
			filterList.add(saturation);
			GPUImageToneCurveAlphaVer2Filter curve = new GPUImageToneCurveAlphaVer2Filter();
			curve.setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.hdr_color_curve));
			curve.setAlpha(0.4f);
			filterList.add(curve);
			// The blend mixes the saturation stage's output with the curve stage's output, so the
			// curve's alpha of 0.4 decides how strongly the curve shows through rather than
			// replacing the image outright.
			GPUImageNormalBlendFilter normalBlend = new GPUImageNormalBlendFilter();
			normalBlend.setInputFilter(saturation);
			normalBlend.setBlendFilter(curve);
			filterList.add(normalBlend);
			filter=new GPUImageFilterGroupNewBlend(filterList);
			break;
		}
		case BEAMGRADIENT:
		{
			// Vignette, a gradient map at 0.45 blended back over the vignette, then brightness,
			// contrast, a screen overlay, saturation and sharpen.
			List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
			GPUImageVignetteFilter vignette = new GPUImageVignetteFilter();
			vignette.setVignetteEnd(1.2f);
			filterList.add(vignette);
			GPUImageFilterNewBlend gradientMap = CompositeFilter.createGradientMapFilter(mContext, GPUImageGradientMapAlphaFilter.class, R.drawable.beamgradientgradientmap, 0.45f);
			filterList.add(gradientMap);
			GPUImageNormalBlendFilter normalBlend = new GPUImageNormalBlendFilter();
			normalBlend.setInputFilter(vignette);
			normalBlend.setBlendFilter(gradientMap);
			filterList.add(normalBlend);
			GPUImageBrightnessFilter brightness = new GPUImageBrightnessFilter();
			brightness.setBrightness(-0.0667f);
			filterList.add(brightness);
			GPUImageContrastFilter contrast = new GPUImageContrastFilter();
			contrast.setContrast(1.2f);
			filterList.add(contrast);
			// The two-input factory pairs the running image with a drawable resource as the second
			// texture of a screen blend.
			filterList.add(CompositeFilter.createTwoInputFilterFromResource(mContext, GPUImageScreenBlendFilter.class, R.drawable.beamgradientoverlaymap1));
			GPUImageSaturationFilter saturation = new GPUImageSaturationFilter();
			saturation.setSaturation(1.3f);
			filterList.add(saturation);
			GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
			sharpen.setSharpness(0.4f);
			filterList.add(sharpen);
			filter=new GPUImageFilterGroupNewBlend(filterList);
			break;
		}
		case DAWN:
		{
			// DAWN multiplies the vignette output by an inner mask, lays a gradient map at 0.1
			// over that, then a tone curve at 0.3 over the result, before brightness and sharpen.
			List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
			GPUImageVignetteFilter vignette = new GPUImageVignetteFilter();
			vignette.setVignetteEnd(1.2f);
			filterList.add(vignette);
			GPUImageFilterNewBlend mask = CompositeFilter.createTwoInputFilterFromResource(mContext, GPUImageMaskFilter.class, R.drawable.innermask);
			filterList.add(mask);
			GPUImageMultiplyBlendFilter multiply = new GPUImageMultiplyBlendFilter();
			// Wiring makes the multiply read the vignette stage and the mask stage, so the mask
			// darkens the vignetted image rather than the raw input.
			multiply.setInputFilter(vignette);
			multiply.setBlendFilter(mask);
			filterList.add(multiply);
			GPUImageFilterNewBlend gradientMap = CompositeFilter.createGradientMapFilter(mContext, GPUImageGradientMapAlphaFilter.class, R.drawable.dawngradientmap, 0.1f);
			filterList.add(gradientMap);
			GPUImageNormalBlendFilter normalBlend1 = new GPUImageNormalBlendFilter();
			normalBlend1.setInputFilter(multiply);
			normalBlend1.setBlendFilter(gradientMap);
			filterList.add(normalBlend1);
			GPUImageToneCurveAlphaVer2Filter curve = new GPUImageToneCurveAlphaVer2Filter();
			curve.setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.dawn_color_curve));
			curve.setAlpha(0.3f);
			filterList.add(curve);
			GPUImageNormalBlendFilter normalBlend2 = new GPUImageNormalBlendFilter();
			// Chains the second normal blend onto the first, so the curve is layered over the
			// already gradient-mapped image.
			normalBlend2.setInputFilter(normalBlend1);
			normalBlend2.setBlendFilter(curve);
			filterList.add(normalBlend2);
			GPUImageBrightnessFilter brightness = new GPUImageBrightnessFilter();
			brightness.setBrightness(0.2667f);
			filterList.add(brightness);
			GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
			sharpen.setSharpness(0.4f);
			filterList.add(sharpen);
			filter=new GPUImageFilterGroupNewBlend(filterList);
			break;
		}
		case MIDWAY:
		{
			// Same blend structure as DAWN without the vignette, with a gradient map at 0.3 and a
			// curve at 0.3 followed by brightness 0.16, contrast 1.07 and sharpen.
			List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
			GPUImageFilterNewBlend mask = CompositeFilter.createTwoInputFilterFromResource(mContext, GPUImageMaskFilter.class, R.drawable.innermask);
			filterList.add(mask);
			// the multiply filter only serves as input of the next blend and is not added to the list
			GPUImageMultiplyBlendFilter multiply = new GPUImageMultiplyBlendFilter();
			multiply.setBlendFilter(mask);
			GPUImageFilterNewBlend gradientMap = CompositeFilter.createGradientMapFilter(mContext, GPUImageGradientMapAlphaFilter.class, R.drawable.midwaygradientmap, 0.3f);
			filterList.add(gradientMap);
			GPUImageNormalBlendFilter normalBlend1 = new GPUImageNormalBlendFilter();
			normalBlend1.setInputFilter(multiply);
			normalBlend1.setBlendFilter(gradientMap);
			filterList.add(normalBlend1);
			GPUImageToneCurveAlphaVer2Filter curve = new GPUImageToneCurveAlphaVer2Filter();
			curve.setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.midway_color_curve));
			curve.setAlpha(0.3f);
			filterList.add(curve);
			GPUImageNormalBlendFilter normalBlend2 = new GPUImageNormalBlendFilter();
			normalBlend2.setInputFilter(normalBlend1);
			normalBlend2.setBlendFilter(curve);
			filterList.add(normalBlend2);
			GPUImageBrightnessFilter brightness = new GPUImageBrightnessFilter();
			brightness.setBrightness(0.16f);
			filterList.add(brightness);
			GPUImageContrastFilter contrast = new GPUImageContrastFilter();
			contrast.setContrast(1.07f);
			filterList.add(contrast);
			GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
			sharpen.setSharpness(0.4f);
			filterList.add(sharpen);
			filter=new GPUImageFilterGroupNewBlend(filterList);
			break;
		}
		case STARLIGHT:
		{
			// Vignette (device-dependent), brightness, a plain tone curve, a gradient map at 0.2
			// blended over the curve output, then soft-light and screen overlays and sharpen.
			List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
			GPUImageVignetteFilter vignette = new GPUImageVignetteFilter();
			vignette.setVignetteEnd(1.2f);
			// On one device model the vignette is left out of the list, so that model's chain
			// starts at the brightness stage.
			if(!model.contains("HTC S720e"))
			{
				filterList.add(vignette);
			}
			GPUImageBrightnessFilter brightness = new GPUImageBrightnessFilter();
			brightness.setBrightness(0.1667f);
			filterList.add(brightness);
			GPUImageToneCurveVer2Filter curve = new GPUImageToneCurveVer2Filter();
			curve.setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.starlight_color_curve));
			filterList.add(curve);
			GPUImageFilterNewBlend gradientMap = CompositeFilter.createGradientMapFilter(mContext, GPUImageGradientMapAlphaFilter.class, R.drawable.starlightgradientmap, 0.2f);
			filterList.add(gradientMap);
			// The gradient map is blended over the curve stage's output, not over the brightness
			// stage before it.
			GPUImageNormalBlendFilter normalBlend = new GPUImageNormalBlendFilter();
			normalBlend.setInputFilter(curve);
			normalBlend.setBlendFilter(gradientMap);
			filterList.add(normalBlend);
			filterList.add(CompositeFilter.createSoftLightFilterFromResource(mContext, GPUImageSoftLightAlphaBlendFilter.class, R.drawable.starlightoverlaymap1, 1.0f));
			filterList.add(CompositeFilter.createTwoInputFilterFromResource(mContext, GPUImageScreenBlendFilter.class, R.drawable.starlightoverlaymap2));
			GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
			sharpen.setSharpness(0.4f);
			filterList.add(sharpen);
			filter=new GPUImageFilterGroupNewBlend(filterList);
			break;
		}
		case FLEETINGTIME:
		{
			// Vignette (device-dependent), a mask multiplied over the vignette, brightness and
			// contrast, a curve at 0.61 blended over the contrast output, then a gradient map at
			// 0.2 blended over that, and sharpen.
			List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
			GPUImageVignetteFilter vignette = new GPUImageVignetteFilter();
			vignette.setVignetteEnd(1.2f);
			if(!model.contains("HTC S720e"))
			{
				filterList.add(vignette);
			}
			// Plain GPUImageFilterNewBlend stages like this one carry no settings and no blend
			// names them; they only take positions in the list between the effect stages.
			filterList.add(new GPUImageFilterNewBlend());
			GPUImageFilterNewBlend mask = CompositeFilter.createTwoInputFilterFromResource(mContext, GPUImageMaskFilter.class, R.drawable.innermask);
			filterList.add(mask);
			GPUImageMultiplyBlendFilter multiply = new GPUImageMultiplyBlendFilter();
			multiply.setInputFilter(vignette);
			multiply.setBlendFilter(mask);
			filterList.add(multiply);
			GPUImageBrightnessFilter brightness = new GPUImageBrightnessFilter();
			brightness.setBrightness(0.18f);
			filterList.add(brightness);
			GPUImageContrastFilter contrast = new GPUImageContrastFilter();
			contrast.setContrast(1.07f);
			filterList.add(contrast);
			filterList.add(new GPUImageFilterNewBlend());
			GPUImageToneCurveAlphaVer2Filter curve = new GPUImageToneCurveAlphaVer2Filter();
			curve.setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.fleetingtime_color_curve));
			curve.setAlpha(0.61f);
			filterList.add(curve);
			GPUImageNormalBlendFilter normalBlend1 = new GPUImageNormalBlendFilter();
			// The curve blend names the contrast stage as its input, so it grades the brightened
			// and contrasted image.
			normalBlend1.setInputFilter(contrast);
			normalBlend1.setBlendFilter(curve);
			filterList.add(normalBlend1);
			filterList.add(new GPUImageFilterNewBlend());
			GPUImageFilterNewBlend gradientMap = CompositeFilter.createGradientMapFilter(mContext, GPUImageGradientMapAlphaFilter.class, R.drawable.fleetingtimegradientmap, 0.2f);
			filterList.add(gradientMap);
			GPUImageNormalBlendFilter normalBlend2 = new GPUImageNormalBlendFilter();
			// Chains onto the first blend, so the gradient map is layered last before sharpening.
			normalBlend2.setInputFilter(normalBlend1);
			normalBlend2.setBlendFilter(gradientMap);
			filterList.add(normalBlend2);
			GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
			sharpen.setSharpness(0.4f);
			filterList.add(sharpen);
			filter=new GPUImageFilterGroupNewBlend(filterList);
			break;
		}
		case YEARS:
		{
			List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
			// A single colour-space stage driven by an asset lookup map, followed by sharpen;
			// JUNO, LARK and CITYLIGHT use the same two-stage shape with different maps.
			filterList.add(CompositeFilter.createTwoInputFilterFromAsset(mContext, GPUImageColorSpaceFilter.class, "filter/cl_sl_vi_ad_map.png"));
			GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
			sharpen.setSharpness(0.4f);
			filterList.add(sharpen);
			filter=new GPUImageFilterGroupNewBlend(filterList);
			break;
		}
		case INKWELL:
		{
			// INKWELL: a hue blend from an asset, a tone curve, two contrast-brightness stages
			// with maps and strengths 10 and 92, then screen and overlay blends and sharpen.
			List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
			filterList.add(CompositeFilter.createHueBlendFilter(mContext, GPUImageHueBlendFilter.class, "filter/blackwhitestyle_hue3_v10.png"));
			GPUImageToneCurveAlphaFilter curve = new GPUImageToneCurveAlphaFilter();
			curve.setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.bws_cc7_v10));
			filterList.add(curve);
			filterList.add(CompositeFilter.createContrastBrightnessFilter(mContext, GPUImageContrastBrightnessVer2Filter.class, "filter/bmapfix.png", 10));
			filterList.add(CompositeFilter.createContrastBrightnessFilter(mContext, GPUImageContrastBrightnessVer2Filter.class, "filter/cmap301.png", 92));
			filterList.add(CompositeFilter.createTwoInputFilterFromAsset(mContext, GPUImageScreenBlendFilter.class, "filter/bws_sb9_10_v10.png"));
			filterList.add(CompositeFilter.createTwoInputFilterFromAsset(mContext, GPUImageOverlayBlendFilter.class, "filter/bws_blackboard.png"));
			GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
			sharpen.setSharpness(0.4f);
			filterList.add(sharpen);
			filter=new GPUImageFilterGroupNewBlend(filterList);
			break;
		}
		case JUNO:
		{
			List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
			filterList.add(CompositeFilter.createTwoInputFilterFromAsset(mContext, GPUImageColorSpaceFilter.class, "filter/ins_juno_map.png"));
			GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
			sharpen.setSharpness(0.4f);
			filterList.add(sharpen);
			filter=new GPUImageFilterGroupNewBlend(filterList);
			break;
		}
		case MAYPAIR:
		{
			List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
			// Four asset paths are passed to the five-input factory; the same count pattern holds
			// for createFourInputFilter with three paths, createThreeInputFilter with two and
			// createSixInputFilter with five.
			filterList.add(CompositeFilter.createFiveInputFilter(mContext, GPUImageMayPairFilter.class, "filter/ins_maypair_glowfield.png", "filter/ins_maypair_overlaymap100.png", "filter/ins_maypair_coloroverlay.png", "filter/ins_maypair_colorgradient.png"));
			GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
			sharpen.setSharpness(0.4f);
			filterList.add(sharpen);
			filter=new GPUImageFilterGroupNewBlend(filterList);
			break;
		}
		case LARK:
		{
			List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
			filterList.add(CompositeFilter.createTwoInputFilterFromAsset(mContext, GPUImageColorSpaceFilter.class, "filter/ins_lark_map.png"));
			GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
			sharpen.setSharpness(0.4f);
			filterList.add(sharpen);
			filter=new GPUImageFilterGroupNewBlend(filterList);
			break;
		}
		case SHARPEN:
		{
			// Despite the type name, this builds the Hudson1 composite from three asset maps and
			// only then a 0.4 sharpen, the same shape as RISE.
			List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
			filterList.add(CompositeFilter.createFourInputFilter(mContext, GPUImageHudson1Filter.class, "filter/hudsonbackground1.png", "filter/overlaymap1.png", "filter/hudsonmap1.png"));
			GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
			sharpen.setSharpness(0.4f);
			filterList.add(sharpen);
			filter=new GPUImageFilterGroupNewBlend(filterList);
			break;
		}
		case CITYLIGHT:
		{
			List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
			filterList.add(CompositeFilter.createTwoInputFilterFromAsset(mContext, GPUImageColorSpaceFilter.class, "filter/city_light_map.png"));
			GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
			sharpen.setSharpness(0.4f);
			filterList.add(sharpen);
			filter=new GPUImageFilterGroupNewBlend(filterList);
			break;
		}
		case MOJITO:
		{
			// With a non-null bmp the chain gains three optional-colors stages at the front and a
			// sharpen at the end; with null bmp it is just curve, per-channel saturation 1.14 and
			// a soft-light overlay. The bitmap itself is never read here.
			List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
			if (bmp != null) {
				filterList.add(new GPUImageOptionalColorsFilter(9,0,-7,13,-4,1));
				filterList.add(new GPUImageOptionalColorsFilter(8,0,-5,-3,-9,3));
				filterList.add(new GPUImageOptionalColorsFilter(7,0,100,4,-58,5));
			}
			GPUImageToneCurveVer2Filter curve = new GPUImageToneCurveVer2Filter();
			curve.setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.mojito_cc_0122));
			filterList.add(curve);
			GPUImageRGBCMYKSaturationFilter rgbsaturation = new GPUImageRGBCMYKSaturationFilter();
			rgbsaturation.setSaturation(1.14f);
			filterList.add(rgbsaturation);
			filterList.add(CompositeFilter.createSoftLightFilter(mContext, GPUImageSoftLightAlphaBlendFilter.class, "filter/mojito_sl_0122.png", 1.0f));
			if (bmp != null) {
				GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
				sharpen.setSharpness(0.4f);
				filterList.add(sharpen);
			}
			filter=new GPUImageFilterGroupNewBlend(filterList);
			break;
		}
		case MUMU:
		{
			// Two contrast-brightness stages (-10 and 13), three tone curves, and, only when bmp
			// is non-null, four optional-colors stages and sharpen.
			List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
			filterList.add(CompositeFilter.createContrastBrightnessFilter(mContext, GPUImageContrastBrightnessVer2Filter.class, "filter/bmapfix.png", -10));
			filterList.add(CompositeFilter.createContrastBrightnessFilter(mContext, GPUImageContrastBrightnessVer2Filter.class, "filter/cmap301.png", 13));
			GPUImageToneCurveVer2Filter curve1 = new GPUImageToneCurveVer2Filter();
			curve1.setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.mm_curve1));
			filterList.add(curve1);
			GPUImageToneCurveVer2Filter curve2 = new GPUImageToneCurveVer2Filter();
			curve2.setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.mm_curve4));
			filterList.add(curve2);
			GPUImageToneCurveVer2Filter curve3 = new GPUImageToneCurveVer2Filter();
			curve3.setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.mm_curve5));
			filterList.add(curve3);
			if (bmp != null) {
				filterList.add(new GPUImageOptionalColorsFilter(9,0,0,0,-2,-1));
				filterList.add(new GPUImageOptionalColorsFilter(8,0,-2,0,3,0));
				filterList.add(new GPUImageOptionalColorsFilter(3,0,0,0,-21,1));
				filterList.add(new GPUImageOptionalColorsFilter(2,0,-5,0,0,-1));
				GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
				sharpen.setSharpness(0.4f);
				filterList.add(sharpen);
			}
			filter=new GPUImageFilterGroupNewBlend(filterList);
			break;
		}
		case TIMEMACHINE:
		{
			// TIMEMACHINE alternates soft-light masks and tone curves, then natural saturation
			// 0.04, a screen overlay and sharpen.
			List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
			filterList.add(CompositeFilter.createSoftLightFilterFromResource(mContext, GPUImageSoftLightAlphaBlendFilter.class, R.drawable.timemachine_innermask1_70_12_11, 1.0f));
			GPUImageToneCurveAlphaVer2Filter curve1 = new GPUImageToneCurveAlphaVer2Filter();
			curve1.setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.timemachine_color_curve19_12_11));
			curve1.setAlpha(1.0f);
			filterList.add(curve1);
			filterList.add(CompositeFilter.createSoftLightFilterFromResource(mContext, GPUImageSoftLightAlphaBlendFilter.class, R.drawable.timemachine_innermask2_12_11, 1.0f));
			GPUImageToneCurveAlphaVer2Filter curve2 = new GPUImageToneCurveAlphaVer2Filter();
			curve2.setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.timemachine_color_curve17_12_11));
			curve1.setAlpha(1.0f);
			filterList.add(curve2);
			GPUImageNaturalSaturationFilter saturation = new GPUImageNaturalSaturationFilter();
			saturation.setSaturation(0.04f);
			filterList.add(saturation);
			filterList.add(CompositeFilter.createTwoInputFilterFromResource(mContext, GPUImageScreenBlendFilter.class, R.drawable.timemachine_innermask3_80_4_29));
			GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
			sharpen.setSharpness(0.4f);
			filterList.add(sharpen);
			filter=new GPUImageFilterGroupNewBlend(filterList);
			break;
		}
		case BLACKWHITESTYLE:
		{
			// Converts to grayscale first, so every later curve, brightness, contrast and overlay
			// stage works on a grey image.
			List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
			filterList.add(new GPUImageGrayscaleFilter());
			GPUImageToneCurveAlphaFilter curve = new GPUImageToneCurveAlphaFilter();
			curve.setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.blackwhitestyle_color_curve));
			filterList.add(curve);
			GPUImageBrightnessFilter brightness = new GPUImageBrightnessFilter();
			brightness.setBrightness(0.05f);
			filterList.add(brightness);
			GPUImageContrastFilter contrast = new GPUImageContrastFilter();
			contrast.setContrast(1.36f);
			filterList.add(contrast);
			filterList.add(CompositeFilter.createTwoInputFilterFromResource(mContext, GPUImageScreenBlendFilter.class, R.drawable.blackwhitestyleoverlaymap1));
			// The second overlay is dropped on one device model, leaving only the screen overlay
			// before sharpen there.
			if(!model.contains("OPPO R7t"))
			{
				filterList.add(CompositeFilter.createTwoInputFilterFromResource(mContext, GPUImageOverlayBlendFilter.class, R.drawable.blackwhitestyleoverlaymap2));
			}
			GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
			sharpen.setSharpness(0.4f);
			filterList.add(sharpen);
			filter=new GPUImageFilterGroupNewBlend(filterList);
			break;
		}
		case XPROII:
		{
			List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
			filterList.add(CompositeFilter.createThreeInputFilter(mContext, GPUImageLofiFilter.class, "filter/lomomap.png", "filter/vignette_lomomap.png"));
			GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
			sharpen.setSharpness(0.4f);
			filterList.add(sharpen);
			filter=new GPUImageFilterGroupNewBlend(filterList);
			break;
		}
		case HEFE:
		{
			List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
			filterList.add(CompositeFilter.createSixInputFilter(mContext, GPUImageHefeFilter.class, "filter/edgeburn.png", "filter/hefemap9.png", "filter/hefegradientmap.png", "filter/hefesoftlight.png", "filter/hefemetal256.png"));
			GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
			sharpen.setSharpness(0.4f);
			filterList.add(sharpen);
			filter=new GPUImageFilterGroupNewBlend(filterList);
			break;
		}
		case RISE:
		{
			List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
			filterList.add(CompositeFilter.createFourInputFilter(mContext, GPUImageRiseFilter.class, "filter/blackboard256.png", "filter/overlaymap1.png", "filter/risemap.png"));
			GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
			sharpen.setSharpness(0.4f);
			filterList.add(sharpen);
			filter=new GPUImageFilterGroupNewBlend(filterList);
			break;
		}
		// Same Rise composite as RISE, but ends with a contrast-brightness stage at -10 instead of
		// a sharpen.
		case RISE2:
		{
			List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
			filterList.add(CompositeFilter.createFourInputFilter(mContext, GPUImageRiseFilter.class, "filter/blackboard256.png", "filter/overlaymap1.png", "filter/risemap.png"));
			filterList.add(CompositeFilter.createContrastBrightnessFilter(mContext, GPUImageContrastBrightnessVer2Filter.class, "filter/bmapfix.png", -10));
			filter=new GPUImageFilterGroupNewBlend(filterList);
			break;
		}
	
		case FACE:
		{		
			// FACE builds a skin-smoothing chain: a plain input stage, a contrast-brightness stage
			// on it, then colour selection, dilation and erosion that produce a mask, and finally
			// a dermabrasion stage that combines the brightness output with the eroded mask.
			List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
			//detect
			int dermabrasionPara = 10;
			int detectwidth = mWidth;
			int detectheight = mHeight;
			// Sizes follow bmp when present, so a 1080 by 1920 bmp gives 1080 by 1920 to every
			// size-dependent stage below even if mWidth and mHeight hold another image's size or
			// are still 0.
			if (bmp != null) {
				dermabrasionPara = detectFaces(bmp);
				detectwidth = bmp.getWidth();
				detectheight = bmp.getHeight();	
			}
			// A plain first stage that the brightness stage names as its input.
			GPUImageFilterNewBlend  inputfilter=new GPUImageFilterNewBlend();
			filterList.add(inputfilter);
			//brightness
			GPUImageContrastBrightnessVer2Filter brightness=new GPUImageContrastBrightnessVer2Filter();
			brightness.setInputFilter(inputfilter);
			Bitmap input=EnCryPictureUseAssets.decryptAssetBitmap(mContext,"filter/bmapfix.png");
			brightness.setBitmap(input);
			// RCStillImageFilter.lightThreshold is a static value read once here at build time,
			// after detectFaces when bmp is present.
			brightness.setContrast(RCStillImageFilter.lightThreshold);
			filterList.add(brightness);
			
			//color
			GPUImageFilterNewBlend  colorfilter=new GPUImageFilterNewBlend();
			filterList.add(colorfilter);
			RCGPUImageSelectFaceColorFilter    selectFaceColorFilter=new RCGPUImageSelectFaceColorFilter(detectwidth,detectheight);
			filterList.add(selectFaceColorFilter);
			
			//dilation
			GPUImageDilationFilter       Dilation=new  GPUImageDilationFilter(detectwidth,detectheight);
			filterList.add( Dilation);
			
			//erosion
			GPUImageErosionFilter erosion = new  GPUImageErosionFilter(detectwidth,detectheight);
			filterList.add(erosion);
			
			//dermabrasion
			RCGPUImageDermabrasionFilter   dermabrasion = new RCGPUImageDermabrasionFilter(dermabrasionPara, 0.02f, detectwidth, detectheight);
			dermabrasion.setInputFilter(brightness);
			dermabrasion.setBlendFilter(erosion);
			Bitmap para = EnCryPictureUseAssets.decryptAssetBitmap(mContext,"filter/paraarray.png");
			dermabrasion.setParameterMap(para);
			filterList.add(dermabrasion);

			filter=new GPUImageFilterGroupNewBlend(filterList);
			break;		
		}
	case SINGLECHANNEL: {
		filter=new GPUImageSingleChannelFilter();
		break;
	}
	case CARTOONSKETCH: {
		// Built from the static size, so the cartoon and mosaic stages get 0 by 0 until loadBitmap
		// has run.
		filter=new GPUImageCartoonFilter(mWidth,mHeight,1.0f,15.0f);
		break;
	}

	case MOSAIC: {
		filter=new GPUImageMosaicFilter(mWidth,mHeight);
		break;
	}
	case MAGIC_MIRROR:{
			 filter = new GPUImageMagicMirrorFilter();
			 break;
	}
	case DERMABRASION_SIMPLIFIED:
	{
		// Strength 4, lower than the 5 used by addBeautyBase and the default 10 of FACE.
		int dermabrasionPara = 4;
		filter = new RCGPUImageDermabrasionSimpleFilter(dermabrasionPara,0.02f, mWidth, mHeight);
		Bitmap para = EnCryPictureUseAssets.decryptAssetBitmap(mContext,"filter/paraarray.png");
		((RCGPUImageDermabrasionSimpleFilter)filter).setBitmap(para);
		break;
	}
	case COOLWARM: {
		// A flip is folded into the angle as an extra half turn. For example, 90 with flip becomes
		// 270 and selects mode 3, and 0 with flip becomes 180 and selects mode 2. The sum wraps at
		// 360, so 180 with flip becomes 0 and takes the default constructor, and 270 with flip
		// becomes 90 and selects mode 1.
		if(flip){
			angle = (angle + 180) % 360;
		}
		// Only exact values select a mode: 45, 360 or -90 without flip all take the default
		// constructor, while -90 with flip becomes 90 and selects mode 1.
		if (angle == 90) {
			filter = new GPUImageCoolWarmFilter(1);
		} else if (angle == 180) {
			filter = new GPUImageCoolWarmFilter(2);
		} else if (angle == 270) {
			filter = new GPUImageCoolWarmFilter(3);
		} else {
			filter = new GPUImageCoolWarmFilter();
		}

		break;
	}
	case MIRROR:
		// Same angle to mode mapping as COOLWARM, but flip is not read, so 90 always selects mode
		// 1 here.
		if (angle == 90) {
			filter = new GPUImageMirrorFilter(1);
		} else if (angle == 180) {
			filter = new GPUImageMirrorFilter(2);
		} else if (angle == 270) {
			filter = new GPUImageMirrorFilter(3);
		} else {
			filter = new GPUImageMirrorFilter();
		}
			break;

	case P100:
	{
			// Natural saturation with ratio 39 from a decrypted lookup table, a tone curve, then
			// three per-channel stages (brightness, saturation, hue) that one device model skips.
			List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
			GPUImageNaturalSaturationVer4Filter naturelSaturation=new GPUImageNaturalSaturationVer4Filter();
			naturelSaturation.setBitmap(EnCryPictureUseAssets.decryptAssetBitmap(mContext,"filter/naturalsaturationtable.png"));
			naturelSaturation.setRatio(39);
			filterList.add(naturelSaturation);

			GPUImageToneCurveVer2Filter curve=new GPUImageToneCurveVer2Filter();
			curve.setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.curves4_p100));
			filterList.add(curve);
			if(!model.contains("MI 1SC"))
			{
				GPUImageRGBCMYKBrightnessFilter rgbbrightness=new GPUImageRGBCMYKBrightnessFilter(0.0f,0.0f,-10.0f,22.0f,0.0f,0.0f,33.0f);
				filterList.add(rgbbrightness);
					
				GPUImageRGBCMYKSaturationFilter rgbsatu=new GPUImageRGBCMYKSaturationFilter(1.0f,1.24f,1.25f,1.0f,1.0f,1.0f);
				filterList.add(rgbsatu);
					
				GPUImageRGBCMYKHueVer2Filter  rgbhuefilter=new GPUImageRGBCMYKHueVer2Filter(0.0f,0.0f,43.0f,-15.0f,0.0f,0.0f,0.0f);
				filterList.add(rgbhuefilter);
			}
			filter=new GPUImageFilterGroupNewBlend(filterList); 	
		break;
	}
	case L100:
	{
		// Curve, optional colors, then natural saturation with ratio 60 wired to read the
		// optional-colors output.
		List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();

		GPUImageToneCurveVer2Filter curve=new GPUImageToneCurveVer2Filter();
		curve.setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.l100_c3));
		filterList.add(curve);

		GPUImageOptionalColorsFilter  optionfilter  =new GPUImageOptionalColorsFilter(2,1,3,11,-30,0);
		filterList.add(optionfilter);

		GPUImageNaturalSaturationVer4Filter naturelSaturation=new GPUImageNaturalSaturationVer4Filter();
		naturelSaturation.setInputFilter(optionfilter);
		naturelSaturation.setBitmap(EnCryPictureUseAssets.decryptAssetBitmap(mContext,"filter/naturalsaturationtable.png"));
		naturelSaturation.setRatio(60);
		filterList.add(naturelSaturation);

		filter=new GPUImageFilterGroupNewBlend(filterList); 	
		break;
	}
	case A100:
	{
		// Natural saturation with ratio 50, three per-channel stages except on one device model, a
		// curve, then a brightness-keeping colour balance wired to the curve output.
		List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();

		GPUImageNaturalSaturationVer4Filter naturelSaturation=new GPUImageNaturalSaturationVer4Filter();
		naturelSaturation.setBitmap(EnCryPictureUseAssets.decryptAssetBitmap(mContext,"filter/naturalsaturationtable.png"));
		naturelSaturation.setRatio(50);
		filterList.add(naturelSaturation);

		if(!model.contains("MI 1SC"))
		{
	
			GPUImageRGBCMYKBrightnessFilter  rgbcmykBrightnessFilter  =new GPUImageRGBCMYKBrightnessFilter(0.0f,0.0f,-11.0f,0.0f,0.0f,0.0f,21.0f);
			filterList.add(rgbcmykBrightnessFilter);

			GPUImageRGBCMYKSaturationFilter rgbcmykSaturationFilter  =new GPUImageRGBCMYKSaturationFilter(1.0f,1.05f,1.0f,1.0f,1.0f,0.72f);
			filterList.add(rgbcmykSaturationFilter);

			GPUImageRGBCMYKHueVer2Filter rgbcmykHueVer2Filter =new GPUImageRGBCMYKHueVer2Filter(0.0f,0.0f,62.0f,0.0f,0.0f,0.0f,-11.0f);
			filterList.add(rgbcmykHueVer2Filter);

		}

		GPUImageToneCurveVer2Filter curve=new GPUImageToneCurveVer2Filter();
		curve.setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.a100_c1));
		filterList.add(curve);

		// Nine integer settings plus three decrypted balance maps; the same three maps are loaded
		// again in MATUANZHANG, LIUSANGEN_JIAJIA and QIUJIANIING, each time from assets.
		GPUImageColorBalanceKeepBrightnessFilter colorBalanceKeepBrightnessFilter = new  GPUImageColorBalanceKeepBrightnessFilter(0,0,0,3,0,0,11,0,0);
		colorBalanceKeepBrightnessFilter.setInputFilter(curve);
		colorBalanceKeepBrightnessFilter.setColorBalanceMaps(EnCryPictureUseAssets.decryptAssetBitmap(mContext,"filter/cb_mapb0.png"),EnCryPictureUseAssets.decryptAssetBitmap(mContext,"filter/cb_map_1.png"),EnCryPictureUseAssets.decryptAssetBitmap(mContext,"filter/cb_mapb2.png"));
		filterList.add(colorBalanceKeepBrightnessFilter);

		filter=new GPUImageFilterGroupNewBlend(filterList); 	
		break;
	}
	case MATUANZHANG:{
		// Curve files here are decrypted with EncryPictureMethod.decryptRawResource instead of
		// opened directly. The mFilter numbers do not follow list order, which is 1, 2, 4, 3, 6,
		// then 5 when present, 7, 8, 9 and sharpen.
		List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();

		GPUImageToneCurveVer2Filter  mFilter1=new GPUImageToneCurveVer2Filter();
		mFilter1.setFromCurveFileInputStream(EncryPictureMethod.decryptRawResource(mContext, R.raw.matuanzhang_curve8b));
		filterList.add(mFilter1);

		GPUImageToneCurveVer2Filter  mFilter2=new GPUImageToneCurveVer2Filter();
		mFilter2.setFromCurveFileInputStream(EncryPictureMethod.decryptRawResource(mContext, R.raw.matuanzhang_curve5b));
		filterList.add(mFilter2);

		GPUImageToneCurveVer2Filter  mFilter4=new GPUImageToneCurveVer2Filter();
		mFilter4.setFromCurveFileInputStream(EncryPictureMethod.decryptRawResource(mContext, R.raw.matuanzhang_curve6b));
		filterList.add(mFilter4);

		GPUImageFilterNewBlend  mFilter3    =CompositeFilter.createContrastBrightnessFilter(mContext,GPUImageContrastBrightnessVer2Filter.class,  "filter/bmapfix.png",-7);
		filterList.add(mFilter3);

		GPUImageFilterNewBlend  mFilter6    =CompositeFilter.createContrastBrightnessFilter(mContext,GPUImageContrastBrightnessVer2Filter.class,  "filter/cmap301.png",72);
		filterList.add(mFilter6);

		GPUImageSaturationVer3Filter  mFilter7 =new GPUImageSaturationVer3Filter();
		// On the matching model the natural-saturation stage is omitted and plain saturation is
		// 0.1; otherwise natural saturation with ratio 43 reads mFilter6's output and plain
		// saturation drops to 0.05.
		if(model.contains("MI 3"))
		{
			mFilter7.setSaturation(0.1f);
		}
		else 
		{
			GPUImageNaturalSaturationVer3Filter mFilter5= new GPUImageNaturalSaturationVer3Filter();
			mFilter5.setInputFilter(mFilter6);
			mFilter5.setBitmap(EnCryPictureUseAssets.decryptAssetBitmap(mContext,"filter/naturalsaturationtable.png"));
			mFilter5.setRatio(43);
			filterList.add(mFilter5);
			mFilter7.setSaturation(0.05f);
		}
		filterList.add(mFilter7);

		GPUImageColorBalanceKeepBrightnessFilter  mFilter8 =new  GPUImageColorBalanceKeepBrightnessFilter(1,1,9,7,4,-17,10,1,-9);
		// The colour balance names the saturation stage as its input, so it is wired to the last
		// saturation step in either branch.
		mFilter8.setInputFilter(mFilter7);
		mFilter8.setColorBalanceMaps(EnCryPictureUseAssets.decryptAssetBitmap(mContext,"filter/cb_mapb0.png"),EnCryPictureUseAssets.decryptAssetBitmap(mContext,"filter/cb_map_1.png"),EnCryPictureUseAssets.decryptAssetBitmap(mContext,"filter/cb_mapb2.png"));
		filterList.add(mFilter8);

		GPUImageFilterNewBlend    mFilter9  =  CompositeFilter.createTwoInputFilterFromAsset(mContext, GPUImageMultiplyBlendFilter.class, "filter/matuanzhang1.png");
		filterList.add(mFilter9);

		GPUImageSharpenFilter  sharpen = new GPUImageSharpenFilter();
		sharpen.setSharpness(0.25f);
		filterList.add(sharpen);

		filter=new GPUImageFilterGroupNewBlend(filterList); 	

		break;
	}
	case LIUSANGEN_JIAJIA:{
		// A curve, a colour balance wired to it, and six optional-colors stages that one device
		// model skips, leaving only the first two stages there.
		List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();

		GPUImageToneCurveVer2Filter tonecurve1=new GPUImageToneCurveVer2Filter();
		tonecurve1.setFromCurveFileInputStream(EncryPictureMethod.decryptRawResource(mContext,R.raw.jiajia_curvesb));
		filterList.add(tonecurve1);

		GPUImageColorBalanceKeepBrightnessFilter  cb_mapb1=
				new  GPUImageColorBalanceKeepBrightnessFilter(0,0,4,0,0,0,-5,0,0);
		cb_mapb1.setInputFilter(tonecurve1);
		cb_mapb1.setColorBalanceMaps(EnCryPictureUseAssets.decryptAssetBitmap(mContext,"filter/cb_mapb0.png"),EnCryPictureUseAssets.decryptAssetBitmap(mContext,"filter/cb_map_1.png"),EnCryPictureUseAssets.decryptAssetBitmap(mContext,"filter/cb_mapb2.png"));
		filterList.add(cb_mapb1);
		if(!model.contains("MI 3"))
		{
			GPUImageOptionalColorsFilter   optionfilter1=new GPUImageOptionalColorsFilter(	1,1,	-100,	-2,	-5,	-20	);
			filterList.add(optionfilter1);

			GPUImageOptionalColorsFilter  optionfilter2=new GPUImageOptionalColorsFilter(	2,1,	-10,	0,	0,	-35	);
			filterList.add(optionfilter2);

			GPUImageOptionalColorsFilter  optionfilter3=new GPUImageOptionalColorsFilter(	3,1,	100,	-100,	-100	,15	);
			filterList.add(optionfilter3);

			GPUImageOptionalColorsFilter  optionfilter4=new GPUImageOptionalColorsFilter(	4,1,	10,	0,	0	,0	);
			filterList.add(optionfilter4);

			GPUImageOptionalColorsFilter  optionfilter5=new GPUImageOptionalColorsFilter(	8,1,	0,	0,	3	,-8	);
			filterList.add(optionfilter5);

			GPUImageOptionalColorsFilter  optionfilter6=new GPUImageOptionalColorsFilter(	9,1,		-4,	-2,	0	,0	);
			filterList.add(optionfilter6);
		}
		filter=new GPUImageFilterGroupNewBlend(filterList); 
		break;
	}
	case QIUJIANIING:
	{
		// Curve, a colour balance wired to the curve, then saturation at -0.2.
		List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();

		GPUImageToneCurveVer2Filter curve=new GPUImageToneCurveVer2Filter();
		curve.setFromCurveFileInputStream(EncryPictureMethod.decryptRawResource(mContext,R.raw.qiujianing_curveb));
		filterList.add(curve);

		GPUImageColorBalanceKeepBrightnessFilter f=new GPUImageColorBalanceKeepBrightnessFilter(0,0,0,5,10,5,0,0,0);
		f.setInputFilter(curve);
		f.setColorBalanceMaps(EnCryPictureUseAssets.decryptAssetBitmap(mContext,"filter/cb_mapb0.png"),EnCryPictureUseAssets.decryptAssetBitmap(mContext,"filter/cb_map_1.png"),EnCryPictureUseAssets.decryptAssetBitmap(mContext,"filter/cb_mapb2.png"));
		filterList.add(f);
			
		GPUImageSaturationVer3Filter saturation=new GPUImageSaturationVer3Filter();
		saturation.setSaturation(-0.2f);
		filterList.add(saturation);

		filter=new GPUImageFilterGroupNewBlend(filterList); 
		break;
	}
	case KAICHENG:{
		// Three optional-colors stages (skipped on one device model), a per-channel hue stage,
		// then two decrypted tone curves.
		List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();	
		if(!model.contains("MI 3"))
		{
			GPUImageOptionalColorsFilter f1=new GPUImageOptionalColorsFilter(2,1,18,0,-25,0);
			filterList.add(f1);

			GPUImageOptionalColorsFilter f2=new GPUImageOptionalColorsFilter(3,1,66,16,-60,0);
			filterList.add(f2);

			GPUImageOptionalColorsFilter f3=new GPUImageOptionalColorsFilter(5,1,0,0,-34,0);
			filterList.add(f3);
		}
		GPUImageRGBCMYKHueVer2Filter f4=new GPUImageRGBCMYKHueVer2Filter(0,0,0,0,0,0,10);
		filterList.add(f4);
			

		GPUImageToneCurveVer2Filter curve1=new GPUImageToneCurveVer2Filter();
		curve1.setFromCurveFileInputStream(EncryPictureMethod.decryptRawResource(mContext,R.raw.kaicheng_curve1b));
		filterList.add(curve1);

		GPUImageToneCurveVer2Filter f5=new GPUImageToneCurveVer2Filter();
		f5.setFromCurveFileInputStream(EncryPictureMethod.decryptRawResource(mContext,R.raw.kaicheng_curve2b));
		filterList.add(f5);
		
		filter=new GPUImageFilterGroupNewBlend(filterList); 
		break;
	}
	case C001:{		
			// Two curves followed by a screen blend whose texture is picked at random, so two
			// calls with C001 can yield different results.
			List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();	
							
			GPUImageToneCurveAlphaVer2Filter curve1=new GPUImageToneCurveAlphaVer2Filter();
			curve1.setFromCurveFileInputStream(EncryPictureMethod.decryptRawResource(mContext,R.raw.r001c9b));
			curve1.setAlpha(0.5f);
			filterList.add(curve1);
			
			GPUImageToneCurveAlphaVer2Filter curve2=new GPUImageToneCurveAlphaVer2Filter();
			curve2.setFromCurveFileInputStream(EncryPictureMethod.decryptRawResource(mContext,R.raw.r001c10b));
			curve2.setAlpha(1f);
			filterList.add(curve2);
		
			GPUImageScreenBlendVer2Filter screen=new GPUImageScreenBlendVer2Filter();
			// Math.random returns a value in [0, 1), so f is 0 or 1; for example 0.73 times 2 is
			// 1.46, truncated to 1, which selects the second texture. Each texture is decoded from
			// resources at build time.
			int f=(int)(Math.random()*2);
			if(f==0)screen.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.c0011));
			if(f==1)screen.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.c0012));
			filterList.add(screen);
			
			filter=new GPUImageFilterGroupNewBlend(filterList); 
			break;
			
	}	
	case C002:{
			List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();	
				    
			//curve not use face
			GPUImageToneCurveAlphaVer2Filter curve1=new GPUImageToneCurveAlphaVer2Filter();
			curve1.setFromCurveFileInputStream(EncryPictureMethod.decryptRawResource(mContext,R.raw.r303c1b));
			curve1.setAlpha(1.0f);
			filterList.add(curve1);
		
			GPUImageScreenBlendVer2Filter f2=new GPUImageScreenBlendVer2Filter();
			// Times 3 and truncated gives 0, 1 or 2, and all three values are handled, so the
			// screen stage always receives a texture; C003 to C006 use the same three-way pick.
			int randomTexture=(int)(Math.random()*3);
			if(randomTexture==0)f2.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.c0021));
			if(randomTexture==1)f2.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.c0022));
			if(randomTexture==2)f2.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.c0023));
			filterList.add(f2);
						
			filter=new GPUImageFilterGroupNewBlend(filterList); 
			break;
	}
	case C003:{
			List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();	
				 
			//curve not use face
			GPUImageToneCurveAlphaVer2Filter curve1=new GPUImageToneCurveAlphaVer2Filter();
			curve1.setFromCurveFileInputStream(EncryPictureMethod.decryptRawResource(mContext,R.raw.r302c6b));
			curve1.setAlpha(0.5f);
			filterList.add(curve1);
		
			GPUImageScreenBlendVer2Filter f2=new GPUImageScreenBlendVer2Filter();
			int randomTexture=(int)(Math.random()*3);
			if(randomTexture==0)f2.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.c0031));
			if(randomTexture==1)f2.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.c0032));
			if(randomTexture==2)f2.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.c0033));
			filterList.add(f2);
						
			filter=new GPUImageFilterGroupNewBlend(filterList); 	
			break;	
	}
   case C004:{
        List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();	
			    
		//curve not use face
		GPUImageToneCurveAlphaVer2Filter curve1=new GPUImageToneCurveAlphaVer2Filter();
		curve1.setFromCurveFileInputStream(EncryPictureMethod.decryptRawResource(mContext,R.raw.r402c4b));
		curve1.setAlpha(1.0f);
		filterList.add(curve1);
			
		GPUImageScreenBlendVer2Filter f3=new GPUImageScreenBlendVer2Filter();
		int randomTexture=(int)(Math.random()*3);
		if(randomTexture==0)f3.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.c0041));
		if(randomTexture==1)f3.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.c0042));
		if(randomTexture==2)f3.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.c0043));
		filterList.add(f3);	
		filter=new GPUImageFilterGroupNewBlend(filterList); 
		break;
			
   }
	
   case C005:{
		List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();	
		//curve not use face
		GPUImageToneCurveAlphaVer2Filter curve1=new GPUImageToneCurveAlphaVer2Filter();
		curve1.setFromCurveFileInputStream(EncryPictureMethod.decryptRawResource(mContext,R.raw.r501c7b));
		curve1.setAlpha(1.0f);
		filterList.add(curve1);
			
		GPUImageScreenBlendVer2Filter f4=new GPUImageScreenBlendVer2Filter();
		int randomTexture=(int)(Math.random()*3);
		if(randomTexture==0)f4.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.c0051));
		if(randomTexture==1)f4.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.c0052));
		if(randomTexture==2)f4.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.c0053));
		filterList.add(f4);	
		filter=new GPUImageFilterGroupNewBlend(filterList); 
		break;		
	}
	case C006:{
		// Unlike C002 to C005, this applies two full-strength curves before the random screen
		// texture.
		List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();	
				    
		//curve not use face
		GPUImageToneCurveAlphaVer2Filter curve1=new GPUImageToneCurveAlphaVer2Filter();
		curve1.setFromCurveFileInputStream(EncryPictureMethod.decryptRawResource(mContext,R.raw.r201c1b));
		curve1.setAlpha(1.0f);
		filterList.add(curve1);
		GPUImageToneCurveAlphaVer2Filter curve2=new GPUImageToneCurveAlphaVer2Filter();
		curve2.setFromCurveFileInputStream(EncryPictureMethod.decryptRawResource(mContext,R.raw.r201c2b));
		curve2.setAlpha(1.0f);
		filterList.add(curve2);
		
		GPUImageScreenBlendVer2Filter f5=new GPUImageScreenBlendVer2Filter();
		int randomTexture=(int)(Math.random()*3);
		if(randomTexture==0)f5.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.c0061));
		if(randomTexture==1)f5.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.c0062));
		if(randomTexture==2)f5.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.c0063));
		filterList.add(f5);	
		filter=new GPUImageFilterGroupNewBlend(filterList);
		break;			
	}
	case R001:{
		// The beauty base followed by the same two curves as C001 at alphas 0.5 and 1.0, with no
		// random texture.
		List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();	
		addBeautyBase(filterList);
		//R001
		GPUImageToneCurveAlphaVer2Filter curve1=new GPUImageToneCurveAlphaVer2Filter();
		curve1.setFromCurveFileInputStream(EncryPictureMethod.decryptRawResource(mContext,R.raw.r001c9b));
		curve1.setAlpha(0.5f);
		filterList.add(curve1);
			
		GPUImageToneCurveAlphaVer2Filter curve2=new GPUImageToneCurveAlphaVer2Filter();
		curve2.setFromCurveFileInputStream(EncryPictureMethod.decryptRawResource(mContext,R.raw.r001c10b));
		curve2.setAlpha(1.0f);
		filterList.add(curve2);
			
		filter=new GPUImageFilterGroupNewBlend(filterList); 
		break;					
	}
	case R102:{
			
		List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
		addBeautyBase(filterList);
		// Declared as the common base type so either branch's saturation stage can be added with
		// the same call.
		GPUImageFilterNewBlend  saturation=null;
		// On the matching model a plain saturation of -0.27 is used; elsewhere natural saturation
		// -30 with its decrypted lookup table.
		if(model.contains("MI 3"))
		{
			saturation=new GPUImageSaturationVer3Filter(-0.27f);
		}
		else
		{
			saturation =new GPUImageNaturalSaturationVer4Filter(-30);
			((GPUImageNaturalSaturationVer4Filter)saturation).setBitmap(EnCryPictureUseAssets.decryptAssetBitmap(mContext,"filter/naturalsaturationtable.png"));
		}
		
		filterList.add(saturation);
		GPUImageToneCurveAlphaVer2Filter tonecurve=new GPUImageToneCurveAlphaVer2Filter();
		tonecurve.setFromCurveFileInputStream(EncryPictureMethod.decryptRawResource(mContext,R.raw.r102c8b));
		tonecurve.setAlpha(0.5f);
		filterList.add(tonecurve);	
		filter=new GPUImageFilterGroupNewBlend(filterList); 
		break;
	}
	case R302:{
		List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
		// The beauty base plus one curve at alpha 0.5.
		addBeautyBase(filterList);
		GPUImageToneCurveAlphaVer2Filter curve1=new GPUImageToneCurveAlphaVer2Filter();
		curve1.setFromCurveFileInputStream(EncryPictureMethod.decryptRawResource(mContext,R.raw.r302c6b));
		curve1.setAlpha(0.5f);
		filterList.add(curve1);
			
		filter=new GPUImageFilterGroupNewBlend(filterList); 
		break;				
	}
   case R402:{
		List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
		addBeautyBase(filterList);
		GPUImageToneCurveAlphaVer2Filter curve1=new GPUImageToneCurveAlphaVer2Filter();
		curve1.setFromCurveFileInputStream(EncryPictureMethod.decryptRawResource(mContext,R.raw.r402c4b));
		curve1.setAlpha(1.0f);
		filterList.add(curve1);
		
		// The two overlay stages are skipped on one device model; the normal blend with an asset
		// texture is added on every model.
		if(!model.contains("OPPO R7t"))
		{
			GPUImageFilterNewBlend f2=CompositeFilter.createTwoInputFilterFromAsset(mContext, GPUImageOverlayBlendFilter.class, "filter/r402cf2.png");
			filterList.add(f2);
			GPUImageFilterNewBlend f3=CompositeFilter.createTwoInputFilterFromAsset(mContext, GPUImageOverlayBlendFilter.class, "filter/r402cf2c.png");
			filterList.add(f3);
		}
		
		GPUImageFilterNewBlend f4=CompositeFilter.createTwoInputFilterFromAsset(mContext, GPUImageNormalBlendFilter.class, "filter/r402gf1.png");
		filterList.add(f4);		
		filter=new GPUImageFilterGroupNewBlend(filterList); 
		break;				
	}
	case R303:{
		  List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();	
			// The beauty base plus one full-strength curve.
			addBeautyBase(filterList);
			GPUImageToneCurveAlphaVer2Filter curve1=new GPUImageToneCurveAlphaVer2Filter();
			curve1.setFromCurveFileInputStream(EncryPictureMethod.decryptRawResource(mContext,R.raw.r303c1b));
			curve1.setAlpha(1.0f);
			filterList.add(curve1);
				
			filter=new GPUImageFilterGroupNewBlend(filterList); 
			break;	
		}
		}

		// Types with no case above, such as F1977 which only createLegacyFilter handles, leave
		// filter null and get a plain GPUImageFilterNew, so this method never returns null.
		if (filter == null) {
			filter = new GPUImageFilterNew();
		}
		
		return filter;
	}

	/**
	 * 生产精调
	 * 
	 * @param djparam 精调参数
	 * @return 返回多个滤镜
	 */
	public static GPUImageFilterNew createFineTuneFilter(FineTuningParam djparam) {
		List<GPUImageFilterNewBlend> filterList = new LinkedList<GPUImageFilterNewBlend>();
		GPUImageInsFineTuneFilter djfilter = new GPUImageInsFineTuneFilter();
		if (djparam.brightnessEnabled) {
			djfilter.setBrightness(djparam.getBrightness());
		}
		if (djparam.contrastEnabled) {
			djfilter.setContrast(djparam.getContrast());
		}
		
		if (djparam.saturationEnabled) {
			djfilter.setSaturation(djparam.getSaturation());
		}
		if (djparam.colorTempEnabled) {
			djfilter.setTemperature(djparam.getColorTemp());
		}
	
		if (djparam.fadeEnabled) {
			djfilter.setFade(djparam.getFade());
		}
		if (djparam.vignetteEnabled) {
			djfilter.setVignette(djparam.getVignette());
		}
		if (djparam.colorShadowEnabled) {
			// Shadow tint intensity and colour are set together under one flag, and the same holds
			// for highlights below.
			djfilter.setTintShadowsIntensity(djparam.getColorShadow());
			djfilter.setTintShadowsColor(djparam.getColorShadowRgb());
		}
		if (djparam.colorHighlightEnabled) {
			djfilter.setTintHighlightsIntensity(djparam.getColorHighlight());
			djfilter.setTintHighlightsColor(djparam.getColorHighlightRgb());
		}
		// Added only after all enabled settings are applied, and always before the optional stages
		// that follow.
		filterList.add(djfilter);
		if (djparam.highlightEnabled) {
			GPUImageHighlightFilter hilightfilter = new GPUImageHighlightFilter(
					djparam.getHighlight());
			filterList.add(hilightfilter);
		}
		if (djparam.shadowEnabled) {
			GPUImageShadowFilter shadowfilter = new GPUImageShadowFilter(
					djparam.getShadow());
			filterList.add(shadowfilter);
		}
		if (djparam.sharpenEnabled) {
			GPUImageSharpenFilter sharpenfilter = new GPUImageSharpenFilter(
					djparam.getSharpen());
			filterList.add(sharpenfilter);
		}
		if (djparam.darkCornerEnabled) {
			GPUImageVignetteFilter f = new GPUImageVignetteFilter();
			// The vignette start is fixed at 0.3; only its end comes from the parameter.
			f.setVignetteStart(0.3f);
			f.setVignetteEnd(djparam.getDarkCorner());
			filterList.add(f);
		}
		if (djparam.exposureEnabled) {
			GPUImageExposureFilter f = new GPUImageExposureFilter(
					djparam.getExposure());
			filterList.add(f);
		}
		if (djparam.rotate3dHorizontalEnabled) {
			PointF[] points1 = new PointF[4];
			// With value v at 1 or more the corners are (0,0), (v,1-v), (v,v), (0,1): v = 1 gives
			// the unit square and v = 1.2 gives (1.2,-0.2) and (1.2,1.2), widening the right edge.
			// Below 1, v = 0.8 gives (-0.2,-0.2) and (-0.2,1.2), widening the left edge; both
			// branches meet at the unit square when v is 1.
			if(djparam.getRotate3dHorizontal() >=1) {
				points1[0] = new PointF(0,0);
				points1[1] = new PointF(djparam.getRotate3dHorizontal(),1-djparam.getRotate3dHorizontal());
				points1[2] = new PointF(djparam.getRotate3dHorizontal(),djparam.getRotate3dHorizontal());
				points1[3] = new PointF(0,1);
			}else{
				points1[0] = new PointF(djparam.getRotate3dHorizontal()-1,djparam.getRotate3dHorizontal()-1);
				points1[1] = new PointF(1,0);
				points1[2] = new PointF(1,1);
				points1[3] = new PointF(djparam.getRotate3dHorizontal()-1,2-djparam.getRotate3dHorizontal());
			}
			GPUImagePerspectiveTransVer3Filter f = new GPUImagePerspectiveTransVer3Filter(
					points1);
			filterList.add(f);
		}
		if (djparam.rotate3dVerticalEnabled) {
			PointF[] points2 = new PointF[4];
			// Same corner formulas as the horizontal case, with 1 again giving the unit square.
			if(djparam.getRotate3dVertical() >=1) {
				points2[0] = new PointF(0,0);
				points2[1] = new PointF(djparam.getRotate3dVertical(),1-djparam.getRotate3dVertical());
				points2[2] = new PointF(djparam.getRotate3dVertical(),djparam.getRotate3dVertical());
				points2[3] = new PointF(0,1);
			}else{
				points2[0] = new PointF(djparam.getRotate3dVertical()-1,djparam.getRotate3dVertical()-1);
				points2[1] = new PointF(1,0);
				points2[2] = new PointF(1,1);
				points2[3] = new PointF(djparam.getRotate3dVertical()-1,2-djparam.getRotate3dVertical());
			}
			// rotate before and after so the same transform works on the other axis
			GPUImageRotateFilter pre = new GPUImageRotateFilter(1);
			filterList.add(pre);
			GPUImagePerspectiveTransVer3Filter f1 = new GPUImagePerspectiveTransVer3Filter(
					points2);
			filterList.add(f1);
			// The second rotation uses argument 0 where the first used 1, closing the pair around
			// the perspective stage.
			GPUImageRotateFilter post = new GPUImageRotateFilter(0);
			filterList.add(post);
		}
		if (djparam.rotateEnabled) {
			// Size comes from the static mWidth and mHeight, so this stage depends on loadBitmap
			// having run.
			GPUImage2DRotateFilter f = new GPUImage2DRotateFilter(
					djparam.getRotate(),mWidth,mHeight);
			filterList.add(f);
		}
		return new GPUImageFilterGroupNewBlend(filterList);
	}

	/**
	 * 生产legacy版所包含滤镜
	 * 
	 * @param type
	 *            滤镜类型
	 * @return 返回一个滤镜
	 */
	public static GPUImageFilterOld createLegacyFilter(FilterType type) {
		GPUImageFilterOld filter = null;
		switch (type) {
		case F1977:// 1977
			{
				List<GPUImageFilterOld> filterList = new LinkedList<GPUImageFilterOld>();
				filterList.add(new GPUImage1977Filter());
				filter = new GPUImageFilterGroupOld(filterList);
			}
			break;
		case AMARO:// amaro
		{
			List<GPUImageFilterOld> filterList = new LinkedList<GPUImageFilterOld>();
			filterList.add(new GPUImageAmaroFilter());
			filter = new GPUImageFilterGroupOld(filterList);
			break;
	    }
		case HUDSON:// hudson
		{
			List<GPUImageFilterOld> filterList = new LinkedList<GPUImageFilterOld>();
			filterList.add(new GPUImageHudsonFilter());
			filterList.add(new GPUImageSharpenFilterOld(0.4f));
			filter = new GPUImageFilterGroupOld(filterList);
			break;
	    }
		case WALDEN:// walden
		{
			List<GPUImageFilterOld> filterList = new LinkedList<GPUImageFilterOld>();
			filterList.add(new GPUImageWaldenFilter());
			filterList.add(new GPUImageSharpenFilterOld(0.4f));
			filter = new GPUImageFilterGroupOld(filterList);
			break;
	    }
		case TOASTOR:// toastor

		{
			List<GPUImageFilterOld> filterList = new LinkedList<GPUImageFilterOld>();
			// Toastor runs as two consecutive passes before the sharpen; EARLYBIRD below has the
			// same two-pass shape.
			GPUImageToastorFilter toastorfilter1 = new GPUImageToastorFilter();
			GPUImageToastorFilter2 toastorfilter2 = new GPUImageToastorFilter2();
			GPUImageSharpenFilterOld sharpenfilter = new GPUImageSharpenFilterOld(
					0.4f);
			filterList.add(toastorfilter1);
			filterList.add(toastorfilter2);
			filterList.add(sharpenfilter);
			filter = new GPUImageFilterGroupOld(filterList);
			break;
	    }
		case NASHVILLE: // nashville
		{
			List<GPUImageFilterOld> filterList = new LinkedList<GPUImageFilterOld>();
			filterList.add(new GPUImageNashvilleFilter());
			filter = new GPUImageFilterGroupOld(filterList);
			break;
	    }
		case EARLYBIRD: // earlybird

		{
			List<GPUImageFilterOld> filterList = new LinkedList<GPUImageFilterOld>();
			GPUImageEarlyBirdFilter earlybirdfilter1 = new GPUImageEarlyBirdFilter();
			GPUImageEarlyBirdFilter2 earlybirdfilter2 = new GPUImageEarlyBirdFilter2();
			GPUImageSharpenFilterOld sharpenfilter = new GPUImageSharpenFilterOld(
					0.4f);
			filterList.add(earlybirdfilter1);
			filterList.add(earlybirdfilter2);
			filterList.add(sharpenfilter);
			filter = new GPUImageFilterGroupOld(filterList);
			break;
	    }

		default:
			break;
	}

	if (filter == null) {
		filter = new GPUImageFilterOld();
	}
	return filter;
}


    /**
     * Allocates an ARGB_8888 output the size of inputBitmap, makes sure the bitmap handed on is
     * also ARGB_8888, and lets GPUImageNativeLibrary.faceFilter write into the output with the
     * given mode. inputBitmap must have been set by loadBitmap or setInputBitmap first.
     */
    private  Bitmap  applyFaceFilter( int mode) {
		outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		// A bitmap of any other config, or one whose getConfig returns null, is copied into a
		// mutable ARGB_8888 bitmap, so the native call always gets the same config as the output;
		// an ARGB_8888 input is passed as is, without a copy.
		if (inputBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
			bitmap = inputBitmap.copy(Bitmap.Config.ARGB_8888, true);
		} else {
			bitmap = inputBitmap;
		}
		GPUImageNativeLibrary.faceFilter(bitmap, outputBitmap, mode);
        return outputBitmap;
	}


}
