/*
 * Listener for the rightward slide of the indicator. When the slide ends, it selects the right
 * button, deselects the left one and removes the animation. It then pins the moved view to the
 * right through its FrameLayout gravity.
 */
package com.meltavex.mobile.android.ui.base.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

class BaseTabFragment$2 implements Animation.AnimationListener {
    private BaseTabFragment fragment;
    private View leftButton;
    private View rightButton;
    private View movedView;

    BaseTabFragment$2(BaseTabFragment fragment, View leftButton, View rightButton, View movedView) {
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.movedView = movedView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.leftButton.setSelected(false);
        this.rightButton.setSelected(true);
        // Clearing drops the fillAfter transform. Setting the gravity afterwards gives the view
        // its final place in the layout itself instead of through the animation's fill.
        this.movedView.clearAnimation();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.movedView.getLayoutParams();
        params.gravity = Gravity.RIGHT;
        this.movedView.setLayoutParams(params);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
