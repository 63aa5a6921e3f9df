/*
 * Per-state handlers for play, record and pause requests, each given the controller to act on.
 */
package com.meltavex.mobile.android.audio;

public interface IAudioState {
	
	public static int STATE_PLAY = 1;
	public static int STATE_RECORD = 2;
	public static int STATE_PAUSE = 3;
	
	void onPlay(AudioControl audioControl);
	void onRecord(AudioControl audioControl);
	void onPause(AudioControl audioControl);

}
