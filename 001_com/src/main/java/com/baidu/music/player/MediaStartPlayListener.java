// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.player), whose StreamPlayer the
// app holds (so this class lives beside it in the app's sources): the start of playback: the
// state becomes playing (1) and the listener set through setOnStartPlayListener is told.
package com.baidu.music.player;

import com.baidu.music.model.Music;

class MediaStartPlayListener implements StreamPlayer.OnStartPlayListener {
    final StreamPlayer streamPlayer;

    MediaStartPlayListener(StreamPlayer stream) {
        streamPlayer = stream;
    }

    // OnlinePlayer reports the start with the song that started.
    @Override
    public void onStartPlay(Music music) {
        streamPlayer.mPlayerState = 1;
        if (streamPlayer.mStartPlayListener != null) {
            streamPlayer.mStartPlayListener.onStartPlay(music);
        }
    }
}
