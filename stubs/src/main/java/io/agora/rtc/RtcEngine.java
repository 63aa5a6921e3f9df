// Stand-in for the Agora RTC SDK (io.agora.rtc): its engine is native code that does not load under Robolectric.
// A plain engine: it keeps the settings it is given, reports joined and left to the event handler on
// the main thread in call order, drives an outside video source through start and stop, and sends
// no media; render views draw nothing.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.AgoraVideoFrame;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoCompositingLayout;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class RtcEngine {
    private static RtcEngine instance;

    private final Context context;
    private final String appId;
    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private int channelProfile;
    private int clientRole;
    private int videoProfile;
    private int audioProfile;
    private boolean videoEnabled;
    private boolean audioEnabled;
    private boolean remoteVideoMuted;
    private boolean externalVideoSource;
    private boolean previewing;
    private IVideoSource videoSource;
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<Integer, VideoCanvas>();
    private VideoCompositingLayout compositingLayout;
    private PublisherConfiguration publisherConfiguration;
    private String channel;
    private int uid;
    private long joinTime;
    private long pushedFrames;

    private RtcEngine(Context context, String appId, IRtcEngineEventHandler handler) {
        this.context = context;
        this.appId = appId;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null)
            throw new IllegalArgumentException("context and appId must not be null");
        if (instance == null)
            instance = new RtcEngine(context.getApplicationContext() != null ? context.getApplicationContext() : context, appId, handler);
        return instance;
    }

    public static synchronized void destroy() {
        if (instance == null)
            return;
        RtcEngine engine = instance;
        instance = null;
        if (engine.videoSource != null) {
            engine.videoSource.onStop();
            engine.videoSource.onDispose();
            engine.videoSource = null;
        }
        engine.channel = null;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        audioProfile = profile;
        return 0;
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        videoProfile = profile;
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int enableAudio() {
        audioEnabled = true;
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        remoteVideoMuted = muted;
        return 0;
    }

    public boolean isTextureEncodeSupported() {
        return android.os.Build.VERSION.SDK_INT >= 18;
    }

    public void setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode) {
        externalVideoSource = enable;
    }

    public boolean pushExternalVideoFrame(AgoraVideoFrame frame) {
        if (!externalVideoSource || channel == null || frame == null)
            return false;
        pushedFrames++;
        return true;
    }

    public int setVideoSource(IVideoSource source) {
        if (videoSource != null && videoSource != source) {
            videoSource.onStop();
            videoSource.onDispose();
        }
        videoSource = source;
        if (source != null)
            source.onInitialize(new FrameSink());
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null)
            return -2;
        if (canvas.view == null)
            remoteCanvases.remove(canvas.uid);
        else
            remoteCanvases.put(canvas.uid, canvas);
        return 0;
    }

    public int startPreview() {
        previewing = true;
        if (videoSource != null)
            videoSource.onStart();
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        if (videoSource != null && channel == null)
            videoSource.onStop();
        return 0;
    }

    public int configPublisher(PublisherConfiguration config) {
        publisherConfiguration = config;
        return 0;
    }

    public int setVideoCompositingLayout(VideoCompositingLayout layout) {
        if (layout == null)
            return -2;
        compositingLayout = layout;
        return 0;
    }

    public int clearVideoCompositingLayout() {
        compositingLayout = null;
        return 0;
    }

    /** Joins at once; onJoinChannelSuccess follows on the main thread. */
    public int joinChannel(String token, final String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.length() == 0)
            return -2;
        if (channel != null)
            return -17; // already in a channel
        channel = channelName;
        uid = optionalUid != 0 ? optionalUid : (int) (System.nanoTime() & 0x7fffffff);
        joinTime = System.currentTimeMillis();
        if (videoSource != null && !previewing)
            videoSource.onStart();
        final int joinedUid = uid;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null)
                    handler.onJoinChannelSuccess(channelName, joinedUid, 0);
            }
        });
        return 0;
    }

    /** Leaves at once; onLeaveChannel follows on the main thread. */
    public int leaveChannel() {
        if (channel == null)
            return 0;
        channel = null;
        previewing = false;
        if (videoSource != null)
            videoSource.onStop();
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinTime) / 1000);
        stats.users = 1;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null)
                    handler.onLeaveChannel(stats);
            }
        });
        return 0;
    }

    /** Frames from an outside source are counted and dropped: no media is sent. */
    private class FrameSink implements IVideoFrameConsumer {
        @Override
        public void consumeByteBufferFrame(ByteBuffer buffer, int format, int width, int height, int rotation, long timestamp) {
            if (channel != null)
                pushedFrames++;
        }

        @Override
        public void consumeByteArrayFrame(byte[] data, int format, int width, int height, int rotation, long timestamp) {
            if (channel != null)
                pushedFrames++;
        }

        @Override
        public void consumeTextureFrame(int textureId, int format, int width, int height, int rotation, long timestamp, float[] matrix) {
            if (channel != null)
                pushedFrames++;
        }
    }
}
