package com.meltavex.filter.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.LinkedList;
import java.util.List;

/**
 * Applies a legacy filter (GPUImageFilterOld or a GPUImageFilterGroupOld chain) to a bitmap by
 * drawing it once into an off-screen surface of the bitmap's size.
 */
public class GPUImageOld {
	private final Context context;
	private GPUImageFilterOld filter;
	private Bitmap currentBitmap;

	public GPUImageOld(final Context context) {
		this.context = context;
		setFilter(null);
	}

	/**
	 * GPUImageRendererOld sizes its framebuffers from a group, so a single filter is wrapped in a
	 * group of one.
	 */
	public final void setFilter(final GPUImageFilterOld filter) {
		GPUImageFilterOld newFilter = filter != null ? filter : new GPUImageFilterOld();
		if (!(newFilter instanceof GPUImageFilterGroupOld)) {
			List<GPUImageFilterOld> filters = new LinkedList<GPUImageFilterOld>();
			filters.add(newFilter);
			newFilter = new GPUImageFilterGroupOld(filters);
		}
		this.filter = newFilter;
	}

	public final void setImage(final Bitmap bitmap) {
		currentBitmap = bitmap;
	}

	/**
	 * The image set last, with the current filter applied.
	 */
	public final Bitmap getBitmapWithFilterApplied() {
		return getBitmapWithFilterApplied(currentBitmap);
	}

	public final Bitmap getBitmapWithFilterApplied(final Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}
		GPUImageRendererOld renderer = new GPUImageRendererOld(filter, context);
		PixelBuffer buffer = new PixelBuffer(bitmap.getWidth(), bitmap.getHeight());
		try {
			buffer.setRenderer(renderer);
			renderer.setImageBitmap(bitmap, false);
			return buffer.getBitmap();
		} finally {
			filter.onDestroy();
			buffer.destroy();
		}
	}

	/**
	 * Same as getBitmapWithFilterApplied(bitmap); the image is also kept as the current one.
	 */
	public final Bitmap filterBitmap(final Bitmap bitmap) {
		setImage(bitmap);
		return getBitmapWithFilterApplied(bitmap);
	}
}
