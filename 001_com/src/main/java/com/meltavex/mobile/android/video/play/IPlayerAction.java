/*
 * Player control contract: opening, asynchronous preparation, playback, seeking, position and
 * duration queries, stopping and release.
 */
package com.meltavex.mobile.android.video.play;

public interface IPlayerAction {
	public void open();

	public void close();

	public long getDuration();

	public void seekTo(long time);

	public long getCurrentPosition();

	public boolean isPlaying();

	public void pause();

	public void prepareAsync();

	public void release();

	public void start();

	public void stop();
}
