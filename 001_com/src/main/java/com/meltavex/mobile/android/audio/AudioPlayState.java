/*
 * While playing, a play request stops recording, pauses the current file and sets the player
 * playing again; record and pause requests switch state and re-dispatch.
 */
package com.meltavex.mobile.android.audio;

public class AudioPlayState implements IAudioState {

	@Override
	public final void onPlay(AudioControl audioControl) {
		audioControl.getRecorder().stopRecording();
		audioControl.getPlayer().pause();
		audioControl.getPlayer().resumePlayback();
	}

	@Override
	public final void onRecord(AudioControl audioControl) {
		audioControl.setState(AudioControl.RECORD_STATE);
		audioControl.requestRecord();
	}

	@Override
	public final void onPause(AudioControl audioControl) {
		audioControl.setState(AudioControl.PAUSE_STATE);
		audioControl.requestPause();
	}

}
