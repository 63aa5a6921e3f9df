package com.meltavex.mobile.android.video.play;

import com.meltavex.mobile.android.live.LiveErrorLogger;

/**
 * Player info, event and error callbacks; the logError hook comes from LiveErrorLogger.
 */
public interface IVideoCallback extends LiveErrorLogger{

	public void onMetadataUpdate();

	public void onBufferingStart();

	public void onBadInterleaving();

	public void onSubtitleTimedOut();

	public void onBufferingEnd();

	public void onIoError();

	public void onReadThreadQuit();

	public void onPlayStop();

	public void onPlayComplete();

	public void onSeekComplete();

	public void onUnsupportedError();

	public void onPrepareComplete();

	public void onProgressiveNotValid();

	public void onErrorTimedOut();

	public void onPlayResume();

	public void onVideoRotationChanged();

	public void onAudioRenderingStart();

	/**
	 * PlayerErrorAndInfoController forwards this value as a buffered percentage.
	 */
	public void onBufferUpdate(int position);

	public void onUnsupportedSubtitle();

	public void onVideoTrackLagging();

	public void onNotSeekable();

	public void onUnknownInfo();

	public void onUnknownError();

	public void onVideoRenderingStart();

	public void onServerDied();

	public void onMalformed();
}
