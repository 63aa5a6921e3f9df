/*
 * Callbacks VideoGestureView sends: per-move vertical step, tap, and the end of each gesture.
 */
package com.meltavex.mobile.android.gallery;

public interface VideoGestureView$OnSwitchGestureListener {
    void onGestureEnd();

    void onScroll(float deltaY);

    void onSwipeDown();

    void onSwipeLeft();

    void onSwipeRight();

    void onSwipeUp();

    void onTap();
}
