// Stand-in for the KSYun live-streaming SDK (com.ksyun.media.streamer): its capture, filters and encoders are native and GL code that does not run under Robolectric.
// A plain streamer: it keeps every setting, opens no camera, encoder or connection, and reports to
// its listeners on the main thread in the order the SDK does: startCameraPreview -> camera init
// done (1000); startStream -> publisher started, then open stream success (0); stopStream ->
// publisher stopped.
package com.ksyun.media.streamer.kit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;

import com.ksyun.media.streamer.capture.CameraCapture;
import com.ksyun.media.streamer.filter.audio.AudioFilterMgt;
import com.ksyun.media.streamer.filter.audio.AudioMixer;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt;
import com.ksyun.media.streamer.filter.imgtex.ImgTexMixer;
import com.ksyun.media.streamer.logstats.StatsLogReport;
import com.ksyun.media.streamer.publisher.RtmpPublisher;
import com.ksyun.media.streamer.util.gles.GLRender;

public class KSYStreamer {
    public static final int KSY_STREAMER_OPEN_STREAM_SUCCESS = 0;
    public static final int KSY_STREAMER_CAMERA_INIT_DONE = 1000;
    public static final int KSY_STREAMER_ERROR_CONNECT_FAILED = -2003;

    public interface OnInfoListener {
        void onInfo(int what, int msg1, int msg2);
    }

    public interface OnErrorListener {
        void onError(int what, int msg1, int msg2);
    }

    protected final Context mContext;
    protected final Handler mMainHandler = new Handler(Looper.getMainLooper());
    protected final GLRender mGLRender = new GLRender();
    protected final ImgTexFilterMgt mImgTexFilterMgt = new ImgTexFilterMgt();
    protected final AudioFilterMgt mAudioFilterMgt = new AudioFilterMgt();
    protected final AudioMixer mAudioMixer = new AudioMixer();
    protected final ImgTexMixer mImgTexPreviewMixer = new ImgTexMixer();
    protected final CameraCapture mCameraCapture = new CameraCapture();
    protected final RtmpPublisher mRtmpPublisher = new RtmpPublisher();
    protected OnInfoListener mOnInfoListener;
    protected OnErrorListener mOnErrorListener;
    protected OnPreviewFrameListener mOnPreviewFrameListener;

    private Object displayPreview;
    private int previewWidth;
    private int previewHeight;
    private int targetWidth;
    private int targetHeight;
    private float previewFps = 15f;
    private float targetFps = 15f;
    private int rotateDegrees;
    private int iFrameInterval = 3;
    private int videoKBitrate = 800;
    private int videoInitKBitrate = 800;
    private int audioKBitrate = 48;
    private int audioSampleRate = 44100;
    private int audioEncodeProfile;
    private int encodeMethod;
    private int cameraFacing = CameraCapture.FACING_FRONT;
    private boolean frontCameraMirror;
    private boolean audioOnly;
    private boolean enableStreamStat = true;
    private boolean debugLog;
    private boolean torchOn;
    private boolean previewing;
    private boolean recording;
    private boolean waterMarkTime;
    private float rtcRemoteVoiceVolume = 1f;

    public KSYStreamer(Context context) {
        if (context == null)
            throw new IllegalArgumentException("context must not be null");
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public GLRender getGLRender() {
        return mGLRender;
    }

    public ImgTexFilterMgt getImgTexFilterMgt() {
        return mImgTexFilterMgt;
    }

    public AudioFilterMgt getAudioFilterMgt() {
        return mAudioFilterMgt;
    }

    public AudioMixer getAudioMixer() {
        return mAudioMixer;
    }

    public ImgTexMixer getImgTexPreviewMixer() {
        return mImgTexPreviewMixer;
    }

    public CameraCapture getCameraCapture() {
        return mCameraCapture;
    }

    public RtmpPublisher getRtmpPublisher() {
        return mRtmpPublisher;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnPreviewFrameListener(OnPreviewFrameListener listener) {
        mOnPreviewFrameListener = listener;
    }

    public void setOnLogEventListener(StatsLogReport.OnLogEventListener listener) {
        StatsLogReport.getInstance().setOnLogEventListener(listener);
    }

    public void setDisplayPreview(SurfaceView view) {
        displayPreview = view;
    }

    public void setDisplayPreview(TextureView view) {
        displayPreview = view;
    }

    public void setUrl(String url) {
        mRtmpPublisher.setUrl(url);
    }

    public String getUrl() {
        return mRtmpPublisher.getUrl();
    }

    public void setPreviewResolution(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void setPreviewResolution(int index) {
        int[] size = resolution(index);
        setPreviewResolution(size[0], size[1]);
    }

    public void setTargetResolution(int width, int height) {
        targetWidth = width;
        targetHeight = height;
    }

    public void setTargetResolution(int index) {
        int[] size = resolution(index);
        setTargetResolution(size[0], size[1]);
    }

    /** The SDK's resolution presets: 360p, 480p, 540p, 720p, 1080p (landscape sizes). */
    private static int[] resolution(int index) {
        switch (index) {
            case 0: return new int[]{640, 360};
            case 1: return new int[]{854, 480};
            case 2: return new int[]{960, 540};
            case 3: return new int[]{1280, 720};
            default: return new int[]{1920, 1080};
        }
    }

    public int getTargetWidth() {
        return rotateDegrees % 180 == 0 ? Math.max(targetWidth, targetHeight) : Math.min(targetWidth, targetHeight);
    }

    public int getTargetHeight() {
        return rotateDegrees % 180 == 0 ? Math.min(targetWidth, targetHeight) : Math.max(targetWidth, targetHeight);
    }

    public void setPreviewFps(float fps) {
        previewFps = fps;
    }

    public void setTargetFps(float fps) {
        targetFps = fps;
    }

    public void setRotateDegrees(int degrees) {
        rotateDegrees = degrees;
    }

    public void setIFrameInterval(float seconds) {
        iFrameInterval = Math.round(seconds);
    }

    public void setVideoKBitrate(int kbps) {
        videoKBitrate = kbps;
        videoInitKBitrate = kbps;
    }

    public void setVideoKBitrate(int initKbps, int maxKbps, int minKbps) {
        videoInitKBitrate = initKbps;
        videoKBitrate = maxKbps;
    }

    public int getInitVideoBitrate() {
        return videoInitKBitrate * 1000;
    }

    public void setAudioKBitrate(int kbps) {
        audioKBitrate = kbps;
    }

    public void setAudioSampleRate(int sampleRate) {
        audioSampleRate = sampleRate;
    }

    public void setAudioEncodeProfile(int profile) {
        audioEncodeProfile = profile;
    }

    public void setEncodeMethod(int method) {
        encodeMethod = method;
    }

    public void setCameraFacing(int facing) {
        cameraFacing = facing;
    }

    public boolean isFrontCamera() {
        return cameraFacing == CameraCapture.FACING_FRONT;
    }

    public void switchCamera() {
        cameraFacing = isFrontCamera() ? CameraCapture.FACING_BACK : CameraCapture.FACING_FRONT;
    }

    public void setFrontCameraMirror(boolean mirror) {
        frontCameraMirror = mirror;
    }

    public boolean toggleTorch(boolean open) {
        if (isFrontCamera())
            return false;
        torchOn = open;
        return true;
    }

    public void setAudioOnly(boolean audioOnly) {
        this.audioOnly = audioOnly;
    }

    public void setEnableStreamStatModule(boolean enable) {
        enableStreamStat = enable;
    }

    public void enableDebugLog(boolean enable) {
        debugLog = enable;
    }

    public void showWaterMarkTime(float x, float y, float w, int color, float alpha) {
        waterMarkTime = true;
    }

    public void setRTCRemoteVoiceVolume(float volume) {
        rtcRemoteVoiceVolume = volume;
    }

    /** Nothing is sent, so the rate is 0. */
    public int getCurrentUploadKBitrate() {
        return 0;
    }

    public int getCurrentBitrate() {
        return 0;
    }

    public void startCameraPreview() {
        if (previewing)
            return;
        previewing = true;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (previewing && mOnInfoListener != null)
                    mOnInfoListener.onInfo(KSY_STREAMER_CAMERA_INIT_DONE, 0, 0);
            }
        });
    }

    public void stopCameraPreview() {
        previewing = false;
    }

    public boolean startStream() {
        if (recording)
            return false;
        final String url = mRtmpPublisher.getUrl();
        if (url == null || url.length() == 0) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnErrorListener != null)
                        mOnErrorListener.onError(KSY_STREAMER_ERROR_CONNECT_FAILED, 0, 0);
                }
            });
            return false;
        }
        recording = true;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!recording)
                    return;
                mRtmpPublisher.setStarted(true);
                if (mOnInfoListener != null)
                    mOnInfoListener.onInfo(KSY_STREAMER_OPEN_STREAM_SUCCESS, 0, 0);
            }
        });
        return true;
    }

    public boolean stopStream() {
        if (!recording)
            return false;
        recording = false;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mRtmpPublisher.setStarted(false);
            }
        });
        return true;
    }

    public boolean isRecording() {
        return recording;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void release() {
        recording = false;
        previewing = false;
        mMainHandler.removeCallbacksAndMessages(null);
        mGLRender.release();
        mImgTexFilterMgt.setFilter((com.ksyun.media.streamer.filter.imgtex.ImgFilterBase) null);
        mAudioFilterMgt.setFilter(null);
    }
}
