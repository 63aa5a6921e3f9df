/*
 * Gates redraws to a fixed minimum spacing in milliseconds. The constructor turns a frame rate
 * into an interval, and each isTimeForFrame call compares wall-clock time against the last
 * accepted frame.
 */
package com.meltavex.mobile.android.shortvideo.util;

/**
 * 精度是毫秒,主要用来确定一下两次绘制之间的间隔
 * 
 */
public class FPSController {
	private long timestamp;
	/** 毫秒间隔 */
	private int frameIntervalMs;
	private int frameCount;
	/** 上一帧的时间(毫秒) */
	private long lastFrameTime;

	public FPSController(int frameRate) {
		// Integer division: 30 fps gives 33 ms, and a frame rate of 0 throws ArithmeticException.
		frameIntervalMs = 1000 / frameRate;
	}

	private final long elapsedMillis() {
		return System.currentTimeMillis() - lastFrameTime;
	}

	public final boolean isTimeForFrame() {
		long timeMs = System.currentTimeMillis();
		// lastFrameTime starts at 0, so the first call always passes. The test is strict, so at 33
		// ms a frame is accepted only once 34 ms or more have elapsed.
		if (timeMs - lastFrameTime > frameIntervalMs) {
			lastFrameTime = timeMs;
			return true;
		} else
			return false;
	}

}
