/*
 * Ramps an AudioTrack's volume down and then up in 10 ms steps, scaling the player's mVolumeLeft
 * and mVolumeRight through setVolumeSys. It does nothing unless the track is playing or paused and
 * mBytePerSec is nonzero. The player's mFadeReferentCount counts active fades: it rises on entry
 * and falls once on each way out of the labeled block. After fade-out, mode 1 pauses the track
 * only if no other fade is active, and mode 3 tears the track down.
 */
package com.baidu.util.audiocore;

import android.media.AudioTrack;

class FadeThread extends Thread {
	final AudioPlayer player;
	final AudioTrack audioTrack;
	final int fadeMode;
	final int fadeOutMs;
	final int fadeInMs;
	
	FadeThread(AudioPlayer player, String threadName, int fadeMode, AudioTrack audioTrack, int fadeOutMs, int fadeInMs)
	{
		super(threadName);
		this.player = player;
		this.fadeMode = fadeMode;
		this.audioTrack = audioTrack;
		this.fadeOutMs = fadeOutMs;
		this.fadeInMs = fadeInMs;
	}
	@Override
	public void run() {
		AudioPlayer.logHelper.infoShow("startFadeInFadeOut Thread run begin nFadeMode " + fadeMode);
		// Starts as stopped, so a failing getPlayState ends the thread.
		int temp = AudioTrack.PLAYSTATE_STOPPED;
		try {
			temp = audioTrack.getPlayState();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (AudioTrack.PLAYSTATE_PLAYING != temp
				&& AudioTrack.PLAYSTATE_PAUSED != temp) {
			return;
		}

		// The default fade-out time is divided by mBytePerSec, so zero ends the thread first.
		if (player.mBytePerSec == 0) {
			return;
		}
		AudioPlayer.logHelper.infoShow("FadeInFadeOut enter mFadeReferentCount " + player.mFadeReferentCount + " nFadeMode " + fadeMode);
		player.mFadeReferentCount++;

		// a zero fade time skips the remaining fade steps
		fade:
		{
			if (0 != fadeOutMs) // fadeout 
			{
				AudioPlayer.logHelper.infoShow("startFadeInFadeOut Thread run fadeout begin nFadeMode " + fadeMode);
				int lFadeTime;
				if (-1 == fadeOutMs) {
					// -1 means the time one buffer takes to play: mBufferSize 8820 at 88200
					// bytes/s gives 100 ms.
					lFadeTime = (int) (player.mBufferSize * 1000.0f / player.mBytePerSec);
				} else {
					lFadeTime = fadeOutMs;
				}
				// Only the -1 path can give 0 here, with a buffer under 1 ms; the fade-in is then
				// skipped as well.
				if (0 == lFadeTime) {
					player.mFadeReferentCount--;
					break fade;
				} else {
					int lTempTime = lFadeTime;
					float lFadeValue = 0.0f;
					// With 100 ms the gains go 0.9 down to 0.0, then two more steps at zero until
					// lTempTime reaches -20, about 120 ms in all.
					do {
						lTempTime -= 10;

						lFadeValue = (float) lTempTime;
						lFadeValue = lFadeValue / lFadeTime;

						if (lFadeValue < 0.0f) {
							lFadeValue = 0.0f;
						}

						player.setVolumeSys(player.mVolumeLeft * lFadeValue, player.mVolumeRight * lFadeValue, audioTrack);

						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} while (lTempTime >= -10);
					if (1 == fadeMode) {
						// Pauses only when this is the sole active fade.
						if (1 == player.mFadeReferentCount) {
							AudioPlayer.logHelper.infoShow("FadeInFadeOut pause");
							try {
								if (audioTrack != null) {
									audioTrack.pause();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					if (3 == fadeMode) {
						AudioPlayer.logHelper.infoShow("FadeInFadeOut stop nFadeMode " + fadeMode);
						// Mode 3 pauses, flushes, stops and releases the track in that order.
						synchronized (this)
						{
							try {
								if (audioTrack != null) {
									audioTrack.pause();
									audioTrack.flush();
									audioTrack.stop();
									audioTrack.release();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					AudioPlayer.logHelper.infoShow("startFadeInFadeOut Thread run fadeout end nFadeMode " + fadeMode);
				}
			}

			if (0 != fadeInMs) // fadein
			{
				AudioPlayer.logHelper.infoShow("startFadeInFadeOut Thread run fadein begin nFadeMode " + fadeMode);
				int lFadeTime;
				
				if (-1 == fadeInMs) {
					// -1 means a 500 ms fade-in.
					lFadeTime = 500;
				} else {
					lFadeTime = fadeInMs;
				}
				
				if (0 == lFadeTime) {
					player.mFadeReferentCount--;
					break fade;
				} else {
					int lTempTime = 0;
					float lFadeValue = 0.0f;
					// Starts at gain 0 and adds 10 ms each step; 500 ms gives 51 steps from 0.0 to
					// 1.0, then full volume is set once more.
					while (true) {
						lFadeValue = (float) lTempTime;
						lFadeValue = lFadeValue / lFadeTime;
						
						player.setVolumeSys(player.mVolumeLeft * lFadeValue, player.mVolumeRight * lFadeValue, audioTrack);
						lTempTime += 10;

						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						
						if (lTempTime > lFadeTime) {
							player.setVolumeSys(player.mVolumeLeft, player.mVolumeRight, audioTrack);
							break;
						}
					}
					AudioPlayer.logHelper.infoShow("startFadeInFadeOut Thread run fadein end nFadeMode " + fadeMode);
				}
			}

			player.mFadeReferentCount--;
			AudioPlayer.logHelper.infoShow("FadeInFadeOut exit mFadeReferentCount " + player.mFadeReferentCount + " nFadeMode " + fadeMode);
		}
		AudioPlayer.logHelper.infoShow("startFadeInFadeOut Thread run end  nFadeMode " + fadeMode);
	}
}
