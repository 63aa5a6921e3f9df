package com.meltavex.mobile.android.shortvideo.pics;

import android.os.Handler;

/**
 * Opens a video for frame grabbing; the handler hears when the first frame is ready.
 */
public interface FFmpegInitInterface {
    void setVideoPath(String videoPath, Handler handler);
}
