/*
 * Runnable that deliverMessages posts to the main-thread handler. It appends one received message
 * to the open chat adapter for its sender. It then vibrates when the vibrate setting, which
 * defaults to true, and the shared vibrate-on-push flag are both on.
 */
package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.os.Vibrator;

import com.meltavex.mobile.android.utils.Variables;

    class EnquireMessageThread$6
            implements Runnable {
        private EnquireMessageThread thread;

        @Override
        public void run() {
            // Holding the adapters map's monitor orders this add with other code that locks the
            // same map. The adapter is looked up by sender id, and deliverMessages checked that
            // key before posting.
            synchronized (Variables.chatAdapters) {
                ((ChatListAdapter) Variables.chatAdapters
                        .get(model.userId)).addMessage(model);
                if (thread.preferences
                        .getBoolean(
                                "bt_notify_vibrate",
                                true) && Variables.vibrateOnPush) {
                    EnquireMessageThread.vibrator = (Vibrator) thread.context
                            .getSystemService(Context.VIBRATOR_SERVICE);
                    // Even entries are pauses and odd entries are buzzes, in milliseconds: wait
                    // 400, buzz 200, wait 400, buzz 200, wait 400. Repeat index -1 plays the
                    // pattern once.
                    long[] pattern = {400, 200, 400, 200, 400};
                    EnquireMessageThread.vibrator.vibrate(pattern, -1);
                }

            }
        }

        private ChatMessageModel model;

        /**
         * @param thread 所属的长连接线程
         * @param model 收到的消息
         */
        EnquireMessageThread$6(EnquireMessageThread thread,
                               ChatMessageModel model) {
            super();
            this.thread = thread;
            this.model = model;
        }
    }
