/*
 * Runs on its own handler thread, pulling PCM chunks from an AudioPlayer, writing them to its
 * AudioTrack and keeping the byte counters that drive ad insertion. Message 1 queues the first
 * render pass. Each message 2 fetches up to 4096 bytes, hands them to an optional listener, writes
 * them under the player's lock and then reposts itself, immediately or after 5 ms when no data
 * came back. Message 3 drops the pending passes. When the player has a policy or ad info,
 * calcAdWhenPlaying splits each chunk's bytes between song and ad counters under
 * AudioPlayer.lockAd and sends numbered ad messages back through the player as thresholds are
 * crossed.
 */
package com.baidu.util.audiocore;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

class RenderHandlerThread extends HandlerThread implements Handler.Callback {
	/**
	 * Reusable scratch buffer whose 4096-byte length caps every read.
	 */
	private byte[] mData = new byte[4096];
	final AudioPlayer audioPlayer;

	public RenderHandlerThread(final AudioPlayer audioPlayer, final String name) {
		super(name);
		this.audioPlayer = audioPlayer;
	}

	@Override
	public boolean handleMessage(final Message msg) {
		switch (msg.what) {
			case 2: // render run
				// Reads the smaller of the player's buffer size and the scratch length, e.g.
				// mBufferSize 8192 gives 4096, while 2048 gives 2048.
				final int nSize = audioPlayer.mBufferSize < mData.length ? audioPlayer.mBufferSize
						: mData.length;
				final int sizeInBytes = audioPlayer.getRenderBuffer(nSize,
						mData);

				// A count of zero or less means no data yet, and the else branch retries after 5
				// ms instead of spinning.
				if (sizeInBytes > 0) {
					// The listener receives the same array before it is written to the track.
					if (audioPlayer.mOnGetRendderBufferListener != null) {
						audioPlayer.mOnGetRendderBufferListener
								.onGetRenderBuffer(sizeInBytes, mData,
										audioPlayer);
					}

					// Chunks larger than 10240 bytes are neither written nor counted, but the loop
					// still reposts.
					if (sizeInBytes <= 10240) {
						// The null check and the write both happen under the player's lock, which
						// the start and stop cases also take.
						synchronized (audioPlayer) {
							if (audioPlayer.mAudioTrack != null) {
								try {
									audioPlayer.mAudioTrack.write(mData, 0,
											sizeInBytes);
								} catch (final Exception exp) {
									exp.printStackTrace();
								}
							} else {
								AudioPlayer.logHelper.debugShow("mAudioTrack = null, sizeInBytes=%d"
										+ sizeInBytes);
							}
						}

						// Without a policy or ad info every byte counts as song progress;
						// otherwise calcAdWhenPlaying decides whether the bytes belong to a song
						// or an ad.
						if ((audioPlayer.mPolicy == null)
								&& (audioPlayer.mAdInfos == null)) {
							audioPlayer.mAudioTrackSum += sizeInBytes;
						} else {
							calcAdWhenPlaying(sizeInBytes);
						}
					}

					// repeat
					final Handler handler = audioPlayer.mRenderhandler;
					if (handler != null) {
						handler.sendEmptyMessage(2);
					}
				} else {
					final Handler handler = audioPlayer.mRenderhandler;
					AudioPlayer.logHelper.infoShow("render sleep 5ms ");
					if (handler != null) {
						handler.sendEmptyMessageAtTime(
								2,
								SystemClock.uptimeMillis() + 5);
					}
				}
				break;

			case 1: // render start
				AudioPlayer.logHelper.infoShow("render RENDER_START start");
				synchronized (audioPlayer) {
					// Start only queues the first pass; later passes are scheduled by case 2
					// itself.
					if (audioPlayer.mRenderhandler != null) {
						audioPlayer.mRenderhandler
								.sendEmptyMessage(2);
					}
				}
				AudioPlayer.logHelper.infoShow("render RENDER_START end");
				break;

			case 3: // render stop
				AudioPlayer.logHelper.infoShow("render RENDER_STOP start");
				synchronized (audioPlayer) {
					// Stop only drops queued render passes and leaves the AudioTrack as it is.
					if (audioPlayer.mRenderhandler != null) {
						audioPlayer.mRenderhandler
								.removeMessages(2);
					}
				}
				AudioPlayer.logHelper.infoShow("render RENDER_STOP end");
				break;
		}
		// Every message is reported as handled, including unknown what codes.
		return true;
	}

	// 广告插入逻辑
	boolean calcAdWhenPlaying(int sizeInBytes) {
		// mAdTimerSize accumulates every rendered byte, whether ad or song.
		synchronized (AudioPlayer.lockAd) {
			audioPlayer.mAdTimerSize += sizeInBytes;

			if (audioPlayer.mAdCurAnchorValid && (audioPlayer.mAdInfos != null)
					&& (audioPlayer.mAdInfos.anchorNums > 0)
					&& (audioPlayer.mAdInfos.adNums > 0)) {
				// Converts milliseconds to bytes, e.g. anchorTime 30000 at mBytePerSec 176400
				// gives 5292000; a 15000 ms ad adds 2646000, so the ad window spans 5292000 to
				// 7938000.
				audioPlayer.mAdCurAnchorSize = (long) audioPlayer.mAdInfos.anchorTime[audioPlayer.mAdCurAnchorIndex]
						* audioPlayer.mBytePerSec / 1000;
				if (audioPlayer.mAdInfos != null) {
					// Anchors holding more than one ad take their combined length from
					// multiAdCalcDuration; a single ad uses the current ad's own duration.
					if (audioPlayer.mAdInfos.anchorNumsOfAd[audioPlayer.mAdCurAnchorIndex] > 1) {
						audioPlayer.mAdCurAdDurationSize = audioPlayer
								.multiAdCalcDuration(
										audioPlayer.mAdCurAnchorIndex,
										audioPlayer.mAdCurAnchorSize);
					} else {
						audioPlayer.mAdCurAdDurationSize = (long) audioPlayer.mAdInfos.adDuration[audioPlayer.mAdCurAdIndex]
								* audioPlayer.mBytePerSec / 1000;
					}
				}

				audioPlayer.mAdAbsoluteDurationSize = audioPlayer.mAdCurAnchorSize
						+ audioPlayer.mAdCurAdDurationSize;

			}

			// While the timer lies inside the anchor's window, the incoming bytes count as ad
			// playback.
			if (audioPlayer.mAdCurAnchorValid // anchor信息有效
					&& audioPlayer.mAdTimerSize >= audioPlayer.mAdCurAnchorSize // 满足一次广告播放条件
					&& audioPlayer.mAdTimerSize <= audioPlayer.mAdAbsoluteDurationSize) { // 正在播放广告
				// The report flag makes sure the display message 5 goes out only once per window.
				if (audioPlayer.mAdReportMessageValid) {
					audioPlayer.advertiseMentSendMessage(
							5,
							audioPlayer.mAdCurAdIndex); // 上报（展示）
					audioPlayer.mAdReportMessageValid = false;
					audioPlayer.mAdhavePlayedValid = true; // 广告播之后紧接着歌曲，此tag表示某一轮通告单已经播放
				}

				// Inside a multi-ad group, once the timer passes the current ad's end, message 6
				// closes that ad, the index advances and message 5 announces the next; the index+1
				// check keeps the index within the group.
				if (audioPlayer.mAdInfos != null
						&& audioPlayer.mAdInfos.anchorNumsOfAd[audioPlayer.mAdCurAnchorIndex] > 1
						&& audioPlayer.mAdCurAdIndex + 1 < audioPlayer.mAdInfos.anchorNumsOfAd[audioPlayer.mAdCurAnchorIndex]
						&& audioPlayer.mAdTimerSize > audioPlayer.mAdMultiAbsoluteDurationSize[audioPlayer.mAdCurAdIndex]) {
					// 一组广告中的一条广告时间到了，但广告组还没结束
					audioPlayer.advertiseMentSendMessage(
							6,
							audioPlayer.mAdCurAdIndex);
					AudioPlayer.logHelper.infoShow(" policy-multiSingalFinished  ("
							+ audioPlayer.mAdAbsoluteDurationSize
							+ ","
							+ audioPlayer.mAdTimerSize
							+ ","
							+ audioPlayer.mAdMultiAdDurationSize[audioPlayer.mAdCurAdIndex]
							+ "," + audioPlayer.mAdCurAdIndex + ")");
					audioPlayer.mAdCurAdIndex += 1;
					if (audioPlayer.mPolicy != null) {
						audioPlayer.mPolicy.pSingalAdSumSize = 0; // 当前广告播放Size清零
					}
					audioPlayer.advertiseMentSendMessage(5,
							audioPlayer.mAdCurAdIndex);
					AudioPlayer.logHelper.infoShow(" policy-multiSingalNext  ("
							+ audioPlayer.mAdAbsoluteDurationSize
							+ ","
							+ audioPlayer.mAdTimerSize
							+ ","
							+ audioPlayer.mAdMultiAdDurationSize[audioPlayer.mAdCurAdIndex]
							+ "," + audioPlayer.mAdCurAdIndex + ")");
				}
				// 播放广告
				audioPlayer.mAudioTrackSum = audioPlayer.mAudioTrackSumLast; // 歌曲播放时间不变
				// The song and relative counters are restored to their last song values, so ad
				// bytes never advance song progress; only the ad sums grow.
				audioPlayer.mAdTimerRelativeSize = audioPlayer.mAdTimerRelativeLastSize;

				if (audioPlayer.mPolicy != null) {
					audioPlayer.mPolicy.pSingalSongSumSize = audioPlayer.mPolicy.pSingalSongSumLastSize;
					audioPlayer.mPolicy.pSingalAdSumSize += sizeInBytes;
					audioPlayer.mPolicy.pMultiAdSumSize += sizeInBytes;
					audioPlayer.mPolicy.pAdPlayingValid = true;
				}
			} else {
				// 播放歌曲
				if (audioPlayer.mAdCurAnchorValid
						&& audioPlayer.mAdTimerSize > audioPlayer.mAdAbsoluteDurationSize
						&& audioPlayer.mPolicy != null
						&& audioPlayer.mPolicy.pAdPlayingValid) {
					// On the first song chunk after the window, the ad length is subtracted from
					// the timer, messages 6 and 7 close the ad and resetAdStatus runs;
					// pAdPlayingValid limits this to once per ad.
					audioPlayer.mAdTimerSize -= audioPlayer.mAdCurAdDurationSize; // 广告插入造成的播放时间累加，减去所播广告时长
					audioPlayer.advertiseMentSendMessage(
							6,
							audioPlayer.mAdCurAdIndex);
					audioPlayer.advertiseMentSendMessage(
							7,
							audioPlayer.mAdCurAdIndex);
					audioPlayer.resetAdStatus();
					// 广告播放完后，下一个广告播放序号更新
					if (audioPlayer.mAdInfos != null
							&& audioPlayer.mAdInfos.anchorNumsOfAd[audioPlayer.mAdCurAnchorIndex] == 1) {
						// For single-ad anchors the index cycles, e.g. with adNums 3 it goes 0, 1,
						// 2, 0.
						if (audioPlayer.mAdCurAdIndex
								+ 1 < audioPlayer.mAdInfos.adNums) {
							audioPlayer.mAdCurAdIndex += 1;
						} else {
							audioPlayer.mAdCurAdIndex = 0;
						}
					}
					AudioPlayer.logHelper.infoShow("advertiseupgrade nextAdindex="
							+ audioPlayer.mAdCurAdIndex);
				}
				// Song bytes advance both totals and snapshot them into the Last fields, which an
				// ad window later freezes them to.
				audioPlayer.mAudioTrackSum += sizeInBytes; // 播放歌曲
				audioPlayer.mAudioTrackSumLast = audioPlayer.mAudioTrackSum;
				audioPlayer.mAdTimerRelativeSize += sizeInBytes;
				audioPlayer.mAdTimerRelativeLastSize = audioPlayer.mAdTimerRelativeSize;

				if (audioPlayer.mPolicy != null) {
					audioPlayer.mPolicy.pSingalSongSumSize += sizeInBytes;
					audioPlayer.mPolicy.pSingalSongSumLastSize = audioPlayer.mPolicy.pSingalSongSumSize;
					audioPlayer.mPolicy.pAdPlayingValid = false;
				}

			}

			// Once the current song's bytes exceed pSingalSongValidSize it counts as valid, and
			// pSingalSongCalcValid stops it being counted twice.
			if (audioPlayer.mPolicy != null
					&& audioPlayer.mPolicy.pSingalSongCalcValid) {
				if (audioPlayer.mPolicy.pSingalSongSumSize > audioPlayer.mPolicy.pSingalSongValidSize) {
					audioPlayer.mPolicy.pSingalSongValidCount += 1;
					audioPlayer.mPolicy.pSingalSongCalcValid = false;
					AudioPlayer.logHelper.infoShow(" policy-valid count add validtime ("
							+ audioPlayer.mPolicy.pSingalSongValidCount
							+ ","
							+ audioPlayer
									.b2ms(audioPlayer.mPolicy.pSingalSongSumSize)
							+ ","
							+ audioPlayer
									.b2ms(audioPlayer.mPolicy.pSingalSongValidSize)
							+ ")");
					AudioPlayer.logHelper.infoShow(" policy-valid first flag  nums ("
							+ audioPlayer.mAdFirstInsertValid
							+ ","
							+ audioPlayer.mPolicy.pFirstInsertSongNum + ")");
				}
				// First insertion: with pFirstInsertSongNum 3, two valid songs send message 2,
				// reset the count and enable the max-count condition.
				if (audioPlayer.mAdFirstInsertValid
						&& audioPlayer.mPolicy.pFirstInsertSongNum >= 2
						&& audioPlayer.mPolicy.pSingalSongValidCount >= (audioPlayer.mPolicy.pFirstInsertSongNum - 1)) { // 已经満足初次插入条件，直接广告插入
					audioPlayer.mAdFirstInsertValid = false; // 首次插入失效
					audioPlayer.mPolicy.pSingalSongValidCount = 0; // 有效次数计数值清零
					audioPlayer.mAdInsertConditionSingalSongMaxCountIsValid = true;
					audioPlayer.advertiseMentSendMessage(2,
							audioPlayer.mAdCurAdIndex);
					AudioPlayer.logHelper.infoShow(" policy-first insertfinished  validcount firstsongnums("
							+ audioPlayer.mPolicy.pSingalSongValidCount
							+ ","
							+ audioPlayer.mPolicy.pFirstInsertSongNum
							+ ")");
				}

				// After the first insertion, reaching pSingalSongMaxCount valid songs enables
				// insertion again, once per flag.
				if (audioPlayer.mPolicy.pFirstInsertSongFinished
						&& audioPlayer.mPolicy.pSingalSongMaxCountCalcValid
						&& audioPlayer.mPolicy.pSingalSongValidCount > (audioPlayer.mPolicy.pSingalSongMaxCount - 1)) { // 已经満足初次插入，之子在满足有效次数及最大时间条件下广告可插入
					audioPlayer.mPolicy.pSingalSongMaxCountCalcValid = false;
					audioPlayer.mAdInsertConditionSingalSongMaxCountIsValid = true;
					AudioPlayer.logHelper.infoShow(" policy-Max count Maxcount curtime ("
							+ audioPlayer.mPolicy.pSingalSongValidCount
							+ ","
							+ audioPlayer.mPolicy.pSingalSongMaxCount
							+ ","
							+ audioPlayer
									.b2ms(audioPlayer.mAdTimerRelativeSize)
							/ 1000 + ")");
				}
			}

			// Three one-shot steps fire as the relative timer nears mAdTimerRelativeMaxSize:
			// message 2 at max minus mAdPrePreDownloadSize, message 3 at max minus
			// mAdPreDownloadSize, message 4 at max minus mAdPreInsertSize.
			if (audioPlayer.mPolicy != null) { // 已经满足广告策略时间限制条件，then判断相对时间,满足则插入
				if (audioPlayer.mAdSingalPreDownloadValid
						&& audioPlayer.mAdInsertConditionSingalSongMaxCountIsValid
						&& audioPlayer.mAdTimerRelativeSize >= (audioPlayer.mAdTimerRelativeMaxSize - audioPlayer.mAdPrePreDownloadSize)
						&& audioPlayer.mPolicy.pFirstInsertSongFinished) { // 已经是第二次及以上插入
					audioPlayer.mAdSingalPreDownloadValid = false;
					audioPlayer.advertiseMentSendMessage(
							2,
							audioPlayer.mAdCurAdIndex);
				}
				if (audioPlayer.mAdSingalDownloadValid
						&& audioPlayer.mAdTimerRelativeSize >= (audioPlayer.mAdTimerRelativeMaxSize - audioPlayer.mAdPreDownloadSize)
						&& audioPlayer.mAdInsertConditionSingalSongMaxCountIsValid) {
					audioPlayer.advertiseMentSendMessage(
							3,
							audioPlayer.mAdCurAdIndex); // 下载广告
					audioPlayer.mAdSingalDownloadValid = false;
					AudioPlayer.logHelper.infoShow("policy SingalDownload mAdTimerAbsolute "
							+ audioPlayer
									.b2ms(audioPlayer.mAdTimerRelativeSize)
							+ audioPlayer
									.b2ms(audioPlayer.mAdTimerRelativeMaxSize
											- audioPlayer.mAdPreDownloadSize));
				}

				if (audioPlayer.mAdSingalInsertValid
						&& audioPlayer.mAdTimerRelativeSize >= (audioPlayer.mAdTimerRelativeMaxSize - audioPlayer.mAdPreInsertSize)
						&& audioPlayer.mAdInsertConditionSingalSongMaxCountIsValid) {
					// Message 4 is sent only when no first-insertion song count is set or the
					// first insertion has finished; in every case the insert flag is cleared and
					// mAdWillPlayValid is set.
					if ((audioPlayer.mPolicy == null)
							|| (audioPlayer.mPolicy != null && audioPlayer.mPolicy.pFirstInsertSongNum == 0)
							|| (audioPlayer.mPolicy != null && audioPlayer.mPolicy.pFirstInsertSongFinished)) { // 已经是第二次及以上插入
						AudioPlayer.logHelper.infoShow("policy SingalInsert mAdTimerAbsolute "
								+ audioPlayer
										.b2ms(audioPlayer.mAdTimerRelativeSize)
								+ audioPlayer
										.b2ms(audioPlayer.mAdTimerRelativeMaxSize
												- audioPlayer.mAdPreInsertSize));
						audioPlayer.advertiseMentSendMessage(
								4,
								audioPlayer.mAdCurAdIndex);
					}
					audioPlayer.mAdSingalInsertValid = false; // 只插播一次
					audioPlayer.mAdWillPlayValid = true;
					AudioPlayer.logHelper.infoShow("policy mAdWillPlayValid = true ");
				}

			}
		}

		// The result is always true and handleMessage does not use it.
		return true;
	}
}
