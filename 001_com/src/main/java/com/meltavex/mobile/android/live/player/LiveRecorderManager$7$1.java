/*
 * A Runnable that scrolls the given ScrollView fully down; it is posted through a Handler, so the
 * scroll runs on a later turn of the message loop rather than inside the resizing code.
 */
package com.meltavex.mobile.android.live.player;

import android.view.View;
import android.widget.ScrollView;

class LiveRecorderManager$7$1 implements Runnable {
    private LiveRecorderManager$7 outer;
    private ScrollView val$scrollView;

    LiveRecorderManager$7$1(LiveRecorderManager$7 liveRecorderManager$7, ScrollView scrollView) {
        this.val$scrollView = scrollView;
    }

    @Override
    public void run() {
        // Scroll to the bottom
        this.val$scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
