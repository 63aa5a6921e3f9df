/*
 * Bridges a KSY streamer to an RTC channel. joinChannel stops any running stream, wraps the
 * publisher listener, builds the engine for external texture input, joins and connects the frame
 * sink. Leaving is asynchronous: the engine's leave callback destroys the engine, unwraps the
 * listener and restarts streaming. destroy tears down at once and suppresses that callback. A
 * non-null mRtcEngine marks the joined state.
 */
package com.meltavex.mobile.android.live.recorder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.ksyun.media.streamer.publisher.Publisher.PubListener;
import com.meltavex.mobile.utils.ossupload.Vlog;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.internal.DeviceUtils;
import io.agora.rtc.video.VideoCompositingLayout;
import io.agora.rtc.video.VideoCompositingLayout.Region;

import org.json.JSONException;
import org.json.JSONObject;

public class AgoraStreamer {
    final Activity mActivity;
    private final KSYLiveRecorder recorder;
    final KSYStreamer streamer;

    final AgoraStreamer$EventHandler eventHandler;
    /**
     * This field is volatile so that the frame sink and callback tasks see the latest value. Null
     * means there is no engine, and every public method and the sink check for that before use.
     */
    volatile RtcEngine mRtcEngine;
    private SinkPin<ImgTexFrame> mSinkPin;
    /**
     * Set only by destroy and never reset, so this instance ignores every later leave callback.
     */
    volatile boolean destroying;
    /**
     * Holds whether the RTMP stream was running when joinChannel was called; the leave task
     * restarts streaming only when this is true and streaming is not already running.
     */
    boolean wasRecording;

    VideoCompositingLayout layout;

    public AgoraStreamer(Activity activity, KSYLiveRecorder recorder, AgoraStreamer$EventHandler eventHandler) {
        this.mActivity = activity;
        this.recorder = recorder;
        this.streamer = this.recorder.getStreamer();
        this.eventHandler = eventHandler;
    }

    /**
     * Engine creation failures are logged and rethrown unchecked with their stack trace; a device
     * without texture encoding support is rejected the same way.
     */
    private void initEngine(Context ctx, String appId) {
        log("initAgoraEngine");
        try {
            mRtcEngine = RtcEngine.create(ctx, appId, new AgoraStreamer$1(this));
        } catch (Exception e) {
            Vlog.save(e.toString());
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
        mRtcEngine.setChannelProfile(1);
        mRtcEngine.enableVideo();

        if (!mRtcEngine.isTextureEncodeSupported()) {
            Vlog.save("Can not work on device do not supporting texture" + mRtcEngine.isTextureEncodeSupported());
            throw new RuntimeException("Can not work on device do not supporting texture" + mRtcEngine.isTextureEncodeSupported());
        }
        mRtcEngine.setExternalVideoSource(true, true, true);
        mRtcEngine.setVideoProfile(30, true);
        mRtcEngine.setClientRole(1);
        // The sink is created here but connected to the preview mixer only at the end of
        // joinChannel.
        mSinkPin = new AgoraStreamer$2(this);
    }

    private static String describeLayout(VideoCompositingLayout layout) {
        StringBuilder builder = new StringBuilder();
        for (Region region : layout.regions) {
            builder.append("\n");
            builder.append(String.format("uid %d, xy %f:%f, wh %f:%f ",
                    region.uid, region.x, region.y, region.width, region.height
            ));
        } // for each region

        return builder.toString();
    }

    private void updateVideoLayout() {
        if (mRtcEngine == null)
            return;
        log("updateServerLayout");
        mRtcEngine.clearVideoCompositingLayout();
        log("setVideoCompositingLayout settings: %s", describeLayout(layout));
        log("setVideoCompositingLayout result: %d", mRtcEngine.setVideoCompositingLayout(layout));
    }

    /**
     * Releases the engine through the static RtcEngine.destroy and clears both references, so the
     * sink drops frames and public methods treat this instance as not joined. It does not leave
     * the channel itself.
     */
    final void destroyEngine() {
        log("destroyAgoraEngine");
        RtcEngine.destroy();
        mRtcEngine = null;
        mSinkPin = null;
    }

    /**
     * Wraps only when no wrapper is installed yet, so repeated joins never nest wrappers.
     */
    private void injectPubListener() {
        PubListener pubListener = streamer.getRtmpPublisher().getPubListener();
        if (!(pubListener instanceof AgoraStreamer$InjectedPubListener)) {
            streamer.getRtmpPublisher().setPubListener(new AgoraStreamer$InjectedPubListener(pubListener));
        }
    }

    private void restorePubListener() {
        PubListener pubListener = streamer.getRtmpPublisher().getPubListener();
        if (pubListener instanceof AgoraStreamer$InjectedPubListener) {
            streamer.getRtmpPublisher().setPubListener(((AgoraStreamer$InjectedPubListener) pubListener).delegate);
        }
    }

    /**
     * @param channel    the channel to join
     * @param uid        the local user id
     * @param mosaicUrl  the mosaic stream URL; left out of the channel config when empty
     * @param layout     the compositing layout applied once the channel is joined
     */
    public final void joinChannel(String channel, int uid, String mosaicUrl, VideoCompositingLayout layout) {
        if (mRtcEngine != null) // already joined
            return;
        log("recordAndJoinChannel, channel: %s, uid: %d", channel, uid);
        // Streaming is stopped before joining and its prior state is kept, so that the leave
        // callback can restart it.
        wasRecording = streamer.isRecording();
        if (wasRecording)
            streamer.stopStream();
        // Wrapping happens before the engine is created, so publisher errors raised while in the
        // channel skip the original listener.
        injectPubListener();
        initEngine(mActivity, "YOUR_AGORA_APP_ID");

        // Stored before joining because the join callback task reads it; a null layout makes that
        // task throw NullPointerException when it iterates the regions.
        this.layout = layout;
        String info = buildChannelConfig(mosaicUrl);
        mRtcEngine.joinChannel(null, channel, info, uid);

        // Connecting last means frames start flowing only after the engine exists and the join has
        // been requested.
        streamer.getImgTexPreviewMixer().getSrcPin().connect(mSinkPin);
    }

    public final void destroy() {
        // The flag is set before leaveChannel so that the resulting leave callback returns early.
        // Teardown then happens here synchronously, without unwrapping the listener or restarting
        // the stream.
        if (mRtcEngine == null)
            return;
        destroying = true;
        mRtcEngine.leaveChannel();
        destroyEngine();
    }

    /**
     * With keepPreview true the sink stays connected, but once the leave callback destroys the
     * engine the sink drops every frame anyway.
     */
    public final void leaveChannelWithPreview(boolean keepPreview) {
        if (mRtcEngine == null) // not joined
            return;

        log("leaveChannel");
        if (!keepPreview)
            streamer.getImgTexPreviewMixer().getSrcPin().disconnect(mSinkPin, false);
        mRtcEngine.leaveChannel();
        // Keep mRtcEngine until we get the leave channel callback.
    }

    final void log(String format, Object... args) {
        getClass().getSimpleName();
        String.format(format, args);
    }

    private static boolean supportsHardwareEncoder() {
        return DeviceUtils.getRecommendedEncoderType() == 0;
    }

    private static String buildMosaicConfig(String url) {
        return String.format("{" +
                "\"framerate\":15," + // Frame rate: 15 FPS
                "\"extraInfo\":\"\"," +
                "\"defaultLayout\":1," +
                "\"owner\":true," +
                "\"width\":360," + // Width of the output stream.
                "\"lowDelay\":false," +
                "\"bitrate\":400," + // Bitrate of the output stream.
                "\"audiochannels\":1," + // Number of audio output channels: 1
                "\"height\":640," + // Height of the output stream.
                "\"mosaicStream\":\"%s\"," +
                "\"audiosamplerate\":44100," + // Sampling rate of the output audio.
                "\"lifecycle\":2," +
                "\"audiobitrate\":128" + // Bitrate of the output audio.
                "}", url);
    }

    /**
     * Builds the JSON passed as channel info. Null counts as empty for mosaicUrl through
     * TextUtils.isEmpty, and every other key is always written with a fixed value.
     */
    private static String buildChannelConfig(String mosaicUrl) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("owner", true);

            // Output resolution of the stream.
            obj.put("width", 360);
            obj.put("height", 640);

            final int DESIRED_BITRATE = 400;
            obj.put("bitrate", DESIRED_BITRATE);

            obj.put("lifecycle", 2);

            // Sampling rate of the output audio.
            obj.put("audiosamplerate", 44100);

            // Number of audio channels in the output: 1 = mono, 2 = stereo.
            obj.put("audiochannels", 2);

            // Bit rate of the push stream.
            obj.put("audiobitrate", 128);

            // CDN Layout
            obj.put("defaultLayout", 1);

            // Whether to allow a low-delay live stream.
            obj.put("lowDelay", true);

            if (!TextUtils.isEmpty(mosaicUrl))
                obj.put("mosaicStream", mosaicUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj.toString();
    }
}
