/*
 * Limits work to a target frame rate: shouldTick returns true, and records the time, only when
 * more than 1000/fps ms have passed since the last true, for example 40 ms at 25 fps.
 */
package com.meltavex.mobile.android.shortvideo.util;

public class FPSController {
	private long lastFrameTime;
	private long lastCheckTime;
	private int interval;
	private int fps;
	
	public FPSController(int fps){
		interval  = 1000 / fps;
	}
	
	private long elapsedMillis(){
		return System.currentTimeMillis() - lastFrameTime;
	}
	
	public final boolean shouldTick(){
		long current = System.currentTimeMillis();
		if(current - lastFrameTime <= interval){
			return false;
		}else{
			lastFrameTime = current;
			return true;
		}
	}
}
