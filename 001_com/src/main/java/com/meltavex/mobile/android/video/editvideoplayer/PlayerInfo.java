/*
 * Maps a millisecond range to frame ids by dividing by frameDuration, which must be set to a
 * non-zero value first. Frames are timed against the wall clock since the last reset or
 * setCurrentFrame. timeUntilFrame gives the milliseconds left to wait, and is negative when that
 * frame is late.
 */
package com.meltavex.mobile.android.video.editvideoplayer;

public class PlayerInfo {
    public int firstFrameId = 0;
    public int lastFrameId = 0;
    private int currentFrameId = 0;
    private long resetTime = 0;
    public long frameDuration = 0;
    
    public final void setFrameRange(double beginMsec, double endMsec) {
    	firstFrameId = (int) (beginMsec / frameDuration);
    	lastFrameId = (int) (endMsec / frameDuration);
    }
    
    public final void reset() {
    	currentFrameId = firstFrameId;
    	resetTime = System.currentTimeMillis();
    }
    
    public final void setCurrentFrame(int frame) {
    	currentFrameId = frame;
    	resetTime = System.currentTimeMillis();
    }
    
    public final int timeUntilFrame(int frame) {
    	return (int) ((frame - currentFrameId) * frameDuration - (System.currentTimeMillis() - resetTime));
    }
}
