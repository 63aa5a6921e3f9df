/*
 * Resizes the live room scroll view to the video's aspect ratio while keeping it at least as tall
 * as the portrait screen below the status bar, then pins it to the bottom and blocks user
 * scrolling. run works from the video height and width given at construction and the screen sizes
 * in Variables. It writes the result into the view's FrameLayout params, posts a
 * LiveRecorderManager$7$1 to scroll down, and installs a LiveRecorderManager$7$2 to swallow
 * touches. The new Handler() call needs the calling thread to have a Looper.
 */
package com.meltavex.mobile.android.live.player;

import android.os.Handler;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

class LiveRecorderManager$7 implements Runnable {
    private LiveRecorderManager manager;
    private int val$height;
    private int val$width;

    LiveRecorderManager$7(LiveRecorderManager liveRecorderManager, int height, int width) {
        this.manager = liveRecorderManager;
        this.val$height = height;
        this.val$width = width;
    }

    @Override
    public void run() {
        int scrollWidth = Variables.screenWidthForPortrait;
        // The height follows the screen width scaled by the video's height-to-width ratio: a 1080
        // wide screen and a 640 by 480 (height by width) video give 1080 × 640 / 480 = 1440.
        int scrollHeight = (int) (((float) scrollWidth) * (((float) this.val$height) / ((float) this.val$width)));
        // Keep the view at least as tall as the visible screen area, widening it proportionally
        if (scrollHeight < Variables.screenHeightForPortrait - Variables.statusBarHeight) {
            scrollHeight = Variables.screenHeightForPortrait - Variables.statusBarHeight;
            // The width is rescaled from the new height: with 1860 visible pixels, the height
            // becomes 1860 and the width becomes 1860 × 480 / 640 = 1395.
            scrollWidth = (int) (((float) scrollHeight) * (((float) this.val$width) / ((float) this.val$height)));
        }
        ScrollView scrollView = (ScrollView) this.manager.rootView.findViewById(R.id.liveroomScrollview);
        FrameLayout.LayoutParams scrollParams = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
        scrollParams.width = scrollWidth;
        scrollParams.height = scrollHeight;
        // A view widened past the screen stays centred.
        scrollParams.gravity = Gravity.CENTER_HORIZONTAL;
        scrollView.setLayoutParams(scrollParams);
        scrollView.setFillViewport(true);
        new Handler().post(new LiveRecorderManager$7$1(this, scrollView));
        scrollView.setOnTouchListener(new LiveRecorderManager$7$2(this));
    }
}
