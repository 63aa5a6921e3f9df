// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.player), whose StreamPlayer the
// app holds (so this class lives beside it in the app's sources): the player's prepared event,
// passed on to the listener set through setOnPreparedListener and to the play list's listener.
package com.baidu.music.player;

class MediaPreparedListener implements StreamPlayer.OnPreparedListener {
    final StreamPlayer streamPlayer;

    MediaPreparedListener(StreamPlayer stream) {
        streamPlayer = stream;
    }

    @Override
    public void onPrepared() {
        if (streamPlayer.mPreparedListener != null) {
            streamPlayer.mPreparedListener.onPrepared();
        }
        if (streamPlayer.mPlayListListener != null) {
            streamPlayer.mPlayListListener.onPlayerPrepared();
        }
    }
}
