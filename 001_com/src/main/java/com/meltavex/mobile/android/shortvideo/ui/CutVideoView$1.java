/*
 * Handler that turns a pixel position on the drag track into a player seek. message.what carries
 * the left drag bound in pixels, sent from onListScrolled, rather than a message code. It cancels
 * the pending end-of-clip message, pauses the player and seeks to the computed position.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.shortvideo.util.LogUtils;

class CutVideoView$1 extends Handler {
    private CutVideoView outerView;

    CutVideoView$1(CutVideoView outerView) {
        super();
        this.outerView = outerView;
    }

    @Override
    public void handleMessage(Message message) {
        outerView.mHandler.removeMessages(2);
        if (outerView.videoSource == 2) {
            // The window is 300000 ms for source 2 and 60000 ms otherwise, and the integer
            // division runs before the multiply. Example with screenWidth 1080 and a 60 px button:
            // 60000/1022 = 58; what 300 gives 300-30+1 = 271; 58*271 = 15718; listStartPosition 2
            // adds 2000, so the seek is to 17718 ms.
            outerView.seekPosition = (outerView.listStartPosition * 1000 + 5 * 60 * 1000
                    / (outerView.screenWidth - outerView.dragView.getButtonWidth() + 2)
                    * ((message.what - (outerView.dragView.getButtonWidth() / 2) + 1)));
        } else {
            outerView.seekPosition = (outerView.listStartPosition * 1000 + 60 * 1000
                    / (outerView.screenWidth - outerView.dragView.getButtonWidth() + 2)
                    * ((message.what - (outerView.dragView.getButtonWidth() / 2) + 1)));
        }

        if (outerView.seekPosition < 0) {
            outerView.seekPosition = 0;
        }
        if (outerView.mediaPlayer != null && outerView.mediaPlayer.isPlaying()) {
            outerView.mediaPlayer.pause();
            outerView.playButton.setVisibility(View.VISIBLE);
        }
        outerView.mediaPlayer.seekTo(outerView.seekPosition);
        LogUtils.d("TAG", "mCutVideoHandler listViewStartPosition==" + outerView.listStartPosition + "  screenWidth==" + outerView.screenWidth + "    msg.what==" + message.what + "  seekTo==" + outerView.seekPosition);
        super.handleMessage(message);
    }
}
