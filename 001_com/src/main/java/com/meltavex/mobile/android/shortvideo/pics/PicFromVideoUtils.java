/*
 * Holds one shared set of values for taking pictures from a video: the left and right button
 * positions, picture width and height, the video path and duration. getInstance creates the object
 * lazily, so every caller that goes through it reads and writes the same fields. Getters and
 * setters only copy values; setVideoPath also logs the new path.
 */
package com.meltavex.mobile.android.shortvideo.pics;

import android.util.Log;

public class PicFromVideoUtils {

	/**
	 * Public and static, so code can also read or replace the shared object without going through
	 * getInstance.
	 */
	public static PicFromVideoUtils instance;

	public int leftButtonPosition;
	public int rightButtonPosition;
	public int picWidth;
	public int picHeight;
	public String videoPath;
	public double duration;
	
	/**
	 * Creates the object on the first call only; later calls return that same object, so values
	 * set by one screen are seen by the next.
	 */
	public static PicFromVideoUtils getInstance() {
		if (instance == null) {
			instance = new PicFromVideoUtils();
		}
		return instance;
	}

	public int getLeftButtonPosition() {
		return leftButtonPosition;
	}

	public int getPicHeight() {
		return picHeight;
	}

	public int getPicWidth() {
		return picWidth;
	}

	public int getRightButtonPosition() {
		return rightButtonPosition;
	}

	public double getDuration() {
		return duration;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setLeftButtonPosition(int leftButtonPosition) {
		this.leftButtonPosition = leftButtonPosition;
	}

	public void setPicHeight(int picHeight) {
		this.picHeight = picHeight;
	}

	public void setPicWidth(int picWidth) {
		this.picWidth = picWidth;
	}

	public void setRightButtonPosition(int rightButtonPosition) {
		this.rightButtonPosition = rightButtonPosition;
	}

	public void setDuration(double duration) {
		this.duration = duration;
	}

	public void setVideoPath(String videoPath) {
		// Writes the incoming path to the debug log before storing it, which also records null
		// paths.
		Log.d("ZSM", "setVideoPath videoPath==" + videoPath);
		this.videoPath = videoPath;
	}

}
