/*
 * Builds GPU filter chains for short-video frames and runs a native pixel pass on bitmaps. The
 * static factories collect blend-capable filters into a GPUImageFilterGroupNewBlend. That group is
 * either a pair of Gaussian blur passes, or a per-style chain of tone curve, overlay blend,
 * saturation, sharpening and an optional white border read from app resources. setBlurRadius and
 * adjustFilter then reach into a blur group and change the mixture of its first two passes, so
 * they need a group from a blur factory. The instance side holds a bitmap set by setInputBitmap
 * and hands it, with a fresh output bitmap, to the native face filter.
 */
package com.meltavex.filter.gpuimage.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.filter.gpuimage.GPUImageFilterGroupNewBlend;
import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;
import com.meltavex.filter.gpuimage.GPUImageGaussianBlurVer2Filter;
import com.meltavex.filter.gpuimage.GPUImageGrayscaleFilter;
import com.meltavex.filter.gpuimage.GPUImageNativeLibrary;
import com.meltavex.filter.gpuimage.GPUImageNaturalSaturationFilter;
import com.meltavex.filter.gpuimage.GPUImageNormalBlendFilter;
import com.meltavex.filter.gpuimage.GPUImageSharpenFilter;
import com.meltavex.filter.gpuimage.GPUImageSoftLightAlphaBlendFilter;
import com.meltavex.filter.gpuimage.GPUImageToneCurveVer2Filter;
import com.meltavex.filter.gpuimage.GPUImageWhiteBorderFilter;
import com.meltavex.filter.gpuimage.R;
import com.meltavex.filter.gpuimage.custom.CompositeFilter;

import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

public class ShortVideoFilter {
	
	private static int mWidth = 0;
	private static int mHeight = 0;
	private static boolean isPortrait = false;
	/**
	 * Instance state used by the private methods: setInputBitmap fills inputBitmap, and each
	 * applyFaceFilter call reads it and overwrites bitmap and outputBitmap.
	 */
	private Bitmap inputBitmap, outputBitmap, bitmap;
		
	/**
	 * Returns a pair of blur passes for 480 x 480 frames with radius 16, built from constants
	 * alone, so every call yields the same setup whatever its arguments.
	 */
	public static GPUImageFilterNew createBlurGroup(int mode, int circle_size, int color, float slover) {
		String model = Build.MODEL;
		
		List<GPUImageFilterNewBlend> group = new LinkedList<GPUImageFilterNewBlend>();
		// The two passes differ only in the fifth argument, 0 then 1, and start with a mixture of
		// 0f until setBlurRadius changes it.
		group.add(new GPUImageGaussianBlurVer2Filter(16, 30f, 480, 480, 0, 0f));
		group.add(new GPUImageGaussianBlurVer2Filter(16, 30f, 480, 480, 1, 0f));
		return new GPUImageFilterGroupNewBlend(group);
	}
	
	/**
	 * Two-pass blur group (horizontal then vertical) for width x height frames, blurRadius taps,
	 * starting at the given mixture percent; setBlurRadius and adjustFilter work on it.
	 */
	public static GPUImageFilterNew createFilter(int width, int height, int blurRadius, float percent) {
		List<GPUImageFilterNewBlend> group = new LinkedList<GPUImageFilterNewBlend>();
		// Same argument order as createBlurGroup, but the size, radius and starting mixture come
		// from the caller.
		group.add(new GPUImageGaussianBlurVer2Filter(blurRadius, 30f, width, height, 0, percent));
		group.add(new GPUImageGaussianBlurVer2Filter(blurRadius, 30f, width, height, 1, percent));
		return new GPUImageFilterGroupNewBlend(group);
	}

	/**
	 * Builds the chain for one FilterType; each _VIDEO style adds a tone curve read from a raw
	 * resource, a style-specific step (grayscale, saturation or an overlay blend), sharpening at
	 * 0.4f and then an optional white border, in the order the filters are added to the list.
	 */
	public static GPUImageFilterNew createFilter(FilterType type, boolean portrait, int where, float percent, Context context) {
		String model = Build.MODEL;
		
		GPUImageFilterNew result = null;
		// A null type throws NullPointerException at this switch, and any type without a case
		// leaves result null for the fallback below.
		switch(type) {
			case NORMAL:
				// NORMAL gets a single blend-capable filter with default settings, not a group.
				result = new GPUImageFilterNewBlend();
				break;
			
			case SUNNY_VIDEO: {
				List<GPUImageFilterNewBlend> group = new LinkedList<GPUImageFilterNewBlend>();
				GPUImageToneCurveVer2Filter ccf = new GPUImageToneCurveVer2Filter();
				// Each style reads its own curve resource into the tone curve filter before that
				// filter joins the group.
				InputStream is = context.getResources().openRawResource(R.raw.v_sunny_color_curve);
				ccf.setFromCurveFileInputStream(is);
				group.add(ccf);
				
				GPUImageNaturalSaturationFilter nsf = new GPUImageNaturalSaturationFilter();
				// Only SUNNY_VIDEO adds natural saturation, at 0.66f, between the curve and the
				// sharpening.
				nsf.setSaturation(0.66f);
				group.add(nsf);
				
				GPUImageSharpenFilter ssp = new GPUImageSharpenFilter();
				ssp.setSharpness(0.4f);
				group.add(ssp);
				
				GPUImageWhiteBorderFilter bf;
				// With percent = 0.1f, where = 0 gives a border filter built with (0f, 0.1f),
				// where = 1 gives (0.1f, 0f), and any other value adds no border, leaving three
				// passes.
				if(where == 0) {
					bf = new GPUImageWhiteBorderFilter(0f, percent);
					group.add(bf);
				} else if(where == 1) {
					bf = new GPUImageWhiteBorderFilter(percent, 0f);
					group.add(bf);
				}				
				result = new GPUImageFilterGroupNewBlend(group);	
				break;
			}
			case BLACKWHITE_VIDEO: {
				List<GPUImageFilterNewBlend> group = new LinkedList<GPUImageFilterNewBlend>();
				
				// Grayscale is added first, ahead of the tone curve.
				GPUImageGrayscaleFilter gsf = new GPUImageGrayscaleFilter();
				group.add(gsf);
				
				GPUImageToneCurveVer2Filter ccf = new GPUImageToneCurveVer2Filter();
				InputStream is = context.getResources().openRawResource(R.raw.v_blackwhite_color_curve29);
				ccf.setFromCurveFileInputStream(is);
				group.add(ccf);
	
				GPUImageSharpenFilter ssp = new GPUImageSharpenFilter();
				ssp.setSharpness(0.4f);
				group.add(ssp);
				
				GPUImageWhiteBorderFilter bf;
				if(where == 0) {
					bf = new GPUImageWhiteBorderFilter(0f, percent);
					group.add(bf);
				} else if(where == 1) {
					bf = new GPUImageWhiteBorderFilter(percent, 0f);
					group.add(bf);
				}
				
				result = new GPUImageFilterGroupNewBlend(group);	
				break;
			}
			case SMEAR_VIDEO: {
				List<GPUImageFilterNewBlend> group = new LinkedList<GPUImageFilterNewBlend>();
				
				// SMEAR_VIDEO puts its texture overlay first as a soft-light alpha blend with last
				// argument 1.0f; PAST_VIDEO and LOMO_VIDEO also start with an overlay, but as a
				// normal blend.
				GPUImageFilterNewBlend sbf = CompositeFilter.createSoftLightFilterFromResource(
						context, GPUImageSoftLightAlphaBlendFilter.class, R.drawable.v_smearoverlaymap, 1.0f);
				group.add(sbf);
				
				GPUImageToneCurveVer2Filter ccf = new GPUImageToneCurveVer2Filter();
				InputStream is = context.getResources().openRawResource(R.raw.v_smear_color_curve4);
				ccf.setFromCurveFileInputStream(is);
				group.add(ccf);
	
				GPUImageSharpenFilter ssp = new GPUImageSharpenFilter();
				ssp.setSharpness(0.4f);
				group.add(ssp);
				
				GPUImageWhiteBorderFilter bf;
				if(where == 0) {
					bf = new GPUImageWhiteBorderFilter(0f, percent);
					group.add(bf);
				} else if(where == 1) {
					bf = new GPUImageWhiteBorderFilter(percent, 0f);
					group.add(bf);
				}			
				
				result = new GPUImageFilterGroupNewBlend(group);	
				break;
			}
			case PAST_VIDEO: {
				List<GPUImageFilterNewBlend> group = new LinkedList<GPUImageFilterNewBlend>();
			
				GPUImageFilterNewBlend nbf = CompositeFilter.createNormalBlendFilter(
						context, GPUImageNormalBlendFilter.class, R.drawable.v_pastoverlaymap30);
				group.add(nbf);
				
				GPUImageToneCurveVer2Filter ccf = new GPUImageToneCurveVer2Filter();
				InputStream is = context.getResources().openRawResource(R.raw.v_past_color_curve5);
				ccf.setFromCurveFileInputStream(is);
				group.add(ccf);
	
				GPUImageSharpenFilter ssp = new GPUImageSharpenFilter();
				ssp.setSharpness(0.4f);
				group.add(ssp);
				
				GPUImageWhiteBorderFilter bf;
				if(where == 0) {
					bf = new GPUImageWhiteBorderFilter(0f, percent);
					group.add(bf);
				} else if(where == 1) {
					bf = new GPUImageWhiteBorderFilter(percent, 0f);
					group.add(bf);
				}
				
				result = new GPUImageFilterGroupNewBlend(group);	
				break;
			}

			case LOMO_VIDEO: {
				List<GPUImageFilterNewBlend> group = new LinkedList<GPUImageFilterNewBlend>();
				
				GPUImageFilterNewBlend nbf = CompositeFilter.createNormalBlendFilter(
						context, GPUImageNormalBlendFilter.class, R.drawable.v_lomooverlaymap);
				group.add(nbf);
				
				GPUImageToneCurveVer2Filter ccf = new GPUImageToneCurveVer2Filter();
				InputStream is = context.getResources().openRawResource(R.raw.v_lomo_color_curve14);
				ccf.setFromCurveFileInputStream(is);
				group.add(ccf);
	
				GPUImageSharpenFilter ssp = new GPUImageSharpenFilter();
				ssp.setSharpness(0.4f);
				group.add(ssp);
				
				GPUImageWhiteBorderFilter bf;
				if(where == 0) {
					bf = new GPUImageWhiteBorderFilter(0f, percent);
					group.add(bf);
				} else if(where == 1) {
					bf = new GPUImageWhiteBorderFilter(percent, 0f);
					group.add(bf);
				}
				
				result = new GPUImageFilterGroupNewBlend(group);	
				break;
			}
			case FILM_VIDEO:
				{
					List<GPUImageFilterNewBlend> group = new LinkedList<GPUImageFilterNewBlend>();
					// FILM_VIDEO reverses that order: the tone curve is added before its
					// soft-light overlay.
					GPUImageToneCurveVer2Filter ccf = new GPUImageToneCurveVer2Filter();
					InputStream is = context.getResources().openRawResource(R.raw.v_film_color_curve2);
					ccf.setFromCurveFileInputStream(is);
					group.add(ccf);
					
					GPUImageFilterNewBlend ssp = CompositeFilter.createSoftLightFilterFromResource(context, GPUImageSoftLightAlphaBlendFilter.class, R.drawable.v_filmoverlaymap10, 1f);
					group.add(ssp);
					
					GPUImageSharpenFilter ssp2 = new GPUImageSharpenFilter();
					ssp2.setSharpness(0.4f);
					group.add(ssp2);
					
					GPUImageWhiteBorderFilter bf;
					if(where == 0) {
						bf = new GPUImageWhiteBorderFilter(0f, percent);
						group.add(bf);
					} else if(where == 1) {
						bf = new GPUImageWhiteBorderFilter(percent, 0f);
						group.add(bf);
					}
					
					result = new GPUImageFilterGroupNewBlend(group);	
					break;
				}

		}
		// NORMAL and every _VIDEO case set result, so only types without a case get this plain
		// GPUImageFilterNew, and the method never returns null.
		if(result == null) {
			result = new GPUImageFilterNew();
		}
		return result;
	}
	
	/**
	 * Writes radius into the mixture percent of the group's first two filters and returns the same
	 * object. The filter must be a GPUImageFilterGroupNewBlend whose entries 0 and 1 are
	 * GPUImageGaussianBlurVer2Filter. A SUNNY_VIDEO group from createFilter fails with
	 * ClassCastException at entry 0, and NORMAL fails at the group cast. The radius given at
	 * construction stays unchanged.
	 */
	public static GPUImageFilterNew setBlurRadius(GPUImageFilterNew filter, float radius) {
		List<GPUImageFilterNewBlend> filters = ((GPUImageFilterGroupNewBlend)filter).getFilters();
		// Exactly two entries are touched; any filter after index 1 keeps its own mixture.
		for(int i = 0; i < 2; ++ i){
			GPUImageGaussianBlurVer2Filter item = (GPUImageGaussianBlurVer2Filter)filters.get(i);
			item.setMixturePercent(radius);
		}
		return filter;
	}
	
	/**
	 * Sets the blur strength of a blur group from createBlurGroup, 0 (none) to 1 (full).
	 */
	public static GPUImageFilterNew adjustFilter(GPUImageFilterNew filter, float strength) {
		// Passes strength straight through as the mixture percent with no clamping, so values
		// outside 0 to 1 reach the filters unchanged.
		return setBlurRadius(filter, strength);
	}

	/**
	 * Stores the reference without copying; null is accepted and the result is true in every case,
	 * so it cannot signal a bad bitmap.
	 */
	private boolean setInputBitmap(Bitmap bitmap) {
		inputBitmap = bitmap;
		if(inputBitmap != null) {
			inputBitmap.getWidth();
			inputBitmap.getHeight();
		}
		return true;
	}

	/**
	 * Needs a non-null bitmap from setInputBitmap first, or the next line throws
	 * NullPointerException; each call allocates a new output of the same width and height.
	 */
	private Bitmap applyFaceFilter(int filterMode) {
		outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		// The native call gets ARGB_8888 pixels: another config such as RGB_565 is copied into a
		// mutable ARGB_8888 bitmap, while an ARGB_8888 input is passed as is, so the native code
		// reads the caller's own bitmap.
		bitmap = (inputBitmap.getConfig() != Bitmap.Config.ARGB_8888) ? inputBitmap.copy(Bitmap.Config.ARGB_8888, true) : inputBitmap;
		GPUImageNativeLibrary.faceFilter(bitmap, outputBitmap, filterMode);
		return outputBitmap;
	}
}
