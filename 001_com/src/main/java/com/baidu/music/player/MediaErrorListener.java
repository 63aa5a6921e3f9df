// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.player), whose StreamPlayer the
// app holds (so this class lives beside it in the app's sources): the player's errors: playback
// stops (state 3) and the play list's listener gets the error code; true when a listener took it.
package com.baidu.music.player;

import com.baidu.music.util.LogUtil;

class MediaErrorListener implements StreamPlayer.OnErrorListener {
    final StreamPlayer streamPlayer;

    MediaErrorListener(StreamPlayer stream) {
        streamPlayer = stream;
    }

    @Override
    public boolean onError(int what, Object extra) {
        LogUtil.e("StreamPlayer", "play error " + what + " (" + extra + ")");
        streamPlayer.mPlayerState = 3;
        if (streamPlayer.mPlayListListener != null) {
            streamPlayer.mPlayListListener.onPlayError(what);
            return true;
        }
        return false;
    }
}
