/*
 * Supplies a KSYLiveCaller with a streamer, surface view and stream URL that are fixed at
 * construction and returned by its overridden getters, with recording turned off. The stream URL
 * also serves as the auth string. The display surface and the surface view are the same object.
 * The resume and pause hooks do nothing, and destroy only defers to the superclass.
 */
package com.meltavex.mobile.android.live.livecall;

import android.view.SurfaceView;

import com.ksyun.media.rtc.kit.KSYRtcStreamer;

public class KSYRecorderLiveCaller extends KSYLiveCaller {
    @SuppressWarnings("unused")
    private static final String TAG = "KSYRecorderLiveCaller";

    private SurfaceView mSurfaceView;
    private KSYRtcStreamer streamer;
    private String streamUrl;

    public KSYRecorderLiveCaller(KSYRtcStreamer streamer, SurfaceView mSurfaceView, String streamUrl) {
        this.mSurfaceView = mSurfaceView;
        this.streamer = streamer;
        this.streamUrl = streamUrl;
    }

    @Override
    protected String getAuthStr() {
        return streamUrl;
    }

    @Override
    protected boolean isSurfaceReady() {
        // Ready only when the view exists and its holder's surface is non-null and valid, so a
        // null view yields false rather than throwing.
        return mSurfaceView != null && mSurfaceView.getHolder().getSurface() != null
                && mSurfaceView.getHolder().getSurface().isValid();
    }

    @Override
    protected SurfaceView getDisplaySurface() {
        return mSurfaceView;
    }

    @Override
    protected final SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    @Override
    protected final KSYRtcStreamer getStreamer() {
        return streamer;
    }

    @Override
    protected final String getStreamUrl() {
        return streamUrl;
    }

    @Override
    protected final boolean isRecordingEnabled() {
        // Always false, and final, so subclasses cannot turn recording on.
        return false;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
