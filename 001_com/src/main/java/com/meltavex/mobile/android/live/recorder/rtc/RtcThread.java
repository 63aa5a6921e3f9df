package com.meltavex.mobile.android.live.recorder.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.meltavex.mobile.android.R;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * Worker thread that owns the Agora engine. Start it, then waitForReady() before using the engine;
 * the channel and preview calls run on this thread in the order they are made.
 */
public class RtcThread extends Thread {

    public interface PreviewStatusChangedHandler {
        void onPreviewStatusChanged(boolean start);
    }

    private final Context context;
    private final RtcEngineEventHandler engineEventHandler = new RtcEngineEventHandler();
    private Handler workerHandler;
    private RtcEngine rtcEngine;
    private boolean ready;

    public RtcThread(Context context) {
        super("RtcThread");
        this.context = context;
    }

    @Override
    public void run() {
        Looper.prepare();
        workerHandler = new Handler();
        ensureEngine();
        synchronized (this) {
            ready = true;
            notifyAll();
        }
        Looper.loop();
    }

    /** Blocks until run() has made the engine. */
    public synchronized void waitForReady() {
        while (!ready) {
            try {
                wait(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    private RtcEngine ensureEngine() {
        if (rtcEngine == null) {
            try {
                rtcEngine = RtcEngine.create(context, context.getString(R.string.key_v1), engineEventHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rtcEngine;
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    public RtcEngineEventHandler getEngineEventHandler() {
        return engineEventHandler;
    }

    private void runOnWorker(Runnable task) {
        if (Thread.currentThread() == this || workerHandler == null) {
            task.run();
        } else {
            workerHandler.post(task);
        }
    }

    /** Live broadcasting profile, video on, the given role and video profile. */
    public final void configEngine(final int clientRole, final int videoProfile) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                RtcEngine engine = ensureEngine();
                if (engine == null) {
                    return;
                }
                engine.setChannelProfile(RtcConstants.CHANNEL_PROFILE_LIVE_BROADCASTING);
                engine.enableVideo();
                engine.setVideoProfile(videoProfile, true);
                engine.setClientRole(clientRole);
            }
        });
    }

    /** Starts the local preview in view, or stops it; handler hears which once done. */
    public final void preview(final boolean start, final SurfaceView view, final int uid,
                              final PreviewStatusChangedHandler handler) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                RtcEngine engine = ensureEngine();
                if (engine == null) {
                    return;
                }
                if (start) {
                    engine.setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                    engine.startPreview();
                } else {
                    engine.stopPreview();
                }
                if (handler != null) {
                    handler.onPreviewStatusChanged(start);
                }
            }
        });
    }

    public final void joinChannel(final String channel, final int uid) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                RtcEngine engine = ensureEngine();
                if (engine != null) {
                    engine.joinChannel(null, channel, "", uid);
                }
            }
        });
    }

    public final void leaveChannel(final String channel) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                if (rtcEngine != null) {
                    rtcEngine.leaveChannel();
                }
            }
        });
    }

    /** Destroys the engine and ends the thread's loop; join() waits for it. */
    public final void exit() {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                if (rtcEngine != null) {
                    RtcEngine.destroy();
                    rtcEngine = null;
                }
                Looper looper = Looper.myLooper();
                if (looper != null && looper != Looper.getMainLooper()) {
                    looper.quit();
                }
            }
        });
    }
}
