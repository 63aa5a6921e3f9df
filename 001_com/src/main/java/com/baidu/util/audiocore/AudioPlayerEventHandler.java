/*
 * Runs player events on the given looper, updating state on player and calling its listeners with
 * mAudioPlayer as the source. A zero mNativeContext on mAudioPlayer drops every message, errors
 * included. Codes 1, 2, 3, 4, 100, 200 and 320 cover prepare, completion, buffering, seek, error,
 * info and network error, while 300 to 303 track ad anchors and interrupts. A successful seek
 * rebases the position and ad timer counters, starts a fade and may send ad signal 4, all before
 * or after the seek listener in a fixed order.
 */
package com.baidu.util.audiocore;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class AudioPlayerEventHandler extends Handler {
	final AudioPlayer player;
	/**
	 * The constructor takes player and mp separately: player supplies listeners and state, while
	 * mp is what listeners receive and whose native context gates dispatch.
	 */
	private AudioPlayer mAudioPlayer;
	
	public AudioPlayerEventHandler(AudioPlayer player, AudioPlayer mp, Looper looper) {
		super(looper);
		this.player = player;
		mAudioPlayer = mp;
	}

	@Override
	public void handleMessage(Message msg) {
		AudioPlayer.logHelper.infoShow("handleMessage msg = " + msg.what);
		if (mAudioPlayer.mNativeContext == 0) {
			AudioPlayer.logHelper.warnShow("mediaplayer went away with unhandled events");
			return;
		}
		AudioPlayer.logHelper.infoShow("msg = " + msg.what + " begin");
		switch (msg.what) {
		case 1: // prepared
			// A nonzero arg1 is an error code; it is re-sent through SendErrorMessage with extra 0
			// and onPrepared is not called.
			if (msg.arg1 != 0) {
				player.SendErrorMessage(msg.arg1, 0);
			} else {
				AudioPlayer.logHelper.infoShow("msg = " + msg.what+ " onPreparedSuccessInner");
				// For an async prepare, a false result from onPreparedSuccessInner leaves
				// mIsPrepared false and skips onPrepared.
				if (player.mIsPrepareAsync && !player.onPreparedSuccessInner()) {
					break;
				}
				player.mIsPrepared = true;
				AudioPlayer.logHelper.infoShow("msg = " + msg.what + " onPrepared");
				if (player.mOnPreparedListener != null) {
					player.mOnPreparedListener.onPrepared(mAudioPlayer);
				}
			} 
			break;

		case 2: // playback complete
			if (player.mOnCompletionListener != null) {
				player.mOnCompletionListener.onCompletion(mAudioPlayer);
			}

			player.stayAwake(false);
			break;

		case 0:
			break;

		case 100: // error
			AudioPlayer.logHelper.errorShow("============ Error (" + msg.arg1 + "," + msg.arg2 + ")");
			boolean error_was_handled = false;
			if (player.mOnErrorListener != null) {
				error_was_handled = player.mOnErrorListener.onError(mAudioPlayer, msg.arg1, msg.arg2);
			}
			// An error no listener claims, or with no error listener, is also reported as a
			// completion.
			if (player.mOnCompletionListener != null && !error_was_handled) {
				player.mOnCompletionListener.onCompletion(mAudioPlayer);
			}

			player.stayAwake(false);
			break;

		case 200: // info
			AudioPlayer.logHelper.infoShow(" Info (" + msg.arg1 + "," + msg.arg2 + ")");
			if (player.mOnInfoListener != null) {
				player.mOnInfoListener.onInfo(mAudioPlayer, msg.arg1, msg.arg2);
			}
			break;

		case 3: // buffering update
			if (player.mOnBufferingUpdateListener != null) {
				player.mOnBufferingUpdateListener.onBufferingUpdate(mAudioPlayer, msg.arg1);
			}
			break;

		case 4: // seek complete
			// Only a successful seek (arg1 == 0) flushes the track; a failing flush is logged and
			// ignored.
			if ((msg.arg1 == 0) && (null != player.mAudioTrack)) {
				try {
					player.mAudioTrack.flush();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if (msg.arg1 == 0) {
				player.mAudioTrackSumStart = player.mAudioTrackSum;
				player.mAdCurAnchorValid = false;
				player.mStartPos = player.mStartPosTem;
				// Converts the new start position to bytes; 2000 ms at 16000 bytes/s gives 32000,
				// and the long cast keeps the product from overflowing int.
				player.mAdTimerSizeTmp = ((long) player.mStartPosTem*player.mBytePerSec)/1000;
				player.mAdTimerSize = player.mAdTimerSizeTmp;
			}
			
			if (player.mOnSeekCompleteListener != null) {
				if (msg.arg1 == 0) {
					// A successful seek starts a fade before onSeekComplete; a failed one passes
					// null to the listener instead.
					player.startFadeInFadeOut(-1, -1, 2);
					AudioPlayer.logHelper.infoShow("seek onSeekComplete ok");
					player.mOnSeekCompleteListener.onSeekComplete(mAudioPlayer);
				} else {
					AudioPlayer.logHelper.infoShow("seek onSeekComplete error");
					player.mOnSeekCompleteListener.onSeekComplete(null);
				}
			}

			// After a successful seek with an ad pending or inserted at once, sends signal 4 and
			// clears the download and insert flags.
			if ((msg.arg1 == 0)  && (player.mAdWillPlayValid || player.mIsInsertImmediately) && (player.mAdInfos != null) && (player.mAdReport != null)) {
				AudioPlayer.logHelper.infoShow(" newmedia adplaying SingalInsert (" + player.mAdCurAdIndex + "," + player.mAdCurAnchorIndex+")");
				int singal = 4;
				player.formatAdSendSignal(singal);
				int aditmem = -1;
				// The anchor time is read only when the index is within anchorNums, and is used
				// only in the log below.
				if(player.mAdCurAnchorIndex >= 0 && player.mAdCurAnchorIndex < player.mAdInfos.anchorNums && player.mAdInfos.anchorTime != null)
					aditmem = player.mAdInfos.anchorTime[player.mAdCurAnchorIndex];
				
				AudioPlayer.logHelper.infoShow(" adseekto seekto SingalInsert (" + player.mStartPos+ "," + aditmem + "," + player.mAdCurAnchorIndex + ")");
				
				player.mAdSingalDownloadValid = false;
				player.mAdSingalInsertValid = false;
			}

			AudioPlayer.logHelper.infoShow("advertisement MEDIA_SEEK_COMPLETE mAdTimerMs = " + player.b2ms(player.mAdTimerSize));
			break;

		case 320: // network error
			AudioPlayer.logHelper.infoShow("MEDIA_NETWORK_ERROR msg = "+ msg.arg1 );
			if (player.mOnNetWorkErrorListener != null) {
				player.mOnNetWorkErrorListener.onNetWorkError(mAudioPlayer, msg.arg1, msg.arg2);
			}
			break;

		case 300: // current anchor index
			AudioPlayer.logHelper.infoShow( "advertisement MEDIA_ADINFO_CURANCHOR_INDEX  = "+ msg.arg1);
            // A negative index or missing ad info leaves the current anchor unchanged.
            if (msg.arg1 >= 0 && player.mAdInfos != null) {
            	player.mAdCurAnchorIndex = msg.arg1;
            	player.mAdCurAnchorValid = true;
            } 
			break;

		case 301: // ad insert end
			AudioPlayer.logHelper.infoShow("MEDIA_ADINFO_INSERT_END msg = "+ msg.arg1);
			break;

		case 302:
		case 303:
			// Both 302 and 303 check for an interrupted ad and then reset ad status, only when ad
			// info exists.
			if (player.mAdInfos != null) {
				player.checkAdInterrupt();
				player.resetAdStatus();
			}
			break;

		default:
			AudioPlayer.logHelper.errorShow("Unknown message type "+ msg.what);
		}
		AudioPlayer.logHelper.infoShow("msg = " + msg.what + " end");
	}
}
