/*
 * Handler on the main looper that turns numbered messages from the push connection thread into
 * broadcasts, so work triggered on the connection thread runs on the UI thread.
 */
package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavex.mobile.android.ui.ChatNotificationCancel;
import com.meltavex.mobile.android.utils.Variables;

    class EnquireMessageThread$1
            extends Handler {
        private Context context;

        @Override
        public void handleMessage(Message msg) {
            // Code 1 follows new-message notification updates and code 3 follows session list
            // changes; any other code is ignored.
            switch (msg.what) {
                case 1:
                    ChatNotificationCancel.cancel(context, true);
                    // The notification cancel above runs in both cases; only the desktop chat
                    // broadcast depends on the skip flag.
                    if (Variables.skipDesktopChat == false) {
                        Intent intent = new Intent();
                        intent.setAction("com.meltavex.mobile.android.desktop.chat");
                        context.sendBroadcast(intent);
                    }
                    break;
                case 3:
                    Intent refreshIntent = new Intent(ChatSessionContentFragment.ACTION_REFRESH);
                    context.sendBroadcast(refreshIntent);
                    break;
            }
        }

        /**
         * 如果有多个实例，注意给hander构造函数传递自身主线程的looper和相应的Context
         *
         * @param thread 所属的长连接线程
         * @param looper 主线程的looper
         * @param context 主线程的Context
         */
        EnquireMessageThread$1(EnquireMessageThread thread, Looper looper, Context context) {
            // Binding to the main looper makes handleMessage and any posted runnable run on the UI
            // thread, even though the messages are sent from the connection thread.
            super(looper);
            this.context = context;
        }
    }
