package com.meltavex.mobile.android.video.play;

import com.meltavex.mobile.android.live.LiveErrorLogger;

/**
 * Player info, event and error callbacks; the logError hook comes from LiveErrorLogger. Every
 * callback is a hook with an empty default; the player's events also reach the shorter
 * onPrepared/onCompletion/... callbacks below by default.
 */
public interface IVideoCallback extends LiveErrorLogger{

	public default void onMetadataUpdate() {}

	public default void onBufferingStart() {}

	public default void onBadInterleaving() {}

	public default void onSubtitleTimedOut() {}

	public default void onBufferingEnd() {}

	public default void onIoError() {}

	public default void onReadThreadQuit() {}

	public default void onPlayStop() {
		onStopped();
	}

	public default void onPlayComplete() {
		onCompletion();
	}

	public default void onSeekComplete() {}

	public default void onUnsupportedError() {}

	public default void onPrepareComplete() {
		onPrepared();
	}

	public default void onProgressiveNotValid() {}

	public default void onErrorTimedOut() {}

	public default void onPlayResume() {
		onResumed();
	}

	public default void onVideoRotationChanged() {}

	public default void onAudioRenderingStart() {
		onAudioRenderStart();
	}

	/**
	 * PlayerErrorAndInfoController forwards this value as a buffered percentage.
	 */
	public default void onBufferUpdate(int position) {
		onBufferingUpdate(position);
	}

	public default void onUnsupportedSubtitle() {}

	public default void onVideoTrackLagging() {}

	public default void onNotSeekable() {}

	public default void onUnknownInfo() {}

	public default void onUnknownError() {}

	public default void onVideoRenderingStart() {
		onRenderStart();
	}

	public default void onServerDied() {}

	public default void onMalformed() {}

	/** Same as logError by default: the player reports an error code and its message. */
	@Override
	public default void logError(int code, String message) {
		onError(code, message);
	}

	// Callbacks of players that report by these names.

	public default void onPrepared() {}

	public default void onPreparing() {}

	public default void onStarted() {}

	public default void onPaused() {}

	public default void onResumed() {}

	public default void onStopped() {}

	public default void onCompletion() {}

	public default void onReplay() {}

	public default void onLoopStart() {}

	public default void onReset() {}

	public default void onReleased() {}

	public default void onError(int errorCode, String errorMessage) {}

	public default void onSurfaceCreated() {}

	public default void onSurfaceDestroyed() {}

	public default void onRenderStart() {}

	public default void onAudioRenderStart() {}

	public default void onFirstFrameRendered() {}

	public default void onVideoSizeChanged() {}

	public default void onBufferingUpdate(int percent) {}

	public default void onLoadingStart() {}

	public default void onLoadingEnd() {}

	public default void onSeekStart() {}

	public default void onNetworkSlow() {}

	public default void onNetworkRecovered() {}
}
