/*
 * Drives a once-per-second elapsed-time label for one playing voice message through a Handler.
 * start resets the previous model's label to its playTime and posts the first tick. run redraws
 * with code 5 and the current second, re-posting itself every 1000 ms while running. stop and
 * stopForModel clear mStartTime, redraw with code 4 and playTime, and clear running; a tick
 * already posted still runs once but does not re-post.
 */
package com.meltavex.mobile.android.chat.utils;

import android.os.Handler;

import com.meltavex.mobile.android.chat.ChatMessageModel;

public class ChatUpdateTimeRunnable implements Runnable {

    private ChatMessageModel currentModel = null;

    private Handler mHandler = null;

    private boolean running = true;

    public ChatUpdateTimeRunnable(Handler handler) {
        this.mHandler = handler;
    }

    public final void start(ChatMessageModel model) {
        // The model being replaced, if any, is redrawn with its stored playTime so its label stops
        // showing elapsed time.
        if (currentModel != null) {
            currentModel.notifyRedraw(4,
                    currentModel.getMessageHistory().playTime);
        }

        currentModel = model;
        running = true;
        // The first tick is posted rather than run directly, so it runs on the handler's thread.
        mHandler.post(this);
    }

    public final void stopForModel(ChatMessageModel model) {
        // Only the model currently tracked is stopped; calls for any other model do nothing.
        if (currentModel != null && currentModel == model) {
            currentModel.mStartTime = 0;
            currentModel.notifyRedraw(4,
                    currentModel.getMessageHistory().playTime);
            running = false;
        }
    }

    @Override
    public void run() {
        if (currentModel != null) {
            int time = currentModel.getSecond();
            // A result of -1 from getSecond() ends the loop: the label goes back to playTime and
            // nothing is re-posted.
            if (time == -1) {
                currentModel.notifyRedraw(4,
                        currentModel.getMessageHistory().playTime);
                return;
            }
            currentModel.notifyRedraw(
                    5, time);
            if (running) {
                mHandler.postDelayed(this, 1000);
            }
        }
    }

    public final void stop() {
        if (currentModel != null) {
            currentModel.mStartTime = 0;
            currentModel.notifyRedraw(4,
                    currentModel.getMessageHistory().playTime);
            running = false;
        }
    }

}
