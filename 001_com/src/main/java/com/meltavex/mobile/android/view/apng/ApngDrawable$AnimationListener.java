package com.meltavex.mobile.android.view.apng;

/**
 * APNG 动画停止（播完规定次数或被停下）时的回调
 */
public interface ApngDrawable$AnimationListener {

    default void onAnimationEnd() {
        onAnimationCompleted();
    }

    default void onAnimationCompleted() {
    }
}
