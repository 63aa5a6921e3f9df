/*
 * Sets a loaded bitmap on the WelcomeAD$3 task's view, and is posted to the application handler.
 */
package com.meltavex.mobile.android.data;

import android.graphics.Bitmap;

class WelcomeAD$3$1 implements Runnable {
	private WelcomeAD$3 parentTask;
	
	private Bitmap bitmap;
	
	WelcomeAD$3$1(WelcomeAD$3 parentTask, Bitmap bitmap) {
		this.parentTask = parentTask;
		this.bitmap = bitmap;
	}
	@Override
	public void run() {
        parentTask.imageView.setImageBitmap(bitmap);
	}
}
