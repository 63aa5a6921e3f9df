/*
 * Runs the countdown on the looper of the thread that created it. Message 16 adds one second and
 * reports it; once elapsedSeconds passes audioDuration, it posts 17 after 300 ms, which stops
 * playback. For a 5 s recording, this happens on the sixth tick. A later tick posts another 17,
 * which stopPlayback ignores once the tag reads "stop".
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler {
    private Sound_Recorder_Complete_View owner;

    TimerHandler(Sound_Recorder_Complete_View owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 16:
                owner.elapsedSeconds++;
                if (owner.progressListener != null) {
                    owner.progressListener.onProgress(owner.elapsedSeconds);
                    if (owner.elapsedSeconds > owner.audioDuration) {
                        Message completeMessage = Message.obtain();
                        completeMessage.what = 17;
                        owner.timerHandler.sendMessageDelayed(completeMessage, 300);
                    }
                }
                break;
            case 17:
                owner.stopPlayback();
                break;
            default:
                break;
        }
    }
}
