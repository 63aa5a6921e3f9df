/*
 * Holds the dialog's default layout height and turns each reported size change into a
 * MSG_SIZE_CHANGED message for the handler it was given, with the two sizes in arg1 and arg2.
 */
package com.meltavex.mobile.android.wxapi;

import android.os.Handler;
import android.os.Message;

public class CommonDialogForShare$CommonShareDialogLayoutChangeListener {
        private int layoutDefaultHeight = 0;
        private Handler mHandler;

        public CommonDialogForShare$CommonShareDialogLayoutChangeListener(int i, Handler handler) {
            this.layoutDefaultHeight = i;
            this.mHandler = handler;
        }

        /**
         * A new Message is built on each call; SizeHandler collapses the container when arg1 is at
         * or below arg2.
         */
        public final void sendSizeChange(int measuredHeight, int i) {
            Message message = new Message();
            message.what = CommonDialogForShare.MSG_SIZE_CHANGED;
            message.arg1 = measuredHeight;
            message.arg2 = i;
            this.mHandler.sendMessage(message);
        }

        public final int getDefaultHeight() {
            return this.layoutDefaultHeight;
        }
    }
