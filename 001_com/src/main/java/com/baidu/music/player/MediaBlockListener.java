// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.player), whose StreamPlayer the
// app holds (so this class lives beside it in the app's sources): the start and end of a stall
// while the stream buffers, passed on to the listener set through setOnBlockListener.
package com.baidu.music.player;

class MediaBlockListener implements StreamPlayer.OnBlockListener {
    final StreamPlayer streamPlayer;

    MediaBlockListener(StreamPlayer stream) {
        streamPlayer = stream;
    }

    @Override
    public void onBlockStart() {
        if (streamPlayer.mOnBlockListener != null) {
            streamPlayer.mOnBlockListener.onBlockStart();
        }
    }

    @Override
    public void onBlockEnd() {
        if (streamPlayer.mOnBlockListener != null) {
            streamPlayer.mOnBlockListener.onBlockEnd();
        }
    }
}
