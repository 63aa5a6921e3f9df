/*
 * Drives a live push session on a real-time-communication streamer: it configures capture,
 * encoding, filters and the push URL from a recorder context, then starts and stops the stream and
 * forwards camera, stream and error events to one callback as small integer codes. The streamer
 * reports back through onInfo and onError on this object. Connection failures go through
 * handleConnectBreak, which posts delayed reconnect messages to an inner Handler that calls
 * startStream again. A retry counter and the resumed and isRecording flags are shared by those
 * paths. initialize must run before any other method, because every other method uses the streamer
 * and context it sets up.
 */
package com.meltavex.mobile.android.live.recorder;

import android.app.Activity;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ksyun.media.rtc.kit.KSYRtcStreamer;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.ksyun.media.streamer.logstats.StatsLogReport;
import com.meltavex.library.ksyfilter.KSYImageFilterFactory;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.LiveVideoUtils;
import com.meltavex.mobile.android.live.livecall.ILiveCaller;
import com.meltavex.mobile.android.live.livecall.KSYRecorderLiveCaller;
import com.meltavex.mobile.android.live.model.DataInfoForDataStatistics;
import com.meltavex.mobile.android.live.recorder.facedetect.LiveFaceDetectRGBAFilter;
import com.meltavex.mobile.android.live.traffic.KSYRecorderMonitor;
import com.meltavex.mobile.android.ui.view.LogMonitor;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.ossupload.Vlog;

/**
 * Listener methods below are registered on the streamer in configureStreamer, so they only fire
 * for the streamer built in initialize.
 */
public class KSYLiveRecorder implements KSYStreamer.OnErrorListener,
        KSYStreamer.OnInfoListener,
        ILiveRecorder,
        StatsLogReport.OnLogEventListener {
    private static final String TAG = "KSYLiveRecorder";
    /**
     * Gap between a connection break and the next reconnect attempt.
     */
    private static final long retryDelayMs = 1500;
    /**
     * Highest number of reconnects in a row before the callback is told with code 2.
     */
    private static final int maxRetryCount = 10;
    /**
     * Reconnects scheduled since the last successful stream open; onInfo resets it on success and
     * handleConnectBreak resets it when it gives up.
     */
    private int mRetryCount;
    private Activity mActivity;
    LiveRoomInfo roomInfo;
    private KSYRtcStreamer rtcStreamer;
    private ILiveRecorderContext recorderContext;
    private LiveRecorderConfig liveConfig;
    private Handler mHandler = new RecorderHandler(this);
    private KSYRecorderMonitor streamMonitor;
    private LiveFaceDetectRGBAFilter faceDetectFilter;
    private KSYImageFilterFactory imageFilterFactory;
    /**
     * Set true before the streamer call in startStream and cleared by setMuted, so startStream can
     * return early on repeated calls.
     */
    private boolean isRecording = false;
    private OnLiveRecorderCallback liveCallback;
    KSYRecorderLiveCaller liveCaller;
    /**
     * Cleared by onPause and set by onResume; while false, stream errors stop the push but
     * schedule no reconnect.
     */
    private boolean resumed = true;

    /**
     * Applies liveConfig and roomInfo to the streamer in one pass, so both must already be loaded;
     * initialize ensures this.
     */
    private void configureStreamer() {
        rtcStreamer.setDisplayPreview((GLSurfaceView) recorderContext.getPreviewView());
        // An empty or null push URL leaves the streamer's URL unset; preview still works, but
        // pushing has no target.
        if (!TextUtils.isEmpty(roomInfo.pushUrl)) {
            rtcStreamer.setUrl(roomInfo.pushUrl);
            new StringBuilder("mRoomInfo.pushUrl == ").append(roomInfo.pushUrl);
            LogMonitor.INSTANCE.log("mRoomInfo.pushUrl == " + roomInfo.pushUrl);
        }
        rtcStreamer.setPreviewFps(liveConfig.getFrameRate());
        rtcStreamer.setTargetFps(liveConfig.getFrameRate());
        rtcStreamer.setVideoKBitrate(liveConfig.getInitBitrate(), liveConfig.getMaxBitrate(),
                liveConfig.getMinBitrate());
        rtcStreamer.setIFrameInterval(liveConfig.getIFrameInterval());
        rtcStreamer.setAudioSampleRate(44100);
        rtcStreamer.setAudioKBitrate(liveConfig.getAudioBitrate());
        rtcStreamer.setCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
        rtcStreamer.setFrontCameraMirror(liveConfig.isMirror());
        rtcStreamer.setAudioEncodeProfile(1);
        // Preview and target resolution always get the same value; a config value outside 0 to 3
        // matches no case and leaves the streamer's default in place.
        switch (liveConfig.getResolution()) {
            case 0:
                rtcStreamer.setPreviewResolution(0);
                rtcStreamer.setTargetResolution(0);
                break;
            case 1:
                rtcStreamer.setPreviewResolution(1);
                rtcStreamer.setTargetResolution(1);
                break;
            case 2:
                rtcStreamer.setPreviewResolution(2);
                rtcStreamer.setTargetResolution(2);
                break;
            case 3:
                rtcStreamer.setPreviewResolution(3);
                rtcStreamer.setTargetResolution(3);
                break;
        }

        // Above API 18, config value 0 maps to encode method 2 and 1 maps to 3, and any other
        // value sets nothing; at API 18 and below, method 1 is always used.
        if (Build.VERSION.SDK_INT > 18) {
            switch (liveConfig.getEncodeMethod()) {
                case 0:
                    rtcStreamer.setEncodeMethod(2);
                    break;
                case 1:
                    rtcStreamer.setEncodeMethod(3);
                    break;
            }
        } else {
            rtcStreamer.setEncodeMethod(1);
        }

        rtcStreamer.setEnableStreamStatModule(true);
        rtcStreamer.setRotateDegrees(0);

        // All three listeners point here, so onInfo, onError and onLogEvent get this streamer's
        // events.
        rtcStreamer.setOnInfoListener(this);
        rtcStreamer.setOnErrorListener(this);
        rtcStreamer.setOnLogEventListener(this);
        rtcStreamer.enableDebugLog(true);
        liveConfig.toString();
        LogMonitor.INSTANCE.log(liveConfig.toString());
        new StringBuilder("PushUrl = ").append(roomInfo.pushUrl);
        LogMonitor.INSTANCE.log("PushUrl = " + roomInfo.pushUrl);

        // 尝试开启人脸检测
        if (LiveVideoUtils.isFaceDetectEnabled()) {
            faceDetectFilter = new LiveFaceDetectRGBAFilter(rtcStreamer.getGLRender(), roomInfo);
            rtcStreamer.getImgTexFilterMgt().setExtraFilter(faceDetectFilter);
        }
    }

    /**
     * 推流中断，延迟后重新推流
     * 超过重试次数或条件不满足时通知回调
     */
    final void handleConnectBreak() {
        new StringBuilder("onConnectBreak mRetryCount = ").append(mRetryCount);
        Vlog.save("usreId = " + Variables.user_id + "pushurl = " + roomInfo.pushUrl + "  onConnectBreak mRetryCount = " + mRetryCount);
        // Retries only while the network is up and fewer than ten attempts have been scheduled.
        // For example, after the tenth failed attempt mRetryCount is 10, so the next break gives
        // up at once. With no network it also gives up on the first break.
        if (Methods.isNetworkAvailable() && mRetryCount < maxRetryCount) {
            mRetryCount++;
            mHandler.sendEmptyMessageDelayed(RecorderHandler.MSG_RECONNECT, retryDelayMs);
        } else {
            Vlog.save("usreId = " + Variables.user_id + "pushurl = " + roomInfo.pushUrl + "  onConnectBreak notifyCallback");
            // Resetting before notifying lets a later, separate break start a fresh run of ten
            // retries.
            mRetryCount = 0;
            notifyCallback(2);
        }
    }

    /**
     * Only the event code reaches the callback; the extra arguments are not passed on.
     */
    private void notifyCallback(int edError, Object... args) {
        if (liveCallback != null) {
            liveCallback.onRecorderEvent(edError);
        }
    }

    /**
     * 数据日志报表发送
     */
    private void sendStatistics(int error, String info) {
        DataInfoForDataStatistics mInfoForDataStatistics = new DataInfoForDataStatistics();

        mInfoForDataStatistics.type = 4;

        mInfoForDataStatistics.room_id = roomInfo.roomId;
        mInfoForDataStatistics.begin_time = System.currentTimeMillis();
        mInfoForDataStatistics.duration = 0;
        mInfoForDataStatistics.action = 0;
        mInfoForDataStatistics.video_url = roomInfo.pushUrl;
        // Combines the streamer error code and its label, e.g. what -1006 gives "-1006:onError
        // KSY_STREAMER_ERROR_CONNECT_FAILED".
        mInfoForDataStatistics.extra_info = error + ":" + info;
        mInfoForDataStatistics.seedStat();
    }

    /**
     * Builds the streamer and everything that depends on it. The config and room info must be read
     * from the context first, because configureStreamer uses both.
     */
    @Override
    public final void initialize(Activity activity, ILiveRecorderContext recorderContext) {
        mActivity = activity;
        this.recorderContext = recorderContext;
        liveConfig = this.recorderContext.getRecorderConfig();
        roomInfo = this.recorderContext.getRoomInfo();
        rtcStreamer = new KSYRtcStreamer(mActivity);
        configureStreamer();

        // The filter factory and live caller take the streamer's GL render or the streamer itself,
        // so they can only be created after configureStreamer.
        imageFilterFactory = new KSYImageFilterFactory(rtcStreamer.getGLRender(), activity);
        liveCaller = new KSYRecorderLiveCaller(rtcStreamer, recorderContext.getPreviewView(), roomInfo
                .liveCallInfo);
    }

    @Override
    public final void setCallback(OnLiveRecorderCallback callback) {
        liveCallback = callback;
    }

    public final KSYRtcStreamer getStreamer() {
        return rtcStreamer;
    }

    private boolean torchOn = false;

    /**
     * Despite its name, this flips the torch state on each call (off, on, off, …) and never stops
     * the stream; setMuted is what stops pushing.
     */
    @Override
    public final void stopRecording() {
        torchOn = !torchOn;
        rtcStreamer.toggleTorch(torchOn);
    }

    @Override
    public final ILiveCaller getLiveCaller() {
        return liveCaller;
    }

    @Override
    public final void setFilter2(LiveRecorderFilterType type) {
        // The enabled flag in the shared config is true for every type except NONE.
        liveConfig.setFilterEnabled(!(type == LiveRecorderFilterType.NONE));
        // Above API 18 each built-in type maps to a fixed filter id on the streamer's GL render.
        // Types without a built-in id use filters built by imageFilterFactory.
        if (Build.VERSION.SDK_INT > 18)
            switch (type) {
            case NONE:
                rtcStreamer.getImgTexFilterMgt().setFilter(rtcStreamer
                        .getGLRender(), 0);
                break;
            case K_SOFT:
                rtcStreamer.getImgTexFilterMgt().setFilter(rtcStreamer.getGLRender(),
                        16);
                break;
            case K_SKINWHITEN:
                rtcStreamer.getImgTexFilterMgt().setFilter(rtcStreamer.getGLRender(),
                        17);
                break;
            case K_ILLUSION:
                rtcStreamer.getImgTexFilterMgt().setFilter(rtcStreamer.getGLRender(),
                        18);
                break;
            case K_SOFT_EXT:
                rtcStreamer.getImgTexFilterMgt().setFilter(rtcStreamer.getGLRender(),
                        21);
                break;
            case K_SOFT_SHARPEN:
                rtcStreamer.getImgTexFilterMgt().setFilter(rtcStreamer.getGLRender(),
                        22);
                break;
            case K_DENOISE:
                rtcStreamer.getImgTexFilterMgt().setFilter(rtcStreamer.getGLRender(),
                        19);
                break;
            case K_SMOOTH:
                rtcStreamer.getImgTexFilterMgt().setFilter(rtcStreamer.getGLRender(),
                        20);
                break;
            // Any type not listed above gets a filter chain from imageFilterFactory instead of a
            // numeric id.
            default:
                rtcStreamer.getImgTexFilterMgt().setFilter(imageFilterFactory
                        .createFilters(type));
                break;
        } else {
            // At API 18 and below only on or off is possible: every type other than NONE gets id
            // 19, the same one K_DENOISE uses above.
            if (type == LiveRecorderFilterType.NONE) {
                rtcStreamer.getImgTexFilterMgt().setFilter(rtcStreamer
                        .getGLRender(), 0);
            } else {
                rtcStreamer.getImgTexFilterMgt().setFilter(rtcStreamer
                        .getGLRender(), 19);
            }
        }

    }

    /**
     * Stops the push and clears isRecording whatever the argument is. The argument only decides
     * whether the traffic monitor is also stopped. Error paths pass false so the monitor keeps
     * running across reconnects.
     */
    @Override
    public final void setMuted(boolean isMuted) {
        new StringBuilder("stopStream shutdown = ").append(isMuted);
        if (isMuted && streamMonitor != null) {
            streamMonitor.stop();
        }
        isRecording = false;
        rtcStreamer.stopStream();
    }

    /**
     * Sets mixer input 2 and the RTC remote voice volume together to 0 or 1, then calls the
     * streamer's onResume after either change.
     */
    public final void setRemoteVoiceMuted(boolean isRemoteMuted) {
        if (isRemoteMuted) {
            rtcStreamer.getAudioMixer().setInputVolume(2, 0.f);
            rtcStreamer.setRTCRemoteVoiceVolume(0.f);
        } else {
            rtcStreamer.getAudioMixer().setInputVolume(2, 1.0f);
            rtcStreamer.setRTCRemoteVoiceVolume(1.0f);
        }
        rtcStreamer.onResume();
    }

    @Override
    public final float getCurrentBitrate() {
        return rtcStreamer.getCurrentBitrate();
    }

    @Override
    public final boolean isRecording() {
        return isRecording;
    }

    /**
     * Pending messages are dropped first so that no queued reconnect or camera-init check runs
     * against the streamer after it is released.
     */
    @Override
    public final void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        liveCaller.onDestroy();
        rtcStreamer.release();
    }

    /**
     * First switch logs each known code and stores its label in errorInfo. The second switch
     * decides the reaction, and the statistics report at the end goes out only for codes that got
     * a label.
     */
    @Override
    public void onError(int what, int arg1, int arg2) {
        String errorInfo = null;
        switch (what) {
            // error connecting
            case -1006:
                errorInfo = "onError KSY_STREAMER_ERROR_CONNECT_FAILED";
                LogMonitor.INSTANCE.log(errorInfo);
                Vlog.save("usreId = " + Variables.user_id + "pushurl = " + roomInfo.pushUrl + "  " + errorInfo);
                break;
            case -1007:
                errorInfo = "onError KSY_STREAMER_ERROR_CONNECT_BREAKED";
                LogMonitor.INSTANCE.log(errorInfo);
                Vlog.save("usreId = " + Variables.user_id + "pushurl = " + roomInfo.pushUrl + "  " + errorInfo);
                break;
            case -1009:
                errorInfo = "onError KSY_STREAMER_ERROR_DNS_PARSE_FAILED";
                LogMonitor.INSTANCE.log(errorInfo);
                Vlog.save("usreId = " + Variables.user_id + "pushurl = " + roomInfo.pushUrl + "  " + errorInfo);
                break;
            case -1010:
                errorInfo = "onError KSY_STREAMER_ERROR_PUBLISH_FAILED";
                LogMonitor.INSTANCE.log(errorInfo);
                Vlog.save("usreId = " + Variables.user_id + "pushurl = " + roomInfo.pushUrl + "  " + errorInfo);
                break;
            // audio error
            case -2003:
                errorInfo = "onError KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED";
                LogMonitor.INSTANCE.log(errorInfo);
                Vlog.save("usreId = " + Variables.user_id + "pushurl = " + roomInfo.pushUrl + "  " + errorInfo);
                break;
            case -2005:
                errorInfo = "onError KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN";
                LogMonitor.INSTANCE.log(errorInfo);
                Vlog.save("usreId = " + Variables.user_id + "pushurl = " + roomInfo.pushUrl + "  " + errorInfo);
                break;
            case -1011:
                errorInfo = "onError KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN";
                LogMonitor.INSTANCE.log(errorInfo);
                Vlog.save("usreId = " + Variables.user_id + "pushurl = " + roomInfo.pushUrl + "  " + errorInfo);
                break;
            case -1008:
                errorInfo = "onError KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED";
                LogMonitor.INSTANCE.log(errorInfo);
                Vlog.save("usreId = " + Variables.user_id + "pushurl = " + roomInfo.pushUrl + "  " + errorInfo);
                break;
            // video error
            case -1003:
                errorInfo = "onError KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN";
                LogMonitor.INSTANCE.log(errorInfo);
                Vlog.save("usreId = " + Variables.user_id + "pushurl = " + roomInfo.pushUrl + "  " + errorInfo);
                break;
            case -1004:
                errorInfo = "onError KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED";
                LogMonitor.INSTANCE.log(errorInfo);
                Vlog.save("usreId = " + Variables.user_id + "pushurl = " + roomInfo.pushUrl + "  " + errorInfo);
                break;
            // capture error
            case -2002:
                errorInfo = "onError KSY_STREAMER_CAMERA_ERROR_START_FAILED";
                LogMonitor.INSTANCE.log(errorInfo);
                Vlog.save("usreId = " + Variables.user_id + "pushurl = " + roomInfo.pushUrl + "  " + errorInfo);
                break;
            case -2001:
                errorInfo = "onError KSY_STREAMER_CAMERA_ERROR_UNKNOWN";
                LogMonitor.INSTANCE.log(errorInfo);
                Vlog.save("usreId = " + Variables.user_id + "pushurl = " + roomInfo.pushUrl + "  " + errorInfo);
                break;
            // varied
            case -2004:
                errorInfo = "onError KSY_STREAMER_ERROR_AV_ASYNC";
                LogMonitor.INSTANCE.log(errorInfo);
                Vlog.save("usreId = " + Variables.user_id + "pushurl = " + roomInfo.pushUrl + "  " + errorInfo);
                break;
            case -2007:
                errorInfo = "onError KSY_STREAMER_CAMERA_ERROR_EVICTED";
                LogMonitor.INSTANCE.log(errorInfo);
                Vlog.save("usreId = " + Variables.user_id + "pushurl = " + roomInfo.pushUrl + "  " + errorInfo);
                break;
            case -2006:
                errorInfo = "onError KSY_STREAMER_CAMERA_ERROR_SERVER_DIED";
                LogMonitor.INSTANCE.log(errorInfo);
                Vlog.save("usreId = " + Variables.user_id + "pushurl = " + roomInfo.pushUrl + "  " + errorInfo);
                break;
            default:
                new StringBuilder("what=").append(what).append(" arg1=").append(arg1).append(" arg2=").append(arg2);
                Vlog.save("usreId = " + Variables.user_id + "pushurl = " + roomInfo.pushUrl + "  " + "what=" + what + " arg1=" + arg1 + " arg2=" + arg2);
                break;
        }

        // Audio recorder errors (-2003, -2005) report code 5 and keep streaming. Camera errors
        // report code 6 without stopping the push. Video encoder errors report code 4, then fall
        // through to the default path. Every other code, including all connection errors, takes
        // the default path directly.
        switch (what) {
            case -2003:
            case -2005:
                notifyCallback(5);
                break;
            case -1003:
            case -1004:
                notifyCallback(4);
                // 继续执行默认分支：停止推流并尝试重连
            default:
                // Stops the push while keeping the monitor running. This clears isRecording, so
                // the later reconnect's startStream does not return early.
                setMuted(false);
                // While paused, errors end the push without scheduling reconnects or using up
                // retries.
                if (resumed) {
                    handleConnectBreak();
                }
                break;
            case -2002:
            case -2001:
            case -2007:
                notifyCallback(6);
                break;
            // For -2006 the camera preview is also stopped before code 6 is reported.
            case -2006:
                rtcStreamer.stopCameraPreview();
                notifyCallback(6);
                break;
        }
        // Unknown codes leave errorInfo null and send no statistics; they are only saved in the
        // log.
        if (!TextUtils.isEmpty(errorInfo)) {
            sendStatistics(what, errorInfo);
        }
    }

    /**
     * Code 1000 reports camera-ready (0) and schedules a check of the live caller. Code 0 marks a
     * successful stream open. Other codes are only logged.
     */
    @Override
    public void onInfo(int event, int arg1, int arg2) {
        String infoMsg = null;
        switch (event) {
            case 1000:
                infoMsg = "onInfo KSY_STREAMER_CAMERA_INIT_DONE";
                LogMonitor.INSTANCE.log(infoMsg);
                Vlog.save("usreId = " + Variables.user_id + "pushurl = " + roomInfo.pushUrl + "  " + infoMsg);
                notifyCallback(0);
                // Half a second after the camera is ready, the handler initializes the live caller
                // if it has not been initialized yet.
                mHandler.sendEmptyMessageDelayed(RecorderHandler.MSG_CAMERA_INIT_CHECK, 500);
                break;
            case 0:
                infoMsg = "onInfo KSY_STREAMER_OPEN_STREAM_SUCCESS";
                LogMonitor.INSTANCE.log("pushurl = " + roomInfo.pushUrl + "  "+infoMsg);
                Vlog.save("usreId = " + Variables.user_id + "pushurl = " + roomInfo.pushUrl + "  " + infoMsg);
                // A successful open ends the retry run. Removing any queued reconnect stops a
                // stale attempt from restarting the stream that has just opened.
                mRetryCount = 0;
                mHandler.removeMessages(RecorderHandler.MSG_RECONNECT);
                notifyCallback(1);
                break;
            case 3001:
                infoMsg = "onInfo KSY_STREAMER_FRAME_SEND_SLOW";
                Vlog.save("usreId = " + Variables.user_id + "pushurl = " + roomInfo.pushUrl + "  " + infoMsg);
                break;
            case 3002:
                infoMsg = "onInfo KSY_STREAMER_EST_BW_RAISE";
                Vlog.save("usreId = " + Variables.user_id + "pushurl = " + roomInfo.pushUrl + "  " + infoMsg);
                break;
            case 3003:
                infoMsg = "onInfo KSY_STREAMER_EST_BW_DROP";
                Vlog.save("usreId = " + Variables.user_id + "pushurl = " + roomInfo.pushUrl + "  " + infoMsg);
                break;
            default:
                new StringBuilder("OnInfo: ").append(event).append(" arg1: ").append(arg1).append(" arg2: ").append(arg2);
                Vlog.save("usreId = " + Variables.user_id + "pushurl = " + roomInfo.pushUrl + "  " + "OnInfo: " + event + " arg1: " + arg1 + " arg2: " + arg2);
                break;
        }
    }

    @Override
    public void onLogEvent(StringBuilder singleLog) {
        new StringBuilder("onLogEvent : ").append(singleLog.toString());
    }

    /**
     * Clears resumed before pausing, so errors raised during the pause skip reconnection; the
     * camera preview is stopped too.
     */
    @Override
    public final void onPause() {
        resumed = false;
        liveCaller.onPause();
        rtcStreamer.onPause();
        rtcStreamer.stopCameraPreview();
    }

    /**
     * Restarts the preview before resuming the caller and streamer, and turns audio-only mode off
     * so video is pushed again.
     */
    @Override
    public final void onResume() {
        resumed = true;
        rtcStreamer.startCameraPreview();
        liveCaller.onResume();
        rtcStreamer.onResume();
        rtcStreamer.setAudioOnly(false);
    }

    /**
     * Returns true at once while isRecording is set. Otherwise it removes any queued reconnect and
     * returns the streamer's own start result.
     */
    @Override
    public final boolean startStream() {
        if (isRecording) {
            return true;
        }
        // Monitor not start, start it
        if (streamMonitor == null) {
            // Created only while the field is null, so at most one monitor is created and started
            // per recorder, on the first start.
            streamMonitor = new KSYRecorderMonitor(rtcStreamer, roomInfo, liveConfig, mActivity);
            streamMonitor.start();
        }
        // The flag is set before the streamer call, so after a failed start it stays true until
        // setMuted clears it; the reconnect handler does that on failure.
        isRecording = true;
        mHandler.removeMessages(RecorderHandler.MSG_RECONNECT);
        boolean startRet = rtcStreamer.startStream();
        return startRet;
    }

    @Override
    public final void switchCamera() {
        rtcStreamer.switchCamera();
    }

    /**
     * Runs on the looper of the thread that builds the recorder and holds a direct reference to
     * it. onDestroy removes its pending messages.
     */
    static class RecorderHandler extends Handler {

        private KSYLiveRecorder recorder;

        private static final int MSG_CAMERA_INIT_CHECK = 99997;

        private static final int MSG_RECONNECT = 99998;

        RecorderHandler(KSYLiveRecorder recorder) {
            super();
            this.recorder = recorder;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CAMERA_INIT_CHECK:
                    // Initializes the live caller here only if the caller is not already
                    // initialized.
                    if (!recorder.liveCaller.isInitialized()) {
                        recorder.liveCaller.init();
                    }
                    break;
                case MSG_RECONNECT:
                    // A failed restart stops the push and counts as another break, using up one
                    // more retry; a true result waits for onInfo to confirm the open.
                    if (!recorder.startStream()) {
                        Vlog.save("usreId = " + Variables.user_id + "pushurl = " + recorder.roomInfo.pushUrl + "  " + "RECONNECT start failed");
                        recorder.setMuted(false);
                        recorder.handleConnectBreak();
                    }
                    break;
            }
        }
    }

}
