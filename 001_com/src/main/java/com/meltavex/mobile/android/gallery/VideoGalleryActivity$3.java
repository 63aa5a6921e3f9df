/*
 * A click on the video view toggles playback. Pausing shows the gesture hint and resuming hides
 * it, so on this path the hint marks the paused state.
 */
package com.meltavex.mobile.android.gallery;

import android.view.View;

class VideoGalleryActivity$3 implements View.OnClickListener {


    private VideoGalleryActivity activity;

    VideoGalleryActivity$3(VideoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.videoView.isPlaying()) {
            activity.videoView.pause();
            activity.gestureHintView.setVisibility(View.VISIBLE);
        } else {
            activity.gestureHintView.setVisibility(View.GONE);
            activity.videoView.start();
        }
    }
}
