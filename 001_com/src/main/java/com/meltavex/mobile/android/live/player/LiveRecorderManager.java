package com.meltavex.mobile.android.live.player;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.letv.recorder.bean.CameraParams;
import com.letv.recorder.controller.CameraView;
import com.letv.recorder.controller.Publisher;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.LivePushTrafficMonitor;
import com.meltavex.mobile.android.live.LiveRecorderActivity;
import com.meltavex.mobile.android.live.LiveRoomInfo;

import java.util.List;

/**
 * Camera preview and stream publishing of the anchor's live room (live.LiveRecorderActivity):
 * owns the LeCloud publisher, picks the preview size and fps, and watches the push traffic.
 */
public class LiveRecorderManager {
    static final String TAG = "LiveRecorderManager";
    /** 推流码率，单位 b/s */
    public static final int defaultBitrate = 800 * 1000;
    /** 音频与协议开销预留的码率，单位 b/s */
    public static final int reservedBitrate = 64 * 1000;
    /** 期望的帧率，Camera 的 fps 区间以千分之一帧为单位 */
    private static final int TARGET_FPS = 15 * 1000;
    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 480;

    public LiveRecorderActivity activity;
    private LiveRoomInfo roomInfo;
    public View rootView;
    public View previewView;
    /** 摄像头与推流参数都由它管理 */
    public Publisher recorder;
    /** 推流器，与 recorder 是同一个实例 */
    public Publisher publisher;
    private LivePushTrafficMonitor trafficMonitor;
    private int videoBitrate = defaultBitrate;
    private Handler handler = new Handler(Looper.getMainLooper());

    public LiveRecorderManager(LiveRecorderActivity activity, LiveRoomInfo roomInfo) {
        this.activity = activity;
        this.roomInfo = roomInfo;
    }

    public void init() {
        rootView = activity.getWindow().getDecorView();
        CameraView cameraView = new CameraView(activity);
        previewView = cameraView;
        ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.liveroomScrollview);
        if (scrollView != null) {
            scrollView.removeAllViews();
            scrollView.addView(cameraView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        publisher = Publisher.getInstance();
        publisher.initPublisher(activity);
        publisher.setCameraView(cameraView);
        if (roomInfo.pushUrl != null) {
            publisher.setUrl(roomInfo.pushUrl);
        }
        recorder = publisher;
        applyVideoBitrate(publisher.getCameraParams(), videoBitrate);
        Camera camera = publisher.getVideoRecordDevice().getCamera();
        if (camera != null) {
            // 用摄像头支持的帧率和预览尺寸选定推流参数
            Camera.Parameters parameters = camera.getParameters();
            LiveRecorderManager$8 deviceListener = new LiveRecorderManager$8(this);
            deviceListener.onSetFps(0, parameters.getSupportedPreviewFpsRange(), publisher.getCameraParams());
            deviceListener.onSetPreviewSize(0, parameters.getSupportedPreviewSizes(), publisher.getCameraParams());
        }
        activity.publishPending = true;
        handler.post(new LiveRecorderManager$6(this));
    }

    /**
     * Publishes when the activity still waits for it.
     */
    void performPendingAction() {
        if (activity.publishPending && publisher != null && !activity.isFinished) {
            publisher.publish();
            onPublishStarted();
            activity.publishPending = false;
        }
    }

    public void onPublishStarted() {
        if (trafficMonitor == null) {
            trafficMonitor = new LivePushTrafficMonitor(roomInfo.activityId, videoBitrate);
            trafficMonitor.setTrafficListener(activity);
        }
        trafficMonitor.setBitrate(videoBitrate);
        trafficMonitor.start();
    }

    public void onResume() {
        if (previewView != null) {
            previewView.setVisibility(View.VISIBLE);
        }
        activity.publishPending = true;
        handler.post(new LiveRecorderManager$6(this));
    }

    public void stopPublish() {
        if (publisher != null) {
            publisher.stopPublish();
        }
        if (trafficMonitor != null) {
            trafficMonitor.stop();
        }
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        stopPublish();
        if (publisher != null) {
            publisher.release();
        }
        if (previewView != null && previewView.getParent() instanceof ViewGroup) {
            ((ViewGroup) previewView.getParent()).removeView(previewView);
        }
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    static void applyVideoBitrate(CameraParams cameraParams, int bitrate) {
        if (cameraParams != null) {
            cameraParams.setVideoBitrate(bitrate);
        }
    }

    /**
     * The camera offers 640x480 (or lists nothing): that size is taken as is.
     */
    static boolean shouldUseDefaultPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return true;
        }
        for (Camera.Size size : sizes) {
            if (size.width == DEFAULT_WIDTH && size.height == DEFAULT_HEIGHT) {
                return true;
            }
        }
        return false;
    }

    /**
     * Height first, then width, as the camera's landscape size turns into the portrait video.
     */
    void onPreviewSizeChosen(int height, int width) {
        activity.runOnUiThread(new LiveRecorderManager$7(this, height, width));
    }

    /**
     * 选出最接近目标帧率的区间：含目标帧率的区间里上限最小的，否则上限最接近的
     */
    private int[] chooseFpsRange(List<int[]> ranges) {
        int[] best = null;
        for (int[] range : ranges) {
            if (range == null || range.length < 2) {
                continue;
            }
            if (best == null) {
                best = range;
                continue;
            }
            boolean fits = range[0] <= TARGET_FPS && TARGET_FPS <= range[1];
            boolean bestFits = best[0] <= TARGET_FPS && TARGET_FPS <= best[1];
            if (fits && (!bestFits || range[1] < best[1])) {
                best = range;
            } else if (!fits && !bestFits && Math.abs(range[1] - TARGET_FPS) < Math.abs(best[1] - TARGET_FPS)) {
                best = range;
            }
        }
        return best;
    }

    /**
     * 选出面积最接近 640x480 的预览尺寸
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        int target = DEFAULT_WIDTH * DEFAULT_HEIGHT;
        for (Camera.Size size : sizes) {
            if (best == null || Math.abs(size.width * size.height - target) < Math.abs(best.width * best.height - target)) {
                best = size;
            }
        }
        return best;
    }

    static int[] callChooseFpsRange(LiveRecorderManager manager, List<int[]> ranges) {
        return manager.chooseFpsRange(ranges);
    }

    static Camera.Size callChoosePreviewSize(LiveRecorderManager manager, List<Camera.Size> sizes) {
        return manager.choosePreviewSize(sizes);
    }
}
