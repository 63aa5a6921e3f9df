/*
 * Routes bitmap filtering to one of two GPUImage engines under a lock shared by every instance.
 * The constructor builds both engines from the Context. applyFilter then picks an engine by
 * FilterType, asks RRFilter for a matching filter and returns the filtered bitmap.
 */
package com.meltavex.filter.gpuimage.invoker;

import android.content.Context;
import android.graphics.Bitmap;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.filter.gpuimage.GPUImageOld;
import com.meltavex.filter.gpuimage.RRFilter;

public class GPUImageInvoker {

	private String TAG;

	/**
	 * Static, so all invokers wait on the same monitor; the first constructor call creates it.
	 */
	private static Object lock = null;

	public GPUImageInvoker(Context context) {
		if(lock == null){
			lock = new Object();
		}
		
		new RRFilter(context);
		oldFilter = new GPUImageOld(context);
		newFilter = new GPUImageNew(context);
	}
	
	private GPUImageOld oldFilter;
	
	private GPUImageNew newFilter;
	
	private RRFilter rrFilter;
	
    public final Bitmap applyFilter(Bitmap image, FilterType filterType) {
    	// Holding the lock across setImage, setFilter and getFilteredBitmap keeps another thread
    	// from swapping this invoker's image or filter between those steps.
    	synchronized (lock) {
    		Bitmap result = null;
			switch (filterType) {
			case FACE:
			case HDR:
			case CITYLIGHT:
			case DAWN:
			case FLEETINGTIME:
			case STARLIGHT:
			case HEFE:
			case YEARS:
			case MAYPAIR:
			case MOJITO:
			case MUMU:
			case INKWELL:
			case JUNO:
			case LARK:
			case RISE:
			case SHARPEN:
			case TIMEMACHINE:
			case BLACKWHITESTYLE:
			case XPROII:
			case COOLWARM:
			case MIRROR:
			case P100:
			case L100:
			case A100:			
			case LIUSANGEN_JIAJIA:
			case MATUANZHANG:
			case QIUJIANIING:
			case KAICHENG:
			case R402:
			case R102:			
			case R302:
			case R001:
			case R303:
			case C001:
			case C002:
			case C003:
			case C004:
			case C005:
			case C006:
				// The image is set before RRFilter.createFilter builds a filter for this type and
				// image, with 0 and false as its last two arguments.
				newFilter.setImage(image);
				newFilter.setFilter(RRFilter.createFilter(filterType, image, 0, false)); 
				result = newFilter.getFilteredBitmap();
				break;
			default:
				// Any type not listed above goes to the legacy engine with a filter from
				// createLegacyFilter.
				oldFilter.setFilter(RRFilter.createLegacyFilter(filterType));
				result = oldFilter.filterBitmap(image);
				break;
			}
			return result;
    	}
    }
}
