/*
 * SurfaceHolder callback for the SurfaceView used below SDK 14. A created surface starts play()
 * when a video path is set. A destroyed surface pauses the player, marks it stopped and cancels
 * the pending end-of-clip message.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.view.SurfaceHolder;

final class CutVideoView$SurceCallBack implements SurfaceHolder.Callback {
    private CutVideoView outerView;

    private CutVideoView$SurceCallBack(CutVideoView outerView) {
        this.outerView = outerView;
    }

    /**
     * The byte argument is unused; this constructor only forwards to the private one.
     */
    CutVideoView$SurceCallBack(CutVideoView outerView, byte marker) {
        this(outerView);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format,
                                     int width, int height) {

    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {

        if (outerView.localVideoPath != null) {
            outerView.play();
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        if (outerView.mediaPlayer != null && outerView.mediaPlayer.isPlaying()) {
            outerView.mediaPlayer.pause();
        }
        outerView.stopped = true;
        outerView.mHandler.removeMessages(2);

    }
}
