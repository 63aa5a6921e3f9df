/*
 * Completion handler shared by every load task the adapter starts. For a finished key it first
 * removes the waiting callbacks from the adapter's pending map. A non-null bitmap then goes to the
 * disk cache unless containsKey already reports it, and to the memory cache unless a live copy is
 * there. Only after that are the callbacks called, so a rebind they cause finds the picture in
 * memory.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.graphics.Bitmap;

import com.meltavex.mobile.android.shortvideo.pics.BitmapCallback;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * Called when a picture task is done: caches the bitmap and notifies the waiting callbacks.
 */
class HorizontalListViewAdapter$1 implements BitmapCallback {
	HorizontalListViewAdapter$1(HorizontalListViewAdapter adapter)
	{
		this.adapter = adapter;
	}

	private HorizontalListViewAdapter adapter;

	@Override
	public final void onBitmapReady(String url, Bitmap bitmap) {

		new StringBuilder("task done callback url = ").append(url);
		
		ArrayList<SoftReference<BitmapCallback>> callbacks = null;
		// After removal, a new load of this key starts a fresh task instead of joining this
		// finished one.
		synchronized (adapter.pendingCallbacks) {
			callbacks = adapter.pendingCallbacks.get(url);
			if (callbacks != null) {

				adapter.pendingCallbacks.remove(url);
			}
		}

		// add to disk cache and memory cache,
		if (bitmap != null && adapter.diskCache != null) {
			synchronized (adapter.diskCache) {
				if (!adapter.diskCache.containsKey(url)) {
					new StringBuilder("put bitmap to SD url = ").append(url);
					adapter.diskCache.g(url, bitmap);
				}
			}

			synchronized (adapter.memoryCache) {
				Bitmap bmp = adapter.memoryCache.get(url);
				if (bmp == null || bmp.isRecycled()) {
					new StringBuilder("put bitmap to memory url = ").append(url);
					adapter.memoryCache.put(url, bitmap);
				}

			}
		}
		new StringBuilder("callbacks = ").append(url);
		
		if (callbacks != null) {
			new StringBuilder("start for = ").append(url);
			for (int i = 0; i < callbacks.size(); i++) {
				// Cleared soft references are skipped, and a null bitmap is still passed on.
				BitmapCallback cal = callbacks.get(i).get();
				if (cal != null) {
					new StringBuilder("cal.onReady = ").append(url);
					cal.onBitmapReady(url, bitmap);
				} else {
					new StringBuilder("BitmapCallback null = ").append(url);
				}
			}
			new StringBuilder("end for = ").append(url);
		}
	}
}
