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

    /**
     * Argument order is height first, then width.
     */
    LiveRecorderManager$7(LiveRecorderManager liveRecorderManager, int i, int i2) {
        this.manager = liveRecorderManager;
        this.val$height = i;
        this.val$width = i2;
    }

    @Override
    public void run() {
        int i = Variables.screenWidthForPortrait;
        // Scales height by the height/width ratio, e.g. 480 wide, 640 high, screen 1080 gives
        // 1440.
        int i2 = (int) (((float) i) * (((float) this.val$height) / ((float) this.val$width)));
        // Keep the view at least as tall as the visible screen area, widening it proportionally
        if (i2 < Variables.screenHeightForPortrait - Variables.statusBarHeight) {
            i2 = Variables.screenHeightForPortrait - Variables.statusBarHeight;
            i = (int) (((float) i2) * (((float) this.val$width) / ((float) this.val$height)));
        }
        ScrollView scrollView = (ScrollView) this.manager.rootView.findViewById(R.id.liveroomScrollview);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
        layoutParams2.width = i;
        layoutParams2.height = i2;
        // A view widened past the screen stays centred.
        layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
        scrollView.setLayoutParams(layoutParams2);
        scrollView.setFillViewport(true);
        // Deferred so fullScroll sees the new height before scrolling to the bottom.
        new Handler().post(new LiveRecorderManager$7$1(this, scrollView));
        scrollView.setOnTouchListener(new LiveRecorderManager$7$2(this));
    }
}
