/*
 * When the underlying player reports a new track, stores it as the current music and tells the
 * playlist listener. It then opens a new play-log entry, records the track duration on it and
 * calls beginPlay.
 */
package com.baidu.music.player;

import com.baidu.music.model.Music;

class MediaPlayInfoChangedListener implements StreamPlayer.OnPlayInfoChangedListener {
    final StreamPlayer streamPlayer;

    MediaPlayInfoChangedListener(StreamPlayer streamplayer) {
        super();
        this.streamPlayer = streamplayer;
    }

    /**
     * 播放的歌曲的信息发生改变时触发
     * 
     * @param music 新的歌曲信息
     */
    @Override
    public void onPlayInfoChanged(Music music) {
        streamPlayer.mCurrentMusic = music;
        if (streamPlayer.mPlayListListener != null) {
            streamPlayer.mPlayListListener.onPlayInfoChanged();
        }
        // The new id replaces mLogPlayId. Later stop, completion and the next prepare use it to
        // close and send this entry.
        streamPlayer.mLogPlayId = streamPlayer.mLogController.beginPlayAction(music);
        streamPlayer.mLogController.addTotalTime(streamPlayer.mLogPlayId, streamPlayer.duration());
        streamPlayer.mLogController.beginPlay(streamPlayer.mLogPlayId);
    }
}
