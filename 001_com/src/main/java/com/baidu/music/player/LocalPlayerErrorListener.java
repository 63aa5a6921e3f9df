/*
 * Handles underlying player errors for one LocalPlayer: it sets its error flag, clears its
 * initialized flag, and resets and replaces its AudioPlayer. It then forwards what and extra to
 * the client error listener, returning that listener's result, or true when none is set.
 */
package com.baidu.music.player;

import com.baidu.util.audiocore.AudioPlayer;

class LocalPlayerErrorListener implements AudioPlayer.OnErrorListener {

    final LocalPlayer localPlayer;

    LocalPlayerErrorListener(LocalPlayer localPlayer) {
        this.localPlayer = localPlayer;
    }

    @Override
    public boolean onError(AudioPlayer mp, int what, int extra) {
        boolean ret = true;
        localPlayer.mHasError = true;
        try {
            localPlayer.mIsInitialized = false;
            localPlayer.mMediaPlayer.reset();
            localPlayer.mMediaPlayer = new AudioPlayer();

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        if (localPlayer.mOnErrorListener != null) {
            ret = localPlayer.mOnErrorListener.onError(what, extra);
        }

        return ret;
    }
}
