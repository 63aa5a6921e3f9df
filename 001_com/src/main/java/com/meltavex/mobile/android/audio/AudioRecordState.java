/*
 * While recording, a record request stops recording and pauses the player before calling
 * startRecording; play and pause requests switch state and re-dispatch.
 */
package com.meltavex.mobile.android.audio;

public class AudioRecordState implements IAudioState {

	@Override
	public final void onPlay(AudioControl audioControl) {
		audioControl.setState(AudioControl.PLAY_STATE);
		audioControl.requestPlay();
	}

	@Override
	public final void onRecord(AudioControl audioControl) {
		audioControl.getRecorder().stopRecording();
	    audioControl.getPlayer().pause();
	    audioControl.getRecorder().startRecording();
	}

	@Override
	public final void onPause(AudioControl audioControl) {
		audioControl.setState(AudioControl.PAUSE_STATE);
		audioControl.requestPause();
	}
	
}
