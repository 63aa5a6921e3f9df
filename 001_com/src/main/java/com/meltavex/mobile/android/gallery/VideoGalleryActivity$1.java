/*
 * Completion listener that loops the preview: when playback ends, it reloads the path of the first
 * selected video and starts it again.
 */
package com.meltavex.mobile.android.gallery;

import android.media.MediaPlayer;

class VideoGalleryActivity$1 implements MediaPlayer.OnCompletionListener {

    private VideoGalleryActivity activity;

    VideoGalleryActivity$1(VideoGalleryActivity activity) {
        this.activity = activity;
    }

    // 播放完毕后从头开始播放视频
    @Override
    public void onCompletion(MediaPlayer mp) {
        // 播放完毕。
        if (activity.selectedVideos.size() > 0) {
            activity.videoView.setVideoPath(activity.selectedVideos.get(0).getPath());
            activity.videoView.start();
        }
    }
}
