/*
 * Static factories that build ready-to-use blend filters. Each one instantiates the caller's
 * filter subclass through Class.newInstance, so that class needs an accessible no-argument
 * constructor. It then feeds the filter one or more mask bitmaps and, for some filters, an alpha,
 * opacity or contrast value. Bitmaps come either from asset paths through
 * EnCryPictureUseAssets.decryptAssetBitmap or from resource ids through
 * BitmapFactory.decodeResource. Any Exception thrown during creation or setup is printed and
 * turned into a null return, so callers must check the result. Only the multi-input, normal-blend
 * and two-input factories also catch OutOfMemoryError; in the others it propagates to the caller.
 */
package com.meltavex.filter.gpuimage.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meltavex.filter.gpuimage.EnCryPictureUseAssets;
import com.meltavex.filter.gpuimage.GPUImageBitmapAlphaFilter;
import com.meltavex.filter.gpuimage.GPUImageContrastBrightnessVer2Filter;
import com.meltavex.filter.gpuimage.GPUImageDivideBlendFilter;
import com.meltavex.filter.gpuimage.GPUImageExclusionBlendFilter;
import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;
import com.meltavex.filter.gpuimage.GPUImageFiveInputFilter;
import com.meltavex.filter.gpuimage.GPUImageFourInputFilter;
import com.meltavex.filter.gpuimage.GPUImageGradientMapAlphaFilter;
import com.meltavex.filter.gpuimage.GPUImageHueBlendFilter;
import com.meltavex.filter.gpuimage.GPUImageLighterColorBlendFilter;
import com.meltavex.filter.gpuimage.GPUImageNormalBlendFilter;
import com.meltavex.filter.gpuimage.GPUImageSixInputFilter;
import com.meltavex.filter.gpuimage.GPUImageSoftLightAlphaBlendFilter;
import com.meltavex.filter.gpuimage.GPUImageThreeInputFilter;
import com.meltavex.filter.gpuimage.GPUImageTwoInputFilter;

public class CompositeFilter {
	
	
	/**
	 * create sixth Input Filter Mask From Asset file
	 */
	public static GPUImageFilterNewBlend createSixInputFilter(Context pContext, Class<? extends GPUImageSixInputFilter> classs, String maskFile1,String maskFile2,String maskFile3,String maskFile4,String maskFile5){
		
		GPUImageSixInputFilter filter = null;
		
		try {
			// A missing or inaccessible no-argument constructor, or an exception thrown by the
			// constructor itself, lands in the Exception handler below and yields null.
			filter = classs.newInstance();
			
			Bitmap decryptBitmap1 = EnCryPictureUseAssets.decryptAssetBitmap(pContext, maskFile1);
			Bitmap decryptBitmap2 = EnCryPictureUseAssets.decryptAssetBitmap(pContext, maskFile2);
			Bitmap decryptBitmap3 = EnCryPictureUseAssets.decryptAssetBitmap(pContext, maskFile3);
			Bitmap decryptBitmap4 = EnCryPictureUseAssets.decryptAssetBitmap(pContext, maskFile4);
			Bitmap decryptBitmap5 = EnCryPictureUseAssets.decryptAssetBitmap(pContext, maskFile5);
			
			// The five decoded masks go to loadBitmaps in argument order, maskFile1 first. All
			// five are decoded before the filter receives any of them, so a decode that throws on
			// a later file discards the new instance instead of returning it partly loaded.
			filter.loadBitmaps(decryptBitmap1, decryptBitmap2, decryptBitmap3, decryptBitmap4, decryptBitmap5);
			
		} catch (Exception e) {
			e.printStackTrace();
			
			return null;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			// System.gc only suggests a collection; the method returns null whether or not memory
			// is actually freed.
			System.gc();
			return null;
		}
		
		return filter;
	}
	
	
	
	/**
	 * create fifth Input Filter Mask From Asset file
	 */
	public static GPUImageFilterNewBlend createFiveInputFilter(Context pContext, Class<? extends GPUImageFiveInputFilter> classs, String maskFile1,String maskFile2,String maskFile3,String maskFile4){
		
		GPUImageFiveInputFilter filter = null;
		
		try {
			// Same pattern as the six-input factory, with one mask fewer: four masks, decoded in
			// order and handed to loadBitmaps together.
			filter = classs.newInstance();
			
			Bitmap decryptBitmap1 = EnCryPictureUseAssets.decryptAssetBitmap(pContext, maskFile1);
			Bitmap decryptBitmap2 = EnCryPictureUseAssets.decryptAssetBitmap(pContext, maskFile2);
			Bitmap decryptBitmap3 = EnCryPictureUseAssets.decryptAssetBitmap(pContext, maskFile3);
			Bitmap decryptBitmap4 = EnCryPictureUseAssets.decryptAssetBitmap(pContext, maskFile4);
			
			filter.loadBitmaps(decryptBitmap1, decryptBitmap2, decryptBitmap3, decryptBitmap4);
			
		} catch (Exception e) {
			e.printStackTrace();
			
			return null;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
			return null;
		}
		
		return filter;
	}
	
	
	
	
	/**
	 * create fourth Input Filter Mask From Asset file
	 */
	public static GPUImageFilterNewBlend createFourInputFilter(Context pContext, Class<? extends GPUImageFourInputFilter> classs, String maskFile1,String maskFile2,String maskFile3){
		
		GPUImageFourInputFilter filter = null;
		
		try {
			// Three masks for the four-input variant, again all decoded before loadBitmaps is
			// called.
			filter = classs.newInstance();
			
			Bitmap decryptBitmap1 = EnCryPictureUseAssets.decryptAssetBitmap(pContext, maskFile1);
			Bitmap decryptBitmap2 = EnCryPictureUseAssets.decryptAssetBitmap(pContext, maskFile2);
			Bitmap decryptBitmap3 = EnCryPictureUseAssets.decryptAssetBitmap(pContext, maskFile3);
			
			filter.loadBitmaps(decryptBitmap1, decryptBitmap2, decryptBitmap3);
			
		} catch (Exception e) {
			e.printStackTrace();
			
			return null;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
			return null;
		}
		
		return filter;
	}
	
	/**
	 * create third Input Filter Mask From Asset file
	 */
	public static GPUImageFilterNewBlend createThreeInputFilter(Context pContext, Class<? extends GPUImageThreeInputFilter> classs, String maskFile1,String maskFile2){
		
		GPUImageThreeInputFilter filter = null;
		
		try {
			filter = classs.newInstance();
			
			Bitmap decryptBitmap = EnCryPictureUseAssets.decryptAssetBitmap(pContext, maskFile1);
			Bitmap decryptBitmap2 = EnCryPictureUseAssets.decryptAssetBitmap(pContext, maskFile2);
			
			// The three-input class takes its two masks through setBitmaps instead of loadBitmaps,
			// still in argument order.
			filter.setBitmaps(decryptBitmap, decryptBitmap2);
			
		} catch (Exception e) {
			e.printStackTrace();
			
			return null;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
			return null;
		}
		
		return filter;
	}
	
	
	/**
	 * create contrastAndBrightness Filter From Asset file
	 * 		only contrast needed
	 */
	public static GPUImageFilterNewBlend createContrastBrightnessFilter(Context pContext, Class<? extends GPUImageContrastBrightnessVer2Filter> classs, String maskFile, int contrast){
		
		GPUImageContrastBrightnessVer2Filter filter = null;
		
		try {
			filter = classs.newInstance();
			
			// Only the contrast is applied. Brightness is never set here, so it keeps whatever
			// value the filter class starts with.
			filter.setContrast(contrast);
			filter.setBitmap(EnCryPictureUseAssets.decryptAssetBitmap(pContext, maskFile));
			
		} catch (Exception e) {
			e.printStackTrace();
			
			return null;
		}
		
		return filter;
	}
	
	
	
	
	
	/**
	 * create GradientMap Filter From Asset file, always with alpha 0.5
	 */
	public static GPUImageFilterNewBlend createGradientMapFilterFromAsset(Context pContext, Class<? extends GPUImageGradientMapAlphaFilter> classs,  String maskFile, float alpha){
		
		GPUImageGradientMapAlphaFilter filter = null;
		
		try {
			filter = classs.newInstance();
			
			// The mask is decoded before any setter runs, so a decode that throws leaves the
			// instance unconfigured, and it is dropped.
			Bitmap decryptBitmap = EnCryPictureUseAssets.decryptAssetBitmap(pContext, maskFile);
			
			// 设置alpha
			filter.setAlpha(0.5f);
			filter.setBitmap(decryptBitmap);
			
		} catch (Exception e) {
			e.printStackTrace();
			
			return null;
		}
		
		return filter;
	}
	
	/**
	 * create softlight Filter From Resource, always with alpha 1.0
	 */
	public static GPUImageFilterNewBlend createSoftLightFilterFromResource(Context pContext, Class<? extends GPUImageSoftLightAlphaBlendFilter> classs, int soft_light_file, float alpha){
		
		GPUImageSoftLightAlphaBlendFilter filter = null;
		
		try {
			filter = classs.newInstance();
			// 设置alpha
			filter.setAlpha(1.0f);
			// Here soft_light_file is a resource id decoded with BitmapFactory.decodeResource,
			// whereas createSoftLightFilter takes an asset path.
			filter.setBitmap(BitmapFactory.decodeResource(pContext.getResources(), soft_light_file));
			
		} catch (Exception e) {
			e.printStackTrace();
			
			return null;
		}
		
		return filter;
	}
	
	/**
	 * create softlight Filter From Asset file
	 */
	public static GPUImageFilterNewBlend createSoftLightFilter(Context pContext, Class<? extends GPUImageSoftLightAlphaBlendFilter> classs, String soft_light_file, float alpha){
		
		GPUImageSoftLightAlphaBlendFilter filter = null;
		
		try {
			filter = classs.newInstance();
			// 设置alpha
			filter.setAlpha(alpha);
			filter.setBitmap(EnCryPictureUseAssets.decryptAssetBitmap(pContext, soft_light_file));
			
		} catch (Exception e) {
			e.printStackTrace();
			
			return null;
		}
		
		return filter;
	}
	
	
	/**
	 * create gradientMap Filter From Resource
	 */
	public static GPUImageFilterNewBlend createGradientMapFilter(Context pContext, Class<? extends GPUImageGradientMapAlphaFilter> classs,int gradientmapFile, float alpha){
		
		GPUImageGradientMapAlphaFilter filter = null;
		try {
			filter = classs.newInstance();
			
			// 设置alpha
			filter.setAlpha(alpha);
			// gradientmapFile is a resource id, so the map is read from app resources rather than
			// assets.
			filter.setBitmap(BitmapFactory.decodeResource(pContext.getResources(), gradientmapFile));
			
		} catch (Exception e) {
			e.printStackTrace();
			
			return null;
		}
		
		return filter;
		
	}
	
	
	/**
	 * create normalBlend Filter From Resource
	 */
	public static GPUImageFilterNewBlend createNormalBlendFilter(Context pContext, Class<? extends GPUImageNormalBlendFilter> classs,int resizeMatrixFile){
		
		GPUImageNormalBlendFilter filter = null;
		
		try {
			filter = classs.newInstance();
			// Only a bitmap is attached; no alpha or opacity is set, so blending uses the filter
			// class's own starting values.
			filter.setBitmap(BitmapFactory.decodeResource(pContext.getResources(), resizeMatrixFile));
			
		} catch (Exception e) {
			e.printStackTrace();
			
			return null;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
			return null;
		}
		
		return filter;
		
	}
	
	
	/**
	 * create two Input Filter Mask From resource file
	 */
	public static GPUImageFilterNewBlend createTwoInputFilterFromResource(Context pContext, Class<? extends GPUImageTwoInputFilter> classs,int twoInputMaskFile){
		
		GPUImageTwoInputFilter filter = null;
		
		try {
			filter = classs.newInstance();
			
			// Resource-id counterpart of createTwoInputFilterFromAsset: one mask is attached
			// through setBitmap, and OutOfMemoryError is handled the same way.
			Bitmap decryptBitmap = BitmapFactory.decodeResource(pContext.getResources(), twoInputMaskFile);
			
			filter.setBitmap(decryptBitmap);
			
		} catch (Exception e) {
			e.printStackTrace();
			
			return null;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
			return null;
		}
		
		return filter;
	}
	
	/**
	 * create two Input Filter Mask From Asset file
	 */
	public static GPUImageFilterNewBlend createTwoInputFilterFromAsset(Context pContext, Class<? extends GPUImageTwoInputFilter> classs, String twoInputMaskFile){
		
		GPUImageTwoInputFilter filter = null;
		
		try {
			filter = classs.newInstance();
			
			// The asset path is resolved through EnCryPictureUseAssets.decryptAssetBitmap instead
			// of the resource table.
			Bitmap decryptBitmap = EnCryPictureUseAssets.decryptAssetBitmap(pContext, twoInputMaskFile);
			
			filter.setBitmap(decryptBitmap);
			
		} catch (Exception e) {
			e.printStackTrace();
			
			return null;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
			return null;
		}
		
		return filter;
	}
	
	
	/**
	 * create lighterColorBlend composite Filter From Resource
	 */
	private static GPUImageFilterNewBlend createLighterColorBlendFilter(Context pContext, Class<? extends GPUImageLighterColorBlendFilter> classs, int soft_light_file, float alpha){
		
		GPUImageLighterColorBlendFilter filter = null;
		
		try {
			filter = classs.newInstance();
			// 设置alpha
			filter.setAlpha(alpha);
			filter.setBitmap(BitmapFactory.decodeResource(pContext.getResources(), soft_light_file));
			
		} catch (Exception e) {
			e.printStackTrace();
			
			return null;
		}
		
		return filter;
	}
	
	
	/**
	 * create ExclusionBlend composite Filter From Resource
	 */
	private static GPUImageFilterNewBlend createExclusionBlendFilter(Context pContext, Class<? extends GPUImageExclusionBlendFilter> classs, int blend_file){
		
		// The local is declared with the GPUImageTwoInputFilter base type. The assignment below
		// compiles only because the exclusion class is assignable to that type, and only the base
		// setBitmap is used.
		GPUImageTwoInputFilter filter = null;
		
		try {
			filter = classs.newInstance();
			filter.setBitmap(BitmapFactory.decodeResource(pContext.getResources(), blend_file));
			
		} catch (Exception e) {
			e.printStackTrace();
			
			return null;
		}
		
		return filter;
	}
	
	/**
	 * create hueBlend composite Filter From Asset
	 */
	public static GPUImageFilterNewBlend createHueBlendFilter(Context pContext, Class<? extends GPUImageHueBlendFilter> classs, String blendFile){
		
		GPUImageTwoInputFilter filter = null;
		
		try {
			// Same shape as the exclusion factory, but the single blend image comes from an asset
			// path instead of a resource id.
			filter = classs.newInstance();
			filter.setBitmap(EnCryPictureUseAssets.decryptAssetBitmap(pContext, blendFile));
			
		} catch (Exception e) {
			e.printStackTrace();
			
			return null;
		}
		
		return filter;
	}
	
	
	/**
	 * create divide Blend composite Filter From Resource
	 */
	private static GPUImageFilterNewBlend createDivideBlendFilter(Context pContext, Class<? extends GPUImageDivideBlendFilter> classs, int soft_light_file){
		
		GPUImageDivideBlendFilter filter = null;
		
		try {
			filter = classs.newInstance();
			
			// The divide filter gets only its resource bitmap; no alpha is set.
			filter.setBitmap(BitmapFactory.decodeResource(pContext.getResources(), soft_light_file));
			
		} catch (Exception e) {
			e.printStackTrace();
			
			return null;
		}
		
		return filter;
	}
	
	
	/**
	 * create bitmapAlpha Filter From a Bitmap
	 */
	public static GPUImageFilterNewBlend createBitmapAlphaFilter(Class<? extends GPUImageBitmapAlphaFilter> classs, Bitmap bm, float alpha){
		
		GPUImageBitmapAlphaFilter filter = null;
		
		try {
			// This factory takes an already-decoded Bitmap, so it needs no Context, and bm goes to
			// setBitmap with no decoding step.
			filter = classs.newInstance();
			
			
			// 设置alpha
			filter.setAlpha(alpha);
			filter.setBitmap(bm);
			
		} catch (Exception e) {
			e.printStackTrace();
			
			return null;
		}
		
		return filter;
	}
	
	

	/**
	 * create opacityBlend composite Filter From Resource
	 */
	private static GPUImageFilterNew createOpacityBlendFilter(Context pContext, Class<? extends GPUImageOpacityNormalBlendFilter> classs, int opacityFile, float alpha){
		
		GPUImageOpacityNormalBlendFilter filter = null;
		
		try {
			// This factory returns the wider GPUImageFilterNew type and uses setOpacity instead of
			// setAlpha. The opacity is set before the resource is decoded, so a decode that throws
			// afterwards still yields null.
			filter = classs.newInstance();
			filter.setOpacity(alpha);
			filter.setBitmap(BitmapFactory.decodeResource(pContext.getResources(), opacityFile));
			
		} catch (Exception e) {
			e.printStackTrace();
			
			return null;
		}
		
		return filter;
		
	}
	

}
