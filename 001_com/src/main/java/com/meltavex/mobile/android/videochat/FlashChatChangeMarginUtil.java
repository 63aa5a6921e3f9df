/*
 * Animates a view's bottom margin from startMargin to endMargin over 150 ms, easing with a
 * decelerate curve, by posting itself to the target view until the time is up. Callers set the
 * target and layout type, the margin range and optionally the right margin, and then post or run
 * the instance. The type picks which LayoutParams class the view's params are cast to. The start
 * time is taken on the first run and mIsStart is never cleared, so one instance animates only once
 * and any later run jumps straight to endMargin.
 */
package com.meltavex.mobile.android.videochat;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class FlashChatChangeMarginUtil implements Runnable {

    private int startMargin;
    private int endMargin;
    private long mStartTime;
    private int mDuration = 150;
    private boolean mIsStart;
    private View targetView;
    /**
     * 1 casts to RelativeLayout params, 2 to FrameLayout and 3 to LinearLayout; any other value
     * leaves the margins untouched while the frame loop still runs its full course.
     */
    private  int layoutType=1;
    /**
     * With factor 1 the curve is 1 - (1 - t)^2, so half of the time covers three quarters of the
     * distance.
     */
    private DecelerateInterpolator mInterpolator = new DecelerateInterpolator(1);

    private int rightMargin=0;

    public final void setTarget(View v,int type) {
        this.targetView = v;
        this.layoutType = type;
    }

    public final void setMarginRange(int startMargin, int endMargin) {
        this.startMargin = startMargin;
        this.endMargin = endMargin;
    }

    @Override
    public void run() {
        long elapsed;
        if(!this.mIsStart) {
            this.mStartTime = System.currentTimeMillis();
            this.mIsStart = true;
        }

        elapsed = System.currentTimeMillis() - this.mStartTime;
        if(elapsed < (long)this.mDuration) {
            float fraction = this.mInterpolator.getInterpolation((float)elapsed / (float)this.mDuration);
            // At fraction 0, which happens on the first frame, the margin is not touched.
            if(fraction != 0.0F) {
                // Example: start 100 and end 0 at 75 ms give t = 0.5, fraction 0.75 and margin 100
                // - 75 = 25.
                int margin = this.startMargin - (int)((float)(this.startMargin - this.endMargin) * fraction);
                if(layoutType==1){
                    RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams)
                            targetView
                            .getLayoutParams();
                    // Left and top margins are forced to 0 on every frame, and the right margin
                    // comes from setRightMargin.
                    layoutParams.setMargins(0, 0, rightMargin, margin);
                    targetView
                            .setLayoutParams(layoutParams);
                }else  if(layoutType==2){
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                            targetView
                                    .getLayoutParams();
                    layoutParams.setMargins(0, 0, rightMargin, margin);
                    targetView
                            .setLayoutParams(layoutParams);
                }else  if(layoutType==3){
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                            targetView
                                    .getLayoutParams();
                    layoutParams.setMargins(0, 0, rightMargin, margin);
                    targetView
                            .setLayoutParams(layoutParams);
                }
            }

            // Schedules the next frame on the view's message queue; the loop ends only when
            // elapsed reaches mDuration.
            targetView.post(this);
        } else {
            // Once the time has passed, the exact end margin is set, so truncation in the last
            // interpolated frame cannot leave the view short of it.
            if(layoutType==1){
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        targetView
                                .getLayoutParams();
                layoutParams.setMargins(0, 0, rightMargin, endMargin);
                targetView
                        .setLayoutParams(layoutParams);
            }else  if(layoutType==2){
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                        targetView
                                .getLayoutParams();
                layoutParams.setMargins(0, 0, rightMargin, endMargin);
                targetView
                        .setLayoutParams(layoutParams);
            }else  if(layoutType==3){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                        targetView
                                .getLayoutParams();
                layoutParams.setMargins(0, 0, rightMargin, endMargin);
                targetView
                        .setLayoutParams(layoutParams);
            }
        }

    }

    public final void setRightMargin(int margin){
        this.rightMargin=margin;
    }


}
