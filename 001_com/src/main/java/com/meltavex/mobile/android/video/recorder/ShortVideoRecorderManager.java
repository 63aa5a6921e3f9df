/*
 * Records short camera videos by coordinating an FFmpeg MP4 writer, a buffered audio recorder and
 * a count-down timer, and reports progress to the recorder activity as handler messages. The
 * renderer calls acceptFrame with raw frame bytes; while isRecording is set, each frame is copied
 * and written to the MP4 on a single background thread. handleAction drives the flow: 0 starts, 1
 * resumes, 2 pauses, 3 stops. The shared static lock keeps frame writes from overlapping with
 * opening or closing the MP4. Stopping is refused with a too-short message unless more than five
 * seconds have been recorded.
 */
package com.meltavex.mobile.android.video.recorder;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Message;

import com.meltavex.filter.gpuimage.GPUImagePreviewCallback;
import com.meltavex.filter.gpuimage.GPUImageRendererNew;
import com.meltavex.filter.gpuimage.VideoSizeInfoController;
import com.meltavex.filter.gpuimage.util.PhoneDeviceHelper;
import com.meltavex.mobile.android.shortvideo.util.BufferedAudioRecorder;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.video.IExceptionCatch;
import com.meltavex.mobile.android.video.utils.FileUtils;
import com.meltavex.videoaudio.sdk.FFMpegManager;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShortVideoRecorderManager implements GPUImagePreviewCallback, IExceptionCatch, RecorderAction {
    /**
     * Tag string for this class, taken from its simple name.
     */
    static final String TAG = ShortVideoRecorderManager.class.getSimpleName();
    /**
     * Static, so it is shared by every instance; it serializes all FFMpegManager calls made here.
     */
    static final Object lock = new Object();
    /**
     * Total recording budget, 30 × 1001 = 30030 ms; the timer counts down from this and recorded
     * time is derived from it.
     */
    private static final long RECORD_DURATION_MS = 30 * 1001;
    /**
     * A recording of 5000 ms or less is rejected by stopRecording2 and hasMinimumDuration.
     */
    private static final long MIN_DURATION_MS = 5000;
    private static final long TICK_INTERVAL_MS = 30;
    /**
     * Message codes 101 to 108 are sent to the activity's handler, which decides how to react to
     * each one.
     */
    private static int MSG_TIMER_FINISH = 101;
    private static int MSG_TIMER_TICK = 102;
    private static int MSG_STOP_RECORD = 103;
    private static int MSG_TOO_SHORT = 104;
    private static int MSG_ABORT_RECORD = 105;
    private static int MSG_START_RECORD = 106;
    private static int MSG_FLAG = 107;
    private static int CAMERA_ERROR = 108;
    /**
     * Counts down the recording budget and posts tick and finish messages to the activity.
     */
    RecorderCountDownTimer countDownTimer;
    // 加工线程
    ExecutorService pool;
    // 预览数据
    public int[] previewData;
    public int frameWidth;
    public int frameHeight;
    /**
     * Camera source; the constructor makes this manager its exception catcher, and its camera id
     * picks orientation and facing.
     */
    public ShortVideoCameraManager cameraManager;
    // 音频录制
    private BufferedAudioRecorder audioRecorder;
    // activity
    private ShortVideoRecorderActivity activity;
    // 是否正在录制
    volatile boolean isRecording = false;
    // 是否需要接收预览数据
    public boolean acceptingFrames = true;
    /**
     * Time of the last accepted start tap, used to ignore taps less than 1000 ms apart.
     */
    private long lastActionTime = 0;

    private ShortVideoRecorderManager(ShortVideoCameraManager manager, ShortVideoRecorderActivity activity) {
        // A single thread keeps queued frames in arrival order for the MP4 writer.
        pool = Executors.newSingleThreadExecutor();
        this.cameraManager = manager;
        this.activity = activity;
        // Only a weak reference to the activity is given, so the timer does not keep it alive.
        countDownTimer = new RecorderCountDownTimer(new WeakReference<>(this.activity), RECORD_DURATION_MS, TICK_INTERVAL_MS);
        this.cameraManager.setExceptionCatcher(this);
    }

    public ShortVideoRecorderManager(ShortVideoCameraManager manager, ShortVideoRecorderActivity activity, BufferedAudioRecorder audioRecorder) {
        this(manager, activity);
        this.audioRecorder = audioRecorder;
    }

    /**
     * 控制预览帧数据的回调
     */
    @Override
    public final boolean acceptFrame(final byte[] bs) {
        // Returns false for empty input or when not recording, so frames are only written during
        // recording.
        if (bs == null || bs.length <= 0 || !isRecording) { //只用在录制时保存yuv数据
            return false;
        }
        // The frame is copied so the queued task keeps its own bytes even if the caller reuses the
        // buffer.
        final byte[] temps = new byte[bs.length];
        System.arraycopy(bs, 0, temps, 0, bs.length);
        // Once destory has shut the pool down, frames are no longer queued.
        if (pool != null && !pool.isShutdown() && !pool.isTerminated()) {
            pool.execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the worker, because recording may have paused or
                            // stopped while the task sat in the queue.
                            if (isRecording) {
                                synchronized (lock) {
                                    FFMpegManager.getInstance().recordingMp4(temps);
                                }
                            }
                        }
                    }

            );
        }
        return isRecording;
    }

    @Override
    public final void setProcessing(boolean isProcessing) {
        // The flag travels boxed as a Boolean in message.obj under MSG_FLAG.
        Message message = Message.obtain();
        message.what = MSG_FLAG;
        message.obj = isProcessing;
        activity.getHandler().sendMessage(message);
    }

    /**
     * 摄像头异常
     */
    @Override
    public final void catchException() {
        activity.getHandler().sendEmptyMessage(CAMERA_ERROR);
    }

    /**
     * 开始录制
     */
    @Override
    public final void startRecording2() {
        // Set before the MP4 is opened, so acceptFrame starts queueing frames right away; unlike
        // handleAction(0), this path has no tap or storage check and does not start the timer.
        isRecording = true;
        /**用ffmpeg录制视频*/
        ShortVideoRecorderManager.this.startRecording();
        // audio
        audioRecorder.startRecording();
        // reset表示下一次回调是第一帧
        GPUImageRendererNew.resetRecordedFrameCount();
        activity.getHandler().sendEmptyMessage(MSG_START_RECORD);
    }

    /**
     * 停止录制
     */
    @Override
    public final void stopRecording2() {
        // getElapsedTime returns the remaining time from the last tick, so this is the recorded
        // time: with 27000 ms left, 30030 − 27000 = 3030 ms, which is too short.
        long finishedTime = RECORD_DURATION_MS - countDownTimer.getElapsedTime();
        // On the too-short branch nothing is stopped; recording goes on and only the activity is
        // told.
        if (finishedTime <= MIN_DURATION_MS) {
            activity.getHandler().sendEmptyMessage(MSG_TOO_SHORT);
        } else {
            countDownTimer.reset();
            if (audioRecorder != null) { //如果只存视频 就不需要停止录制声音
                audioRecorder.stopRecording(false);
            }
            // Cleared before the MP4 is closed, so acceptFrame stops queueing new frames.
            isRecording = false;
            ShortVideoRecorderManager.stopRecording();
            /**通知处理合成逻辑*/
            Message message = Message.obtain();
            message.what = MSG_STOP_RECORD;
            // Put at the front so the activity handles the stop before any tick messages still
            // waiting.
            activity.getHandler().sendMessageAtFrontOfQueue(message);
        }
    }

    /**
     * While disabled, renderFrame keeps the last frame it stored.
     */
    public final void disableFrameCapture() {
        acceptingFrames = false;
    }

    public final void enableFrameCapture() {
        acceptingFrames = true;
    }

    /**
     * Stops without checking the duration and reports an abort instead of a stop.
     */
    public final void abortRecord() {
        countDownTimer.reset();
        if (audioRecorder != null) { //如果只存视频 就不需要停止录制声音
            audioRecorder.stopRecording(false);
        }
        isRecording = false;
        ShortVideoRecorderManager.stopRecording();
        activity.getHandler().sendEmptyMessage(MSG_ABORT_RECORD);
    }

    /**
     * Same duration test as stopRecording2, but it only reports the result and changes no state.
     */
    public final boolean hasMinimumDuration() {
        long finishedTime = RECORD_DURATION_MS - countDownTimer.getElapsedTime();
        if (finishedTime <= MIN_DURATION_MS) {
            activity.getHandler().sendEmptyMessage(MSG_TOO_SHORT);
            return false;
        }
        return true;
    }

    /**
     * 获得每一帧的回调 保存供开启合成之用 录制时开始进行保存记录视频
     */
    @Override
    public final void renderFrame(int[] previewData, int frameWidth, int frameHeight) {
        // Only a reference to the array is kept, not a copy.
        if (acceptingFrames) {
            this.previewData = previewData;
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;
        }
    }

    //---------------- 其他 ------------------------------------

    public final void destory() {
        // Aborting first closes the MP4 and audio before the pool is stopped.
        this.abortRecord();
        if (pool != null) {
            // Drops queued frames that have not been written yet.
            pool.shutdownNow();
        }
    }

    public final boolean isRecording() {
        return isRecording;
    }

    private boolean isActivityActive() {
        return activity.isSixteenNineMode();
    }

    /**
     * Actions other than 0 to 3 are ignored.
     */
    public final void handleAction(int action) {
        switch (action) {
            case 0: // 开始
                long curTime = System.currentTimeMillis();
                // A tap within 1000 ms of the last accepted start is rejected, e.g. at 600 ms;
                // lastActionTime is not updated by a rejected tap.
                if (curTime - lastActionTime < 1000) {
                    Methods.showToast("您的手速太快啦，请等等再点吧~", true);
                    return;
                }
                lastActionTime = curTime;
                // The storage check comes after the tap time is recorded, so a failed attempt
                // still starts a new 1000 ms wait.
                if (!FileUtils.hasEnoughStorage()) {
                    Methods.showToast("您的存储空间不足，请先清理空间~", true);
                    return;
                }
                isRecording = true;
                /**用ffmpeg录制视频*/
                ShortVideoRecorderManager.this.startRecording();
                // audio
                audioRecorder.startRecording();
                // reset表示下一次回调是第一帧
                GPUImageRendererNew.resetRecordedFrameCount();
                activity.getHandler().sendEmptyMessage(MSG_START_RECORD);

                // The count-down starts 200 ms later, and only if recording was not stopped in
                // between.
                activity.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isRecording) {
                            // after 200ms start tick
                            countDownTimer.start();
                        }
                    }
                }, 200);
                break;
            // Resume: the same steps as the private resume method.
            case 1: // 继续
                if (audioRecorder != null) {
                    audioRecorder.resume();
                }
                if (countDownTimer != null) {
                    countDownTimer.resume();
                }
                isRecording = true;
                break;
            // Pause: the flag is cleared first so no more frames are queued, then audio and timer
            // are paused.
            case 2: // 暂停
                isRecording = false;
                if (audioRecorder != null) {
                    audioRecorder.pause();
                }
                if (countDownTimer != null) {
                    countDownTimer.pause();
                }
                break;
            // Stop goes through the minimum-duration check in stopRecording2.
            case 3: // 停止
                stopRecording2();
                break;
        }
    }

    private int getOrientation() {
        int orientation;
        // Devices whose camera is mounted reversed (Nexus 6) always get 270. Otherwise the front camera gets 90 and
        // the back camera 270.
        if (PhoneDeviceHelper.getInstance().isNexusModel()) {
            orientation = 270;
        } else {
            // When the model check fails, the front camera gets 90 and every other camera id gets
            // 270.
            if (cameraManager.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                orientation = 90;
            } else {
                orientation = 270;
            }
        }
        return orientation;
    }

    private int getCameraFacing() {
        int cameraFacing = 0;
        // Maps the camera to 1 for the front camera and 0 otherwise, for the MP4 writer.
        if (cameraManager.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            cameraFacing = 1;
        }
        return cameraFacing;
    }

    private void sendStopMessageAtFront() {
        Message message = Message.obtain();
        message.what = MSG_STOP_RECORD;
        activity.getHandler().sendMessageAtFrontOfQueue(message);
    }

    /**
     * Same steps as action 1 in handleAction.
     */
    private void resume() {
        if (audioRecorder != null) {
            audioRecorder.resume();
        }
        if (countDownTimer != null) {
            countDownTimer.resume();
        }
        isRecording = true;
    }

    /**
     * Same steps as action 2 in handleAction.
     */
    private void stop() {
        isRecording = false;
        if (audioRecorder != null) {
            audioRecorder.pause();
        }
        if (countDownTimer != null) {
            countDownTimer.pause();
        }
    }

    /**
     * Holds the lock so no frame is written while the MP4 is being opened.
     */
    private boolean startRecording() {
        synchronized (lock) {
            int width = VideoSizeInfoController.getInstance().recordWidth;
            int height = VideoSizeInfoController.getInstance().recordHeight;
            // Low-end devices record at the half-size dimensions.
            if (PhoneDeviceHelper.getInstance().isLowEndDevice()) {
                width = VideoSizeInfoController.getInstance().recordHalfWidth;
                height = VideoSizeInfoController.getInstance().recordHalfHeight;
            }
            FileUtils.prepareVideoPath();
            String saveMp4 = FileUtils.getVideoPath();
            // The output path is prepared first; orientation and facing come from the current
            // camera.
            FFMpegManager.getInstance().startRecordMp4(saveMp4, width, height, 1, 20, 3000000, getOrientation(), getCameraFacing(), true);
            return true;
        }
    }

    /**
     * Static, and uses the same lock, so it waits for any frame write in progress.
     */
    private static void stopRecording() {
        synchronized (lock) {
            FFMpegManager.getInstance().stopRecordMp4();
        }
    }

    /**
     * 剩余时间记录
     */
    static class RecorderCountDownTimer extends DiyCountDownTimer {
        /**
         * Weak reference, so messages are skipped once the activity has been collected.
         */
        private WeakReference<ShortVideoRecorderActivity> activityRef;
        /**
         * Holds the millisUntilFinished value from the last tick, despite its name.
         */
        private long elapsedTime = 0;

        private RecorderCountDownTimer(long allTimeMills, long timeInterval) {
            super(allTimeMills, timeInterval);
        }

        /**
         * Always passes RECORD_DURATION_MS and TICK_INTERVAL_MS to the superclass, whatever values
         * are given as arguments.
         */
        public RecorderCountDownTimer(WeakReference<ShortVideoRecorderActivity> activityRef, long allTimeMills, long timeInterval) {
            super(RECORD_DURATION_MS, TICK_INTERVAL_MS);
            this.activityRef = activityRef;
        }

        public final long getElapsedTime() {
            return elapsedTime;
        }

        @Override
        public 
        final void onFinish() {
            // After reset() the finish message is still sent. It is skipped if the activity has
            // been collected.
            reset();
            Message message = Message.obtain();
            message.what = MSG_TIMER_FINISH;
            if (activityRef != null && activityRef.get() != null)
            activityRef.get().getHandler().sendMessage(message);
        }

        @Override
        public 
        final void onTick(long millisUntilFinished) {
            // The manager subtracts this remaining time from RECORD_DURATION_MS to get the
            // recorded time.
            elapsedTime = millisUntilFinished;
            Message message = Message.obtain();
            message.what = MSG_TIMER_TICK;
            Bundle bundle = new Bundle();
            // For example, 27500 ms left gives 30030 − 27500 = 2530 ms recorded.
            long curTimeMills = RECORD_DURATION_MS - millisUntilFinished;
            bundle.putLong("curTimeMills", curTimeMills);
            DecimalFormat df = new DecimalFormat("#.#");
            // "#.#" keeps at most one decimal, so 2530 ms becomes "2.5" and 3000 ms becomes "3".
            String show = df.format(curTimeMills / 1000f);
            // A whole number gets ".0" added, so "3" is shown as "3.0".
            if (!show.contains(".")) {
                show = show + ".0";
            }
            bundle.putString("curTimeSeconds", show);
            message.setData(bundle);
            // Whole seconds left, rounded down: 27500 ms gives 27.
            message.arg1 = (int) (millisUntilFinished / 1000); // floor
            if (activityRef != null && activityRef.get() != null)
            activityRef.get().getHandler().sendMessage(message);
        }
    }
}
