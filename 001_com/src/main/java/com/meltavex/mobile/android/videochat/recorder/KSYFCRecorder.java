/*
 * Wraps a KSYStreamer to implement FCRecorder: it configures preview and encoding once at
 * construction, publishes to a URL on start and stop, and rebuilds the image filter chain whenever
 * the video preset or the sticker config changes. Streamer info and error events come back into
 * this class and become integer state codes for the FCRecorderCallback. Camera-init info resets
 * the filter and camera parameters, and stream-open info arms a flag that the first positive
 * upload speed from the monitor turns into a start confirmation. Preview frames feed a lazily
 * created sticker processor and, when the RGBA filter path is off, the GIF preview.
 */
package com.meltavex.mobile.android.videochat.recorder;

import android.annotation.TargetApi;
import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Build;

import com.ksyun.media.streamer.filter.audio.AudioFilterBase;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilter;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.ksyun.media.streamer.kit.OnPreviewFrameListener;
import com.ksyun.media.streamer.logstats.StatsLogReport;
import com.meltavex.filter.gpuimage.util.DyStickerConfig;
import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.live.LiveVideoUtils;
import com.meltavex.mobile.android.publisher.camera.CameraUtil;
import com.meltavex.mobile.android.ui.view.LogMonitor;
import com.meltavex.mobile.android.videochat.dysticker.KSYDyStickerProcessor;
import com.meltavex.mobile.android.videochat.dysticker.KSYDyStickerProcessor.OnFaceDetectListener;

import java.util.LinkedList;
import java.util.List;

public class KSYFCRecorder implements
        KSYStreamer.OnErrorListener,
        KSYStreamer.OnInfoListener,
        OnPreviewFrameListener,
        StatsLogReport.OnLogEventListener,
        OnFaceDetectListener,
        FCRecorder,
        KSYFCRecorderMonitor.OnFCRecUploadListener {

    private final static String TAG = "KSYFCRecorder";

    private FCRecorderCallback callback;
    private KSYStreamer streamer;
    private Activity mActivity;
    /**
     * Set by start and cleared by stop; start calls stop first when this is already true.
     */
    private boolean isRecording = false;
    private GifPreview gifPreview;

    /**
     * Refreshed by updateCameraParams and passed both to the sticker processor and to each GIF
     * frame.
     */
    private int cameraRotation;
    // 1 = front camera, 0 = back camera
    private int mCameraFacing = 1;
    /**
     * True only while facing is 1, the front camera.
     */
    private boolean cameraFlipVertical = false;

    /**
     * Null means no audio filter is installed; it is created on the first non-NONE sound filter
     * and then reused.
     */
    private KSYFCAudioFilter audioFilter;
    private KSYFCFilterFactory filterFactory;
    private FCVideoFilterType videoFilterType = FCVideoFilterType.NONE;
    private DyStickerConfig dyStickerConfig;
    /**
     * Created only when isRgbaFilterSupported is true, and installed as the streamer's extra
     * filter, so it is not part of the list that applyFilters replaces.
     */
    private KSYRGBAFilter rgbaFilter;
    /**
     * Created only through getDyStickerProcessor; the null checks elsewhere avoid creating it just
     * to turn something off.
     */
    private KSYDyStickerProcessor frameProcessor;

    private KSYFCRecorderMonitor monitor;

    /**
     * Set when the stream reports open success, cleared by stop or once a positive speed confirms
     * the start.
     */
    private boolean awaitingStreamStart = false;

    /**
     * gifPreview is assigned before the RGBA filter registers it as a listener, and the filter
     * factory can only be built after the streamer exists because it needs the streamer's
     * GLRender.
     */
    public KSYFCRecorder(Activity context, GLSurfaceView surfaceView, GifPreview preview) {
        mActivity = context;
        streamer = new KSYStreamer(mActivity);
        streamer.setDisplayPreview(surfaceView);
        applyStreamerSettings();

        filterFactory = new KSYFCFilterFactory(context, streamer.getGLRender());

        gifPreview = preview;

        if (isRgbaFilterSupported()) {
            rgbaFilter = new KSYRGBAFilter(streamer.getGLRender());
            streamer.getImgTexFilterMgt().setExtraFilter(rgbaFilter);
            rgbaFilter.addListener(gifPreview);
        }

        monitor = new KSYFCRecorderMonitor(streamer);
        monitor.setUploadListener(this);
    }

    /**
     * Frame rate is 15 for both preview and output. The encoder choice falls through three cases:
     * software when LiveVideoUtils requests it, hardware on SDK above 18, and otherwise the
     * software-compat method.
     */
    private void applyStreamerSettings() {
        streamer.setOnInfoListener(this);
        streamer.setOnErrorListener(this);
        streamer.setOnLogEventListener(this);

        streamer.setPreviewFps(15);
        streamer.setTargetFps(15);
        streamer.setVideoKBitrate(500, 800, 300);
        streamer.setIFrameInterval(1f);
        streamer.setAudioSampleRate(44100);
        streamer.setAudioKBitrate(32);
        streamer.setAudioEncodeProfile(1);
        streamer.setCameraFacing(1);
        streamer.setFrontCameraMirror(true);
        streamer.setPreviewResolution(0);
        streamer.setTargetResolution(0);
        if (LiveVideoUtils.useSoftwareEncoder()) {
            LogMonitor.INSTANCE.log("initKSYStreamer: ENCODE_METHOD_SOFTWARE");
            streamer.setEncodeMethod(3);
        } else if (isHardwareEncodeSupported()) {
            LogMonitor.INSTANCE.log("initKSYStreamer: ENCODE_METHOD_HARDWARE");
            streamer.setEncodeMethod(2);
        } else {
            LogMonitor.INSTANCE.log("initKSYStreamer: ENCODE_METHOD_SOFTWARE_COMPAT");
            streamer.setEncodeMethod(1);
        }

        streamer.setEnableStreamStatModule(true);
        streamer.setRotateDegrees(0);
        streamer.enableDebugLog(true);
        streamer.setOnPreviewFrameListener(this);
        streamer.setAudioEncodeProfile(1);
        // Debug builds overlay a red time watermark on the video.
        if (AppConfig.isDebug()) {
            streamer.showWaterMarkTime(0.02f, 0.3f, 0.6f, 0xffff0000, 1.0f);
        }
    }

    /**
     * Only the code reaches the callback; nothing happens when no callback is set.
     */
    private void notifyCallback(int code, Object... args) {
        if (callback != null) {
            callback.onStateChanged(code);
        }
    }

    /**
     * If the rotation lookup throws, the previous rotation is kept. The processor is updated only
     * if it already exists, because getDyStickerProcessor seeds a new one with these same values.
     */
    private void updateCameraParams() {
        try {
            cameraRotation = CameraUtil.getCameraRotation(mActivity, mCameraFacing);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        cameraFlipVertical = (mCameraFacing == 1);

        if (frameProcessor != null) {
            getDyStickerProcessor().setCameraRotation(cameraRotation);
            getDyStickerProcessor().setFlipVertical(cameraFlipVertical);
        }

        new StringBuilder("onCameraParamsUpdate: mCameraRotation = ").append(cameraRotation).append(" mCameraFlipVertical = ").append(cameraFlipVertical);
    }

    /**
     * The video preset filters come first and the sticker filters after them; for example, WARM
     * with a loaded sticker gives the four WARM filters followed by the decoder's filters. The
     * sticker filters are also handed to the processor.
     */
    private void applyFilters() {
        List<ImgTexFilter> filters = new LinkedList<>();
        List<ImgTexFilter> videoFilters = filterFactory.createVideoFilters(videoFilterType);
        filters.addAll(videoFilters);
        if (dyStickerConfig != null) {
            // A sticker config without a frame decoder yet contributes no filters, so only the
            // preset chain is installed.
            if (getDyStickerProcessor().getFrameDecoder() != null) {
                List<ImgTexFilter> dyStickerFilters = filterFactory.createDyStickerFilters(getDyStickerProcessor().getFrameDecoder());
                filters.addAll(dyStickerFilters);
                getDyStickerProcessor().setImageFilters(dyStickerFilters);
            }
        }
        if (filters.isEmpty()) {
            streamer.getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        } else {
            streamer.getImgTexFilterMgt().setFilter(filters);
        }
    }

    /**
     * Creates the processor on first use and seeds it with the current rotation and flip, so later
     * camera changes must be pushed to it explicitly.
     */
    private KSYDyStickerProcessor getDyStickerProcessor() {
        if (frameProcessor == null) {
            frameProcessor = new KSYDyStickerProcessor(mActivity);
            frameProcessor.setCameraRotation(cameraRotation);
            frameProcessor.setFlipVertical(cameraFlipVertical);
        }
        return frameProcessor;
    }

    /**
     * True from API 19 up; it also gates setVideoFilter and setStickerConfig, so older devices
     * keep no filters or stickers.
     */
    @TargetApi(18)
    private static boolean isHardwareEncodeSupported() {
        return Build.VERSION.SDK_INT > 18;
    }
    /**
     * Needs API 19 and a runtime flag; when false, onPreviewFrame feeds the GIF preview directly
     * instead of the RGBA filter.
     */
    @TargetApi(19)
    private static boolean isRgbaFilterSupported() {
        return Build.VERSION.SDK_INT >= 19 && LiveVideoUtils.isRgbaFilterEnabled();
    }

    @Override
    public final void setCallback(FCRecorderCallback callback) {
        this.callback = callback;
    }

    /**
     * The first switch only logs the named error codes, and the second decides how to react to
     * them.
     */
    @Override
    public void onError(int what, int arg1, int arg2) {
        switch (what) {
            case -1006:
                LogMonitor.INSTANCE.log("onError KSY_STREAMER_ERROR_CONNECT_FAILED");
                break;

            case -1007:
                LogMonitor.INSTANCE.log("onError KSY_STREAMER_ERROR_CONNECT_BREAKED");
                break;

            case -1009:
                LogMonitor.INSTANCE.log("onError KSY_STREAMER_ERROR_DNS_PARSE_FAILED");
                break;

            case -1010:
                LogMonitor.INSTANCE.log("onError KSY_STREAMER_ERROR_PUBLISH_FAILED");
                break;

            case -2004:
                LogMonitor.INSTANCE.log("onError KSY_STREAMER_ERROR_AV_ASYNC");
                break;

            case -2001:
                LogMonitor.INSTANCE.log("onError KSY_STREAMER_CAMERA_ERROR_UNKNOWN");
                break;

            case -2002:
                LogMonitor.INSTANCE.log("onError KSY_STREAMER_CAMERA_ERROR_START_FAILED");
                break;

            case -2006:
                LogMonitor.INSTANCE.log("onError KSY_STREAMER_CAMERA_ERROR_SERVER_DIED");
                break;

            case -2007:
                LogMonitor.INSTANCE.log("onError KSY_STREAMER_CAMERA_ERROR_EVICTED");
                break;

            case -2003:
                LogMonitor.INSTANCE.log("onError KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED");
                break;

            case -2005:
                LogMonitor.INSTANCE.log("onError KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN");
                break;

            case -1011:
                LogMonitor.INSTANCE.log("onError KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN");
                break;

            case -1008:
                LogMonitor.INSTANCE.log("onError KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED");
                break;

            case -1004:
                LogMonitor.INSTANCE.log("onError KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED");
                break;

            case -1003:
                LogMonitor.INSTANCE.log("onError KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN");
                break;

            default:
                StringBuilder sb = new StringBuilder();
                sb.append("what=").append(what);
                sb.append(" arg1=").append(arg1);
                sb.append(" arg2=").append(arg2);
                break;
        }

        // Camera and audio-recorder errors report state 6 or 5 and leave the stream running; every
        // other code, including network failures such as -1006, ends up in the default branch
        // below.
        switch (what) {
            // camera errors
            case -2001:
            case -2002:
            case -2007:
                notifyCallback(6);
                break;
            case -2006:
                streamer.stopCameraPreview();
                notifyCallback(6);
                break;
            // audio recorder errors
            case -2003:
            case -2005:
                notifyCallback(5);
                break;
            // video encoder errors also stop the stream
            case -1003:
            case -1004:
                notifyCallback(4);
            // Reached by fall-through from the video encoder errors, after state 4, and by every
            // unlisted code: the stream is stopped and state 2 is reported.
            default:
                stop();
                notifyCallback(2);
                break;
        }
    }

    /**
     * Code 0 arms the start confirmation, codes 3001 to 3003 are ignored, and code 1000 resets the
     * filters and camera parameters before reporting state 0.
     */
    @Override
    public void onInfo(int what, int arg1, int arg2) {
        switch (what) {
            case 0:
                LogMonitor.INSTANCE.log("onInfo KSY_STREAMER_OPEN_STREAM_SUCCESS");
                awaitingStreamStart = true;
                break;

            case 3001:
            case 3002:
            case 3003:
                break;

            case 1000:
                LogMonitor.INSTANCE.log("onInfo KSY_STREAMER_CAMERA_INIT_DONE");
                // Resets the preset to NONE; applyFilters still reads dyStickerConfig, so a
                // sticker already set is kept. Below API 19 this call returns without changes.
                setVideoFilter(FCVideoFilterType.NONE);
                updateCameraParams();
                notifyCallback(0);
                break;

            default:
                StringBuilder sb = new StringBuilder();
                sb.append("OnInfo: ").append(what);
                sb.append(" arg1: ").append(arg1);
                sb.append(" arg2: ").append(arg2);
                break;
        }
    }

    @Override
    public void onLogEvent(StringBuilder stringBuilder) {
    }

    /**
     * A frame goes to the processor only if one already exists, and to the GIF preview only when
     * the RGBA path is off and the streamer asks for a key frame.
     */
    @Override
    public void onPreviewFrame(final byte[] bytes, int width, int height, boolean requestKeyFrame) {
        if (frameProcessor != null) {
            frameProcessor.submitFrame(bytes, width, height);
        }
        if (!isRgbaFilterSupported() && requestKeyFrame) {
            gifPreview.addFrame(bytes, width, height, cameraRotation, cameraFlipVertical);
        }
    }

    /**
     * Restarts the camera preview before resuming the streamer and makes sure video is not
     * disabled.
     */
    @Override
    public final void onResume() {
        streamer.startCameraPreview();
        streamer.onResume();
        streamer.setAudioOnly(false);
    }

    @Override
    public final void onPause() {
        streamer.onPause();
        streamer.stopCameraPreview();
    }

    // onDestroy调用时如果正在录制的话则调用此方法回收资源
    @Override
    public final void onDestroy() {
        if (isRecording()) {
            stop();
        }
        streamer.release();
        if (frameProcessor != null) {
            frameProcessor.release();
        }
    }

    /**
     * mCameraFacing is toggled only here, in step with the streamer's own switch, and then
     * rotation and flip are recomputed for the new camera.
     */
    @Override
    public final void switchCamera() {
        streamer.switchCamera();
        if (mCameraFacing == 1) {
            mCameraFacing = 0;
        } else {
            mCameraFacing = 1;
        }
        updateCameraParams();
    }

    /**
     * Calling start(B) while already publishing to A stops A first and then publishes to B; the
     * GIF preview is keyed by the URL, and the monitor begins reporting upload speed.
     */
    @Override
    public final void start(String url) {
        LogMonitor.INSTANCE.log(String.format("KSYFCRecorder start url = %s", url));
        if (isRecording()) {
            stop();
        }
        isRecording = true;
		streamer.setUrl(url);
        streamer.startStream();
        gifPreview.setSourceKey(url);
        gifPreview.setRecording(true);
        if (monitor != null) {
            monitor.start();
        }
    }

    /**
     * Clearing awaitingStreamStart keeps a late speed report from confirming a stream that has
     * already stopped.
     */
    @Override
    public final void stop() {
        LogMonitor.INSTANCE.log("KSYFCRecorder stop");
        awaitingStreamStart = false;
		streamer.stopStream();
        gifPreview.setRecording(false);
        if (monitor != null) {
            monitor.stop();
        }
        isRecording = false;
	}

    @Override
    public final boolean isRecording() {
        return isRecording;
    }

    /**
     * Enabling creates the processor if needed and registers this class for face detection;
     * disabling only unregisters when a processor already exists.
     */
    @Override
    public final void setAudioEnabled(boolean enabled) {
        if (enabled) {
            getDyStickerProcessor().setFaceDetectListener(this);
        } else {
            if (frameProcessor != null) {
                getDyStickerProcessor().setFaceDetectListener(null);
            }
        }
    }

    /**
     * NONE removes the streamer's audio filter; any other type reuses one KSYFCAudioFilter, so
     * switching between two effects only changes its type.
     */
    @Override
    public final void setSoundFilter(FCSoundFilterType soundFilterType) {
        LogMonitor.INSTANCE.log(String.format("KSYFCRecorder setSoundFilter type = %s", soundFilterType.name()));
        if (soundFilterType == FCSoundFilterType.NONE) {
            if (audioFilter != null) {
                audioFilter = null;
                streamer.getAudioFilterMgt().setFilter((AudioFilterBase) null);
            }
        } else {
            if (audioFilter == null) {
                audioFilter = new KSYFCAudioFilter();
                streamer.getAudioFilterMgt().setFilter(audioFilter);
            }
            audioFilter.setSoundFilter(soundFilterType);
        }
    }

    /**
     * Below API 19 the type is not even stored, so later rebuilds keep the old preset.
     */
    @Override
    public final void setVideoFilter(FCVideoFilterType videoFilterType) {
        LogMonitor.INSTANCE.log(String.format("KSYFCRecorder setVideoFilter type = %s", videoFilterType.name()));
        if (!isHardwareEncodeSupported()) {
            return;
        }
        this.videoFilterType = videoFilterType;
        applyFilters();
    }

    /**
     * Clearing a previously set config also clears the processor's filters; any other call,
     * including null with no prior config, passes the config straight through before the chain is
     * rebuilt.
     */
    @Override
    public final void setStickerConfig(DyStickerConfig config) {
        if (!isHardwareEncodeSupported()) {
            return;
        }
        if (config == null && dyStickerConfig != null) {
            getDyStickerProcessor().setConfig(null);
            getDyStickerProcessor().setImageFilters(null);
        } else {
            getDyStickerProcessor().setConfig(config);
        }
        this.dyStickerConfig = config;
        applyFilters();
    }

    /**
     * Reports state 7 on each detection with at least one face and key points, so it can fire
     * repeatedly.
     */
    @Override
    public final void onFaceDetected(int faceNum, int[] keyPoints) {
        if (faceNum > 0 && keyPoints != null) {
            notifyCallback(7);
        }
    }

    /**
     * Called by the monitor; it confirms the start with state 1 once per stream open, the first
     * time the speed is positive.
     */
    @Override
    public final void onSpeedChanged(long speed) {
        if (awaitingStreamStart && speed > 0) {
            LogMonitor.INSTANCE.log("Confirm Stream Start");
            awaitingStreamStart = false;
            notifyCallback(1);
        }
    }
}
