// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.player), whose StreamPlayer the
// app holds (so this class lives beside it in the app's sources): play, pause and stop of the
// player: the state becomes 1, 2 or 3 and the play list's listener gets it.
package com.baidu.music.player;

class MediaPlayStateChangedListener implements StreamPlayer.OnPlayStateChangedListener {
    final StreamPlayer streamPlayer;

    MediaPlayStateChangedListener(StreamPlayer stream) {
        streamPlayer = stream;
    }

    private void changed(int state) {
        streamPlayer.mPlayerState = state;
        if (streamPlayer.mPlayListListener != null) {
            streamPlayer.mPlayListListener.onPlaySate(state);
        }
    }

    @Override
    public void onPlayStateChanged() {
        switch (streamPlayer.getMediaStatus()) {
            case OnlinePlayer.STATUS_PLAYING:
                onPlay();
                break;
            case OnlinePlayer.STATUS_PAUSE:
                onPause();
                break;
            case OnlinePlayer.STATUS_INITED:
                onStop();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlay() {
        changed(1);
    }

    @Override
    public void onPause() {
        changed(2);
    }

    @Override
    public void onStop() {
        changed(3);
    }
}
