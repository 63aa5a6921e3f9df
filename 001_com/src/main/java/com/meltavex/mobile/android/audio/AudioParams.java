/*
 * Buffer sizes in bytes: the platform minimum rounded up to whole 160-byte frames, never below a
 * floor.
 */
package com.meltavex.mobile.android.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;

public abstract class AudioParams {
	
	private static int SAMPLE_RATE = 8000;
	private static int FRAME_SIZE = 160;
	private static int BUFFER_SIZE = FRAME_SIZE * 10;
	private static int FRAME_BYTES = FRAME_SIZE;
	private static int CHANNELS = 2;
	
	/**
	 * The floor here is 8000 bytes, so a platform minimum of 640 still returns 8000.
	 */
	public static int getRecordMinBufferFixed(int sampleRate){
		return Math.max(SAMPLE_RATE, alignToFrame(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)));
	}
	
	/** Recording buffer for a mono 16-bit stream at sampleRate. */
	public static int getBufferSize(int sampleRate){
		return getRecordBufferSize(sampleRate);
	}

	public static int getRecordBufferSize(int sampleRate){
		
		return Math.max(sampleRate, alignToFrame(AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)));
	}
	
	public static int getPlaybackBufferSize(int sampleRate){
		
		return Math.max(sampleRate, alignToFrame(AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT)));
	}
	
	private static int getStereoRecordBufferSize(int sampleRate){
		
		return Math.max(sampleRate, alignToFrame(AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT)));
	}
	
	/**
	 * Rounds up to a multiple of 160: 700 / 160 = 4.375, ceiling 5, so 800. Negative error codes
	 * round to 0, so the caller's floor wins.
	 */
	private static int alignToFrame(int size){
		double len = (double)size / FRAME_BYTES;
		
		return (int)Math.ceil(len) * FRAME_BYTES;
	}

}
