/*
 * While paused, play and record requests switch the controller's state and re-dispatch; a pause
 * request pauses the player and stops recording.
 */
package com.meltavex.mobile.android.audio;

public class AudioPauseState implements IAudioState {

	@Override
	public final void onPlay(AudioControl audioControl) {
		audioControl.setState(AudioControl.PLAY_STATE);
		audioControl.requestPlay();
	}

	@Override
	public final void onRecord(AudioControl audioControl) {
		audioControl.setState(AudioControl.RECORD_STATE);
		audioControl.requestRecord();
	}

	@Override
	public final void onPause(AudioControl audioControl) {
		audioControl.getPlayer().pause();
		audioControl.getRecorder().stopRecording();
	}

}
