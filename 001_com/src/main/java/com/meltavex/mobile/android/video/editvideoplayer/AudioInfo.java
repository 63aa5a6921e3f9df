/*
 * Tracks an audio playback window in milliseconds along with its matching byte offsets, a current
 * position, and the clock time of the last reset. setRange fixes the window and moves the position
 * to its start. reset moves the position back there and restarts the clock.
 */
package com.meltavex.mobile.android.video.editvideoplayer;

import java.math.BigDecimal;

public class AudioInfo {
	public long currentPos = 0;
	public long resetTime = 0;
	public boolean enabled = true;

	public long audioBeginBytes = 0;
	private long audioEndBytes = 0;
	public long beginTime = 0;
	public long endTime = 0;
	public int minBufSize;
	
	private static double roundDown(double f) {
		double r = 0.0;
		r = f - f % 100;
		return r;
		
	}
	
	private static long durationToBytes(double t) {
	    return new BigDecimal(t)
	            .multiply(new BigDecimal(44100))
	            .multiply(new BigDecimal(4))
	            .divide(new BigDecimal(1000)).longValue();
	}
	
	public final boolean isPastEnd() {
		return currentPos >endTime;
	}
	
	public final long remainingTime() {
		return currentPos - beginTime - (System.currentTimeMillis() - resetTime);
	}
	
	public final void setRange(double begin, double end) {
		// Begin is rounded toward zero to a multiple of 100 before conversion, but end is not. For
		// example, begin 1234.5 becomes 1200, which gives 1200*44100*4/1000 = 211680 bytes.
		begin = roundDown(begin);
		audioBeginBytes = durationToBytes(begin);
		audioEndBytes = durationToBytes(end);
		beginTime = (long)begin;
		endTime = (long)end;
        currentPos = beginTime;
	}
	
	public final void reset() {
		currentPos = beginTime;
		resetTime = System.currentTimeMillis();
	}
}
