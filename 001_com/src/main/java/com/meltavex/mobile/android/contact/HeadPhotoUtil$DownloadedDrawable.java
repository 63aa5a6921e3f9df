/*
 * A bitmap drawable that shows Variables.defaultHeadPhoto and holds its download task only weakly,
 * so the drawable alone never keeps that task reachable.
 */
package com.meltavex.mobile.android.contact;

import android.graphics.drawable.BitmapDrawable;

import com.meltavex.mobile.android.utils.Variables;

import java.lang.ref.WeakReference;

class HeadPhotoUtil$DownloadedDrawable extends BitmapDrawable {
	private final WeakReference<HeadPhotoUtil$BitmapDownloaderTask> taskRef;

	public HeadPhotoUtil$DownloadedDrawable(HeadPhotoUtil$BitmapDownloaderTask task) {
		super(Variables.defaultHeadPhoto);
		taskRef = new WeakReference<HeadPhotoUtil$BitmapDownloaderTask>(task);
	}

	/**
	 * Returns null once the task has been garbage collected.
	 */
	public final HeadPhotoUtil$BitmapDownloaderTask getTask() {
		return taskRef.get();
	}
}
