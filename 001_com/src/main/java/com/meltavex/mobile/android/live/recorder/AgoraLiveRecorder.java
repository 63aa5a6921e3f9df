/*
 * Publishes the local camera to a stream URL while joined to an Agora channel, running the engine
 * on its own RtcThread. Construction starts that thread, registers the event handler and blocks
 * until the thread is ready. startPublishing configures the engine, local view and publisher, then
 * starts preview and joins the channel. channelName marks an active session, blocking a second
 * start and gating stopPreview and destroy. Once the join succeeds, the stored compositing layout
 * is applied to the engine. destroy ends any session, then exits and joins the thread.
 */
package com.meltavex.mobile.android.live.recorder;

import android.app.Activity;
import android.view.SurfaceView;

import com.meltavex.mobile.android.live.recorder.rtc.RtcConstants;
import com.meltavex.mobile.android.live.recorder.rtc.RtcEventHandler;
import com.meltavex.mobile.android.live.recorder.rtc.RtcThread;

import io.agora.rtc.PublisherConfiguration;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoCompositingLayout;

public class AgoraLiveRecorder {

    Activity mActivity;
    EventHandler eventHandler;
    RtcThread rtcThread;

    /**
     * Null while no session is active; set by startPublishing and cleared by stopPreview or
     * destroy.
     */
    private String channelName = null;
    /**
     * Saved by startPublishing and read by refreshCompositingLayout when the join succeeds, so it
     * is set before joinChannel is called.
     */
    VideoCompositingLayout compositingLayout;

    /**
     * Registered on the engine's event handler in initRtcThread; view work is posted to the UI
     * thread with runOnUiThread.
     */
    private RtcEventHandler rtcEventHandler = new RtcEventHandler() {
        @Override
        public void onFirstRemoteVideoDecoded(final int uid) {
            getClass().getSimpleName();
            String.format("uid: %d onFirstRemoteVideoDecoded", uid);

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Creates a new renderer view for each remote uid whose first frame is
                    // decoded, and binds that uid's stream to it through a VideoCanvas.
                    final SurfaceView surface = RtcEngine.CreateRendererView(mActivity);
                    surface.setZOrderOnTop(true);
                    surface.setZOrderMediaOverlay(true);

                    rtcThread.getRtcEngine().setupRemoteVideo(new VideoCanvas(surface, 1, uid));
                }
            });
        }

        @Override
        public void onJoinChannelSuccess(int uid) {
            getClass().getSimpleName();
            String.format("uid: %d onJoinChannelSuccess", uid);

            // The layout is applied only after the join succeeds.
            refreshCompositingLayout();
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            getClass().getSimpleName();
            String.format("uid: %d onUserOffline", uid);

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    };

    /**
     * Blocks until the RTC thread is ready, so the engine is usable as soon as the constructor
     * returns.
     */
    private AgoraLiveRecorder(Activity activity) {
        this.mActivity = activity;
        initRtcThread();
    }

    private void setEventHandler(EventHandler handler) {
        this.eventHandler = handler;
    }

    /**
     * Does nothing without an active session; it leaves the channel, stops preview, then clears
     * channelName so publishing can start again.
     */
    private void stopPreview(final PreviewStopedHandler handler) {
        if (null == channelName) {
            return;
        }

        rtcThread.leaveChannel(channelName);

        rtcThread.preview(false, null, 0, new RtcThread.PreviewStatusChangedHandler() {
            @Override
            public void onPreviewStatusChanged(boolean start) {
                if (null != null && !start) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }
        });
        channelName = null;
    }

    /**
     * Returns early while a session is active; otherwise it sets up the engine, local view and
     * publisher before starting preview and joining, with 360x640 output at 15 fps and bit rate
     * 500.
     */
    private void startPublishing(String channel, int uid, String publishUrl,
                                 VideoCompositingLayout compositingLayout) {
        if (null != channelName) {
            return;
        }

        rtcThread.configEngine(1, RtcConstants.VIDEO_PROFILES[4]);

        final SurfaceView surface = RtcEngine.CreateRendererView(mActivity);
        rtcThread.getRtcEngine().setupLocalVideo(new VideoCanvas(surface, 1, uid));

        this.compositingLayout = compositingLayout;

        rtcThread.getRtcEngine().configPublisher(new PublisherConfiguration.Builder()
                .owner(true)
                .streamLifeCycle(2)
                .size(360, 640)
                .frameRate(15)
                .bitRate(500)
                .defaultLayout(1)
                .publishUrl(publishUrl)
                .build());

        surface.setZOrderOnTop(true);
        surface.setZOrderMediaOverlay(true);

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

        rtcThread.preview(true, surface, uid, null); // preview

        rtcThread.joinChannel(channel, uid);

        // Set only after the join is requested, so any later call returns at the guard above.
        channelName = channel;

        getClass().getSimpleName();
        String.format("channel: %s, url: %s", channel, publishUrl);
    }

    private EventHandler getEventHandler() {
        return eventHandler;
    }

    /**
     * Synchronized, with a null check, so only one RTC thread is created; waitForReady holds the
     * caller until the thread reports ready.
     */
    private synchronized void initRtcThread() {
        if (rtcThread == null) {
            rtcThread = new RtcThread(mActivity);
            rtcThread.getEngineEventHandler().addEventHandler(rtcEventHandler);
            rtcThread.start();

            rtcThread.waitForReady();
        }
    }

    private synchronized RtcThread getRtcThread() {
        return rtcThread;
    }

    /**
     * exit followed by join waits for the thread to finish; an interrupted join is only printed,
     * and the field is still cleared, so initRtcThread must run again before the thread is used.
     */
    private synchronized void releaseRtcThread() {
        rtcThread.exit();

        try {
            rtcThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        rtcThread = null;
    }

    /**
     * Ends an active session the same way stopPreview does, then releases the thread whether or
     * not a session was active.
     */
    private void destroy() {
        if (null != channelName) {
            rtcThread.leaveChannel(channelName);

            rtcThread.preview(false, null, 0, new RtcThread.PreviewStatusChangedHandler() {
                @Override
                public void onPreviewStatusChanged(boolean start) {
                    if (null != null && !start) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            });

            channelName = null;
        }

        releaseRtcThread();
    }

    /**
     * Clears the engine's current layout before setting the stored one; the result code is only
     * formatted into a string.
     */
    private void refreshCompositingLayout() {
        rtcThread.getRtcEngine().clearVideoCompositingLayout();

        int result = rtcThread.getRtcEngine().setVideoCompositingLayout(compositingLayout);

        getClass().getSimpleName();
        String.format("setVideoCompositingLayout result: %d", result);
    }

    public interface EventHandler {
        void onRecordingStarted();

        void onRecordingStopped();
    }

    public interface PreviewStopedHandler {
        void onPreviewStopped();
    }
}
