/*
 * Camera callbacks that pick a frame-rate range and a preview size from the camera's supported
 * lists and write the choice into the CameraParams they receive. The choices come from static
 * helpers on LiveRecorderManager. The preview callback then applies the manager's video bitrate
 * and reports the chosen size back through onPreviewSizeChosen. Each result is logged to
 * LogMonitor.
 */
package com.meltavex.mobile.android.live.player;

import android.hardware.Camera;

import com.letv.recorder.bean.CameraParams;
import com.letv.recorder.callback.VideoRecorderDeviceListener;
import com.meltavex.mobile.android.ui.view.LogMonitor;
import com.meltavex.mobile.android.utils.Methods;

import java.util.List;

class LiveRecorderManager$8 implements VideoRecorderDeviceListener {
    private LiveRecorderManager manager;

    LiveRecorderManager$8(LiveRecorderManager liveRecorderManager) {
        this.manager = liveRecorderManager;
    }

    @Override
    public void onSetFps(int cameraType, List<int[]> fpsRange, CameraParams params) {
        // With a null or empty range list, the params are left unchanged and nothing is logged.
        if (fpsRange == null || fpsRange.size() <= 0) {
            return;
        }
        int[] suitableFps = LiveRecorderManager.callChooseFpsRange(this.manager, fpsRange);
        // If no range suits, the params keep the fps they already hold; the log below still reads
        // its first two entries.
        if (suitableFps != null) {
            params.setFps(suitableFps);
        }
        String tag = LiveRecorderManager.TAG;
        new StringBuilder("推流Fps：[").append(params.getFps()[0]).append(", ").append(params.getFps()[1]).append("]");
        LogMonitor.INSTANCE.log("推流Fps：[" + params.getFps()[0] + ", " + params.getFps()[1] + "]");
    }

    @Override
    public void onSetPreviewSize(int i, List<Camera.Size> list, CameraParams cameraParams) {
        Camera.Size k;
        // When the helper rejects the supported list, a fixed 640 by 480 size is used instead of
        // choosing from it.
        if (LiveRecorderManager.shouldUseDefaultPreviewSize(list)) {
            cameraParams.setWidth(640);
            cameraParams.setHeight(480);
        } else {
            k = LiveRecorderManager.callChoosePreviewSize(this.manager, list);
            cameraParams.setWidth(k.width);
            cameraParams.setHeight(k.height);
        }
        // The bitrate is applied only after the width and height are set, so it sees the final
        // size.
        LiveRecorderManager.applyVideoBitrate(cameraParams, this.manager.getVideoBitrate());
        this.manager.onPreviewSizeChosen(cameraParams.getHeight(), cameraParams.getWidth());
        Methods.logInfo(LiveRecorderManager.TAG, "选择录制的视频宽为:" + cameraParams.getHeight() + ",高：" + cameraParams.getWidth());
        String tag = LiveRecorderManager.TAG;
        new StringBuilder("推流分辨率：").append(cameraParams.getHeight()).append("×").append(cameraParams.getWidth());
        LogMonitor.INSTANCE.log("推流分辨率：" + cameraParams.getHeight() + "×" + cameraParams.getWidth());
    }
}
