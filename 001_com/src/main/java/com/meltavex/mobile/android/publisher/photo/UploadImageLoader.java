/*
 * Loads bitmaps for ImageViews off the main thread using AsyncTask, with one LruCache shared by
 * every instance. loadImage tries the cache first. On a miss it cancels any task already bound to
 * the view for other params, puts an AsyncDrawable showing the loading bitmap into the view, and
 * starts a BitmapWorkerTask. The worker blocks while paused is true, then calls processBitmap and
 * caches the result. onPostExecute passes the result to onImageLoaded only if the view still shows
 * that task's drawable. By default loadFilteredBitmap and buildCacheKey both return null, so
 * nothing loads and nothing is cached until they are overridden.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.utils.Methods;

import java.lang.ref.WeakReference;

public abstract class UploadImageLoader {
	private Bitmap loadingBitmap;

	private boolean cancelled = false;
	private Resources resources;

	/**
	 * Sizes are counted in kilobytes by sizeOf, so the capacity passed in must be in the same
	 * unit.
	 */
	public static LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			RecyclingUtils.getMemoryCacheSize(0.25f)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			// Rounds down to whole kilobytes, and a result of 0 counts as 1; for example a
			// 1000-byte bitmap gives 1000 / 1024 = 0, which is recorded as 1.
			int bitmapSize = getBitmapSize(bitmap) / 1024;
			Log.v("UploadImageLoader", "bitmapSize=" + bitmapSize);
			return bitmapSize == 0 ? 1 : bitmapSize;
		}

		@Override
		protected void entryRemoved(boolean evicted, String key,
				Bitmap oldValue, Bitmap newValue) {
			int oldSize = getBitmapSize(oldValue);
			Log.v("UploadImageLoader", "oldValue Removed size:" + oldSize);
		}

	};

	public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		// Skips null keys or bitmaps, which LruCache.put would reject, and recycled bitmaps, which
		// cannot be drawn.
		if (memoryCache != null && key != null && bitmap != null && !bitmap.isRecycled()) {
			memoryCache.put(key, bitmap);
		}
	}

	/**
	 * While true, worker tasks wait on pauseLock before loading.
	 */
	public boolean paused = false;
	private final Object pauseLock = new Object();

	/** Loads the bitmap for params on the worker thread; by default the loadFilteredBitmap hook. */
	protected Bitmap processBitmap(ImageView imageView,
			Object... params) {
		return loadFilteredBitmap(params);
	}

	/** Hook for processBitmap when the loader needs no view. */
	protected Bitmap loadFilteredBitmap(Object... params) {
		return null;
	}

	/**
	 * Placeholder drawable that lets an ImageView lead back to the task loading its bitmap; the
	 * weak reference keeps the drawable from holding the task alive.
	 */
	private static class AsyncDrawable extends BitmapDrawable {
		private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

		public AsyncDrawable(Resources res, Bitmap bitmap,
				BitmapWorkerTask bitmapWorkerTask) {
			super(res, bitmap);
			bitmapWorkerTaskReference = new WeakReference<BitmapWorkerTask>(
					bitmapWorkerTask);
		}

		public BitmapWorkerTask getBitmapWorkerTask() {
			return bitmapWorkerTaskReference.get();
		}
	}

	/**
	 * Returns true when the caller should start new work: either no task is bound to the view, or
	 * the bound task had other params and has been cancelled. Array equals compares identity, so
	 * only the same params array object counts as the same work, and a task that has not yet
	 * stored params is always cancelled.
	 */
	public static boolean cancelPotentialWork(Object obj, ImageView imageView) {
		final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

		if (bitmapWorkerTask != null) {
			final Object[] data = bitmapWorkerTask.params;
			if (data == null || !data.equals(obj)) {
				bitmapWorkerTask.cancel(true);
				Methods.logDebug("cancelPotentialWork - cancelled work for "
						+ obj.toString());
			} else {
				return false;
			}
		}
		return true;
	}

	public static int getBitmapSize(Bitmap bitmap) {
		// getByteCount is missing before HONEYCOMB_MR1, so the size is computed from row bytes
		// times height.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
			return bitmap.getRowBytes() * bitmap.getHeight();
		} else {
			return bitmap.getByteCount();
		}
	}

	private class BitmapWorkerTask extends
			AsyncTask<Object, Void, Bitmap> {

		private final WeakReference<ImageView> imageViewReference;
		public Object[] params;

		public BitmapWorkerTask(ImageView imageView) {
			imageViewReference = new WeakReference<ImageView>(imageView);
		}

		/**
		 * Returns the view only while it still shows this task's AsyncDrawable; once the view is
		 * rebound to other work this returns null.
		 */
		private ImageView getAttachedImageView() {
			ImageView imageView = imageViewReference.get();
			BitmapWorkerTask workTask = getBitmapWorkerTask(imageView);

			if (this == workTask) {
				return imageView;
			}

			return null;
		}

		@Override
		protected void onCancelled(Bitmap value) {
			super.onCancelled(value);
			synchronized (pauseLock) {
				pauseLock.notifyAll();
			}
		}

		@Override
		protected Bitmap doInBackground(Object... params) {
			// Stored so that cancelPotentialWork can compare against it.
			this.params = params;
			synchronized (pauseLock) {
				// cancel(true) interrupts this thread, which makes wait throw, and the loop then
				// exits because isCancelled is true.
				while (paused && !isCancelled()) {
					try {
						pauseLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

			// May be null, so processBitmap overrides must cope with a missing view.
			ImageView imageView = getAttachedImageView();

			Bitmap bitmap = null;
			if (!cancelled && !isCancelled()) {
				bitmap = processBitmap(imageView, params);
			}
			// A null bitmap or null key is skipped inside addBitmapToMemoryCache.
			addBitmapToMemoryCache(getMemoryKey(this.params),
					bitmap);
			
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap value) {
			ImageView imageView = getAttachedImageView();

			if (isCancelled() || cancelled) {
				value = null;
				Methods.logDebug("cancel");
			}

			// A null view means the view was recycled for other work, so the bitmap is not shown
			// there.
			if (value != null && imageView != null) {
				onImageLoaded(imageView, value);
			}
		}
	}

	public UploadImageLoader(Bitmap loadingBitmap) {
		resources = RenrenApplication.getContext().getResources();
		this.loadingBitmap = loadingBitmap;
	}

	private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
		if (imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				final AsyncDrawable downloadedDrawable = (AsyncDrawable) drawable;
				return downloadedDrawable.getBitmapWorkerTask();
			}
		}
		return null;
	}

	public void loadImage(ImageView imageView, Object... params) {
		if (params == null) {
			return;
		}

		Bitmap memoryBitmap = getBitmapFromMemoryCache(getMemoryKey(params));
		
		if (memoryBitmap != null) {
			// A cache hit is shown synchronously and starts no task.
			onImageLoaded(imageView, memoryBitmap);
		} else if (cancelPotentialWork(params, imageView)) {

			// Without a loading bitmap there is nothing to carry the task, so nothing is loaded.
			if (loadingBitmap == null) {
				return;
			}

			BitmapWorkerTask bitmapWorkerTask = new BitmapWorkerTask(imageView);
			final AsyncDrawable asyncDrawable = new AsyncDrawable(resources,
					loadingBitmap, bitmapWorkerTask);
			// The drawable is set before execute so that getAttachedImageView and
			// cancelPotentialWork can find this task.
			imageView.setImageDrawable(asyncDrawable);
			bitmapWorkerTask.execute(params);
		}
	}

	public void setLoadingBitmap(Bitmap bitmap) {
		this.loadingBitmap = bitmap;
	}

	/** Shows the loaded bitmap; by default through setImage. */
	protected void onImageLoaded(ImageView imageView, Bitmap bitmap) {
		setImage(imageView, bitmap);
	}

	protected void setImage(ImageView imageView, Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	/** The memory cache key of params; by default buildCacheKey. */
	protected String getMemoryKey(Object... params) {
		return buildCacheKey(params);
	}

	/** Hook for getMemoryKey; null keeps the bitmap out of the cache. */
	protected String buildCacheKey(Object... params) {
		return null;
	}

	/** The bitmap shown while loading, same as setLoadingBitmap. */
	public void setDefaultBitmap(Bitmap bitmap) {
		setLoadingBitmap(bitmap);
	}

	public static Bitmap getBitmapFromMemoryCache(String memoryKey) {
		Bitmap bitmap = null;
      // An empty or null key always misses, and a recycled cached bitmap is treated as a miss.
      if(!TextUtils.isEmpty(memoryKey)){
          bitmap = memoryCache.get(memoryKey);
          if (bitmap != null && !bitmap.isRecycled()) {
              return bitmap;
          }
      }

		return null;
	}
}
