/*
 * Runnable that dispatchMessages posts to the main-thread handler. It appends one message to the
 * open chat adapter for its sender. It vibrates only while the chat content view is showing and
 * the message belongs to the chat currently open.
 */
package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.os.Vibrator;

import com.meltavex.mobile.android.utils.Variables;

    /**
     * 将消息加入打开的聊天列表，并按设置振动提醒
     */
    class EnquireMessageThread$7 implements Runnable {

        private ChatMessageModel model;

        private EnquireMessageThread thread;

        @Override
        public void run() {
            synchronized (Variables.chatAdapters) {
                ((ChatListAdapter) Variables.chatAdapters
                        .get(model.userId)).addMessage(model);
                // inCurrentChat is read when this runs on the main thread, after dispatchMessages
                // has set it for the message being handled.
                if (thread.preferences
                        .getBoolean("bt_notify_vibrate",
                                true)
                        && ChatContentFragment.isShowing
                        && (Variables.inCurrentChat == true)) {
                    EnquireMessageThread.vibrator = (Vibrator) thread.context
                            .getSystemService(Context.VIBRATOR_SERVICE);
                    long[] pattern = {400, 200, 400, 200, 400};
                    // This uses the same pattern as the deliver path: two 200 ms buzzes with 400
                    // ms pauses around them, played once.
                    EnquireMessageThread.vibrator.vibrate(pattern, -1);
                }

            }
        }

        EnquireMessageThread$7(EnquireMessageThread thread,
                               ChatMessageModel model) {
            super();
            this.thread = thread;
            this.model = model;
        }
    }
