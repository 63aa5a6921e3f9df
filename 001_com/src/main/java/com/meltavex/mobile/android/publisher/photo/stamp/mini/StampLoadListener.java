/*
 * Callback pair for a stamp load: start, then the loaded result as an untyped object.
 */
package com.meltavex.mobile.android.publisher.photo.stamp.mini;

public interface StampLoadListener {
	public void onLoaded(Object stamps);

	public void onLoadStarted();
}
