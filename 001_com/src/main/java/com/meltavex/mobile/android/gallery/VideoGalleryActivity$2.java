/*
 * Playback error listener that shows a message and returns true, which marks the error as handled,
 * so MediaPlayer does not go on to call the completion listener.
 */
package com.meltavex.mobile.android.gallery;

import android.media.MediaPlayer;

import com.meltavex.mobile.android.utils.AppUtils;

class VideoGalleryActivity$2 implements MediaPlayer.OnErrorListener {

    @SuppressWarnings("unused")
    private VideoGalleryActivity activity;

    VideoGalleryActivity$2(VideoGalleryActivity activity) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AppUtils.showMessage("\u8be5\u89c6\u5c4f\u65e0\u6cd5\u64ad\u653e");
        return true;
    }
}
