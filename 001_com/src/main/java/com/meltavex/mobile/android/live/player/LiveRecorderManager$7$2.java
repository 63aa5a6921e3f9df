package com.meltavex.mobile.android.live.player;

import android.view.MotionEvent;
import android.view.View;

/**
 * Blocks user touches on the live room scroll view; the code-driven fullScroll still works.
 */
class LiveRecorderManager$7$2 implements View.OnTouchListener {
    private LiveRecorderManager$7 outer;

    LiveRecorderManager$7$2(LiveRecorderManager$7 liveRecorderManager$7) {
    }

    // Consumes every touch so the user cannot scroll the view
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
