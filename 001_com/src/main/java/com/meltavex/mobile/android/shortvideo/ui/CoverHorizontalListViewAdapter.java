package com.meltavex.mobile.android.shortvideo.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.filter.gpuimage.filter.ShortVideoFilter;
import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.shortvideo.pics.LruCache;
import com.meltavex.mobile.android.shortvideo.pics.ThreadPoolManager;
import com.meltavex.mobile.android.shortvideo.pics.ThreadPoolTask;

/**
 * Thumbnails of the recorded frames for the cover picker: ITEM_COUNT frames spread evenly over
 * the video, read from "<index>.jps" in the frame directory, shown through the chosen filter.
 * Decoding runs on the thread pool; bitmaps are kept in the shared memory cache by file path.
 */
public class CoverHorizontalListViewAdapter extends BaseAdapter {

	/** The strip shows eight thumbnails, each one eighth of the width. */
	private static final int ITEM_COUNT = 8;

	private final Context context;
	private final LruCache<String, Bitmap> memoryCache;
	private final ThreadPoolManager threadPool;
	private final int width;
	private final int height;
	private final int defaultPicId;
	private final String frameDirectory;
	private final int frameCount;
	private final boolean backward;
	private final FilterType filterType;
	private final int orientation;
	private final float cropRatio;
	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	public CoverHorizontalListViewAdapter(Context context, LruCache<String, Bitmap> memoryCache,
			ThreadPoolManager threadPool, int width, int height, int defaultPicId, String frameDirectory,
			int frameCount, boolean backward, FilterType filterType, int orientation, float cropRatio) {
		this.context = context;
		this.memoryCache = memoryCache;
		this.threadPool = threadPool;
		this.width = width;
		this.height = height;
		this.defaultPicId = defaultPicId;
		this.frameDirectory = frameDirectory;
		this.frameCount = frameCount;
		this.backward = backward;
		this.filterType = filterType;
		this.orientation = orientation;
		this.cropRatio = cropRatio;
		this.threadPool.start();
	}

	@Override
	public int getCount() {
		return frameCount <= 0 ? 0 : Math.min(ITEM_COUNT, frameCount);
	}

	@Override
	public Object getItem(int position) {
		return framePath(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Frame shown at a position: positions spread evenly from the first frame to the last, in
	 * play order (mirrored when the video plays backward).
	 */
	int frameIndex(int position) {
		int count = getCount();
		int index = count <= 1 ? 0 : position * (frameCount - 1) / (count - 1);
		return backward ? frameCount - 1 - index : index;
	}

	String framePath(int position) {
		return frameDirectory + frameIndex(position) + ".jps";
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView instanceof ImageView) {
			imageView = (ImageView) convertView;
		} else {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(new AbsListView.LayoutParams(width / ITEM_COUNT, height));
		}
		final String path = framePath(position);
		imageView.setTag(path);
		Bitmap cached = memoryCache.get(path);
		if (cached != null) {
			imageView.setImageBitmap(cached);
		} else {
			imageView.setImageResource(defaultPicId);
			threadPool.addTask(new ThumbnailTask(path, imageView));
		}
		return imageView;
	}

	/** Scales a frame down to the thumbnail height, then applies the filter unless it is NORMAL. */
	Bitmap loadThumbnail(String path) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		if (bounds.outHeight <= 0) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = Math.max(1, bounds.outHeight / Math.max(1, height));
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap == null || filterType == null || filterType == FilterType.NORMAL) {
			return bitmap;
		}
		GPUImageNew gpuImage = new GPUImageNew(context);
		gpuImage.setFilter(ShortVideoFilter.createFilter(filterType, false, orientation, cropRatio, context));
		Bitmap filtered = gpuImage.getBitmapWithFilterApplied(bitmap);
		return filtered != null ? filtered : bitmap;
	}

	private class ThumbnailTask extends ThreadPoolTask {
		private final ImageView target;

		ThumbnailTask(String path, ImageView target) {
			super(path);
			this.target = target;
		}

		@Override
		public void run() {
			final Bitmap bitmap = loadThumbnail(url);
			if (bitmap == null) {
				return;
			}
			memoryCache.put(url, bitmap);
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					// The view may have been reused for another frame meanwhile.
					if (url.equals(target.getTag())) {
						target.setImageBitmap(bitmap);
					}
				}
			});
		}
	}
}
