/*
 * SurfaceTexture listener for the TextureView used from SDK 14. When the texture becomes
 * available, it clears stopped and starts play() if a video path is set. When the texture is
 * destroyed, it pauses, cancels message 2 and sets stopped, so resumePlayback knows to rebuild the
 * player.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.TextureView;

import com.meltavex.mobile.android.shortvideo.util.LogUtils;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class CutVideoView$TextureViewCallBack implements TextureView.SurfaceTextureListener {
    private CutVideoView outerView;

    private CutVideoView$TextureViewCallBack(CutVideoView outerView) {
        this.outerView = outerView;
    }

    /**
     * The byte argument is unused; this constructor only forwards to the private one.
     */
    CutVideoView$TextureViewCallBack(CutVideoView outerView, byte marker) {
        this(outerView);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface,
                                          int width, int height) {
        LogUtils.d(outerView.TAG, "onSurfaceTextureAvailable");
        outerView.stopped = false;

        if (outerView.localVideoPath != null) {
            // 播放
            outerView.play();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        LogUtils.d(outerView.TAG, "onSurfaceTextureDestroyed");
        if (outerView.mediaPlayer != null && outerView.mediaPlayer.isPlaying()) {
            outerView.mediaPlayer.pause();
        }
        outerView.mHandler.removeMessages(2);

        outerView.stopped = true;
        // Returning true lets the TextureView release the SurfaceTexture. play() builds a new
        // Surface from the current texture on every call.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
                                            int width, int height) {
        LogUtils.d(outerView.TAG, "onSurfaceTextureSizeChanged");

    }

    /**
     * This is called for every new frame and has nothing to do.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
