/*
 * Plain Handler with no overrides; its runnables run on the Looper of the creating thread.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.os.Handler;

class HorizontalListViewAdapter$MyHandler extends Handler {
    private HorizontalListViewAdapter$MyHandler() {}

    HorizontalListViewAdapter$MyHandler(byte b) {
        this();
    }
}
