package com.meltavex.mobile.android.live.giftanim.allGiftFileController;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Icon that keeps turning while setAutoRunning(true), e.g. for a gift file still downloading.
 */
public class AutoRotateImageView extends ImageView {

    private RotateAnimation rotation;
    private boolean running;

    public AutoRotateImageView(Context context) {
        super(context);
    }

    public AutoRotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRotateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAutoRunning(boolean run) {
        if (run == running) {
            return;
        }
        running = run;
        if (run) {
            if (rotation == null) {
                rotation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotation.setDuration(1000);
                rotation.setRepeatCount(Animation.INFINITE);
                rotation.setInterpolator(new LinearInterpolator());
            }
            startAnimation(rotation);
        } else {
            clearAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        clearAnimation();
        running = false;
        super.onDetachedFromWindow();
    }
}
