/*
 * Runs the playback commands that StreamPlayer posts, calling the matching *Imp method on this
 * handler's looper. The no-argument Handler constructor binds to the looper of the thread that
 * builds StreamPlayer. The literal codes match StreamPlayer's MSG_* constants, and any other code
 * falls through and is ignored.
 */
package com.baidu.music.player;

import android.os.Handler;
import android.os.Message;

class PlayerHandler extends Handler {

    final StreamPlayer streamPlayer;

    PlayerHandler(StreamPlayer streamplayer) {
        super();
        this.streamPlayer = streamplayer;
    }

    @Override
    public void handleMessage(Message msg) {
        // 13 暂停, 12 播放, 10 停止, 2 下一首, 1 上一首
        if (msg.what == 13) {
            streamPlayer.pauseImp();
        } else if (msg.what == 12) {
            streamPlayer.startImp();
        } else if (msg.what == 10) {
            streamPlayer.stopImp();
        } else if (msg.what == 2) {
            streamPlayer.playNextImp();
        } else if (msg.what == 1) {
            streamPlayer.playPreviousImp();
        }
    }
}
