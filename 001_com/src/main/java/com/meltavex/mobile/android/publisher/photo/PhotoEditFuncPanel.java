/*
 * Hosts one PhotoEditFunction's view at a time and animates its own height to open or close.
 * showFunction swaps in the function's view and grows to mMaxHeight, and hideFunction clears the
 * view and shrinks to zero. Both cancel the previous ValueAnimator first, so only one animator
 * drives the layout height. An opening animation needs setMaxHeight to have been called with a
 * nonzero value; while a function is showing, setMaxHeight also snaps the height to the new value.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class PhotoEditFuncPanel extends FrameLayout {
    private static final String TAG = "PhotoEditFuncPanel";

    private static final long animationDuration = 350L;

    private int mMaxHeight;

    private ValueAnimator mAnimator;

    public PhotoEditFuncPanel(Context context) {
        super(context);
    }

    public PhotoEditFuncPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoEditFuncPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void showFunction(PhotoEditFunction func, boolean animate) {
        new StringBuilder("showFuncView").append(" getHeight = ").append(getHeight()).append(" mMaxHeight = ").append(mMaxHeight);
        showing = true;
        cancelAnimator();
        removeAllViews();
        addView(func.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With no maximum height set, the panel jumps straight to mMaxHeight, which is then 0.
        if (animate && mMaxHeight != 0) {
            ValueAnimator animator = ValueAnimator.ofInt(getHeight(), mMaxHeight);
            mAnimator = animator;
            animator.setDuration(animationDuration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // Each animation frame writes the animated height into the layout params and
                    // requests a new layout.
                    params.height = (Integer) animation.getAnimatedValue();
                    requestLayout();
                }
            });
            animator.start();
        } else {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = mMaxHeight;
            requestLayout();
        }
    }

    /**
     * 表示当前模块是否展示出来
     */
    private boolean showing = false;

    public final void hideFunction(boolean animate) {
        showing = false;
        // The view is removed at once, so only the empty panel shrinks over 350 ms.
        removeAllViews();
        cancelAnimator();
        ValueAnimator animator = ValueAnimator.ofInt(getHeight(), 0);
        mAnimator = animator;
        animator.setDuration(animationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.start();
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }



    public final void setMaxHeight(int maxHeight) {
        new StringBuilder("setMaxHeight").append(" maxHeight = ").append(maxHeight);
        mMaxHeight = maxHeight;
        // While hidden, the value is only stored for the next showFunction.
        if (showing) {
            cancelAnimator();
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = mMaxHeight;
            requestLayout();
        }
    }

}
