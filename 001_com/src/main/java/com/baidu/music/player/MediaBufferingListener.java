/*
 * Relays buffering callbacks from the underlying player, on which StreamPlayer registers it, to
 * the client listener set through setOnBufferingUpdateListener. The field is read fresh on each
 * call, so events are dropped while no listener is set.
 */
package com.baidu.music.player;

class MediaBufferingListener implements StreamPlayer.OnBufferingUpdateListener {
    final StreamPlayer streamPlayer;

    MediaBufferingListener(StreamPlayer stream) {
        super();
        streamPlayer = stream;
    }

    @Override
    public void onBufferingEnd() {
        if (streamPlayer.mBufferingUpdateListener != null) {
            streamPlayer.mBufferingUpdateListener.onBufferingEnd();
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (streamPlayer.mBufferingUpdateListener != null) {
            streamPlayer.mBufferingUpdateListener.onBufferingUpdate(percent);
        }

    }

}
