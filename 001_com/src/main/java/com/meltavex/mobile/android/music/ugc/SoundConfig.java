/*
 * Shared recording format: 16000 Hz (changeable at runtime), one channel, 16-bit samples.
 */
package com.meltavex.mobile.android.music.ugc;

public class SoundConfig {
	
	public static int sampleRate = 16000;
	
	public static final int channelCount = 1;
    
    public static final int bitsPerSample = 16;
    
}
