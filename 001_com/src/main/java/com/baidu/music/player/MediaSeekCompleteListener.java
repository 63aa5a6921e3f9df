// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.player), whose StreamPlayer the
// app holds (so this class lives beside it in the app's sources): the end of a seek, passed on
// to the listener set through setOnSeekCompleteListener.
package com.baidu.music.player;

class MediaSeekCompleteListener implements StreamPlayer.OnSeekCompleteListener {
    final StreamPlayer streamPlayer;

    MediaSeekCompleteListener(StreamPlayer stream) {
        streamPlayer = stream;
    }

    @Override
    public void onSeekCompleted() {
        if (streamPlayer.mSeekCompleteListener != null) {
            streamPlayer.mSeekCompleteListener.onSeekCompleted();
            streamPlayer.mSeekCompleteListener.OnSeekComplete(true, streamPlayer.position());
        }
    }
}
