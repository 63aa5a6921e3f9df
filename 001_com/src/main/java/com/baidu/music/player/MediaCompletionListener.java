/*
 * Handles the underlying player's completion. It notifies the client completion listener first,
 * then marks the player state complete (4), then closes and sends the play log for the current log
 * id.
 */
package com.baidu.music.player;

import com.baidu.music.util.LogUtil;

class MediaCompletionListener implements StreamPlayer.OnCompletionListener {
    final StreamPlayer streamPlayer;

    MediaCompletionListener(StreamPlayer stream) {
        super();
        streamPlayer = stream;
    }

    @Override
    public void onCompletion() {
        LogUtil.d("StreamPlayer", "in complete mBitRate = ");
        if (streamPlayer.mCompletionListener != null) {
            // Uses the four-argument form with success true and cancelled and nextMode false. A
            // listener that overrides only an older overload still receives the call through the
            // interface's default chain, ending at onCompletion().
            streamPlayer.mCompletionListener.onCompletion(streamPlayer, true, false, false);
        }

        // Set after the listener returns, so a listener reading getPlayerState during the callback
        // still sees the earlier state.
        streamPlayer.mPlayerState = 4;
        streamPlayer.mLogController.endPlayAction(streamPlayer.mLogPlayId);
        streamPlayer.mLogController.sendPlayLog(streamPlayer.mLogPlayId);
        LogUtil.d("StreamPlayer", "mMusicId 3: " + streamPlayer.mMusicId + "----mPlayerState:"
                + streamPlayer.mPlayerState);
    }

}
