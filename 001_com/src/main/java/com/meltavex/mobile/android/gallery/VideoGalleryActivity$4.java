/*
 * Gesture listener for the video area. Swipes are ignored and a tap becomes a click on the video
 * view. The end of a gesture restores pointers, and scroll deltas are forwarded only while the
 * panel is expanded.
 */
package com.meltavex.mobile.android.gallery;

class VideoGalleryActivity$4 implements VideoGestureView$OnSwitchGestureListener {

    private VideoGalleryActivity activity;

    VideoGalleryActivity$4(VideoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSwipeLeft() {
    }

    @Override
    public final void onSwipeRight() {
    }

    @Override
    public final void onSwipeUp() {
    }

    @Override
    public final void onSwipeDown() {
    }

    @Override
    public final void onTap() {
        activity.videoView.performClick();
    }

    @Override
    public final void onGestureEnd() {
        activity.switchPointers();
    }

    @Override
    public final void onScroll(float dx) {
        if (activity.panelExpanded) {
            activity.onScroll(dx);
        }
    }
}
