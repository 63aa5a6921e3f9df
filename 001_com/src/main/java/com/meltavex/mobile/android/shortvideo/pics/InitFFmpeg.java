/*
 * Implements FFmpegInitInterface by passing the path and Handler unchanged to
 * GetPicFromFFmpegUtils.getInstance().
 */
package com.meltavex.mobile.android.shortvideo.pics;

import android.os.Handler;

import com.meltavex.mobile.android.shortvideo.utils.GetPicFromFFmpegUtils;

public class InitFFmpeg implements FFmpegInitInterface {
    @Override
    public final void setVideoPath(String videoPath, Handler handler) {
        GetPicFromFFmpegUtils.getInstance().setVideoPath(videoPath, handler);
    }
}
