/*
 * Polls the streamer's current upload bitrate on a background Timer every 500 ms between start()
 * and stop(). Each reading is posted to the upload listener through mHandler. In debug builds, the
 * reading is also shown as text in a small floating LogMonitorView. start() and stop() are
 * synchronized and guarded by isStart, so repeated calls do nothing. The stopped flag keeps log
 * work that was already queued from recreating the view once stop() has run.
 */
package com.meltavex.mobile.android.videochat.recorder;

import android.os.Handler;

import com.ksyun.media.streamer.kit.KSYStreamer;
import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.ui.view.LogMonitorView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.Timer;
import java.util.TimerTask;

public class KSYFCRecorderMonitor {
    private static final String TAG = "KSYFCRecorderMonitor";

    /**
     * A 500 ms period gives two bitrate readings per second.
     */
    private static final long UPDATE_INTERVAL_MS = 500;
    private Timer mTimer;
    private UpdateTask updateTask;
    KSYStreamer streamer;
    private boolean isStart = false;
    OnFCRecUploadListener uploadListener;
    /**
     * A no-arg Handler binds to the Looper of the thread that builds the monitor, so listener
     * callbacks run there rather than on the Timer thread.
     */
    Handler mHandler = new Handler();
    LogMonitorView logView;
    /**
     * Set by stop() and checked by log() and showLog(), because a tick or a ShowLogTask already
     * queued when stop() runs must not create a new view.
     */
    boolean stopped = false;

    public KSYFCRecorderMonitor(KSYStreamer streamer){
        this.streamer = streamer;
    }

    public interface OnFCRecUploadListener{
        void onSpeedChanged(long speed);
    }

    /**
     * Takes the same branch on Methods.isDebugLogEnabled() as log(). Otherwise the removal is posted as a
     * HideLogTask.
     */
    private void hideLogView() {
        // Only debug builds ever create the view, so release builds have nothing to remove.
        if (AppConfig.isDebug()) {
            if (Methods.isDebugLogEnabled()) {
                if (logView != null) {
                    logView.hide();
                    logView = null;
                }
            } else {
                RenrenApplication.getApplicationHandler().post(new HideLogTask(this));
            }
        }
    }

    /**
     * Called from the Timer thread, so the value is handed over to mHandler's thread before the
     * listener sees it.
     */
    private void notifySpeed(long speed) {
        mHandler.post(new NotifySpeedTask(this, speed));
    }

    /**
     * Creates the view lazily on the first message, sized 50 by 25 dp, and then only appends text
     * to it.
     */
    final void showLog(String log) {
        if (logView == null && !stopped) {
            logView = new LogMonitorView(true);
            logView.setShowCleanButton(false);
            logView.setShowCollapseButton(false);
            logView.setWidth(Methods.dpToPx(50));
            logView.setHeight(Methods.dpToPx(25));
            logView.setPosition(Variables.screenWidthForPortrait / 2 - Methods.dpToPx(100),
                    -(Variables.jlU / 2 - Methods.dpToPx(100)));
            logView.show();
        }
        if (logView != null) {
            logView.log(log);
        }
    }

    private void log(String msg) {
        if (AppConfig.isDebug() && !stopped) {
            if (Methods.isDebugLogEnabled()) {
                showLog(msg);
            } else {
                // When debug logging is not enabled, the view work is moved onto the application
                // handler instead of running on the calling Timer thread.
                RenrenApplication.getApplicationHandler().post(new ShowLogTask(this, msg));
            }
        }
    }

    public final void setUploadListener(OnFCRecUploadListener uploadListener){
        this.uploadListener = uploadListener;
    }

    public final synchronized void start(){
        if(isStart)
            return;
        // isStart is set before the Timer is built, so a failure in the try block still leaves the
        // monitor marked started.
        isStart = true;
        stopped = false;
        try {
            mTimer = new Timer();
            updateTask = new UpdateTask(this);
            // A zero delay takes the first reading immediately, then again every
            // UPDATE_INTERVAL_MS.
            mTimer.schedule(updateTask, 0, UPDATE_INTERVAL_MS);
        } catch (Throwable e) {
            e.printStackTrace();
            new StringBuilder("start error = ").append(e.getMessage());
        }
    }

    public final synchronized void stop(){
        if(!isStart)
            return;
        isStart = false;
        stopped = true;
        try {
            // Timer.cancel does not interrupt a task that is already running, so one more tick can
            // still post work; the stopped flag covers that case.
            mTimer.cancel();
            mTimer = null;
        } catch (Throwable e) {
            e.printStackTrace();
            new StringBuilder("stop error = ").append(e.getMessage());
        } finally {
            // The view is removed in finally, even if cancelling the Timer throws.
            hideLogView();
        }
    }

    /**
     * Holds an explicit monitor reference instead of being an inner class, and runs on the Timer's
     * own thread.
     */
    static class UpdateTask extends TimerTask{

        private KSYFCRecorderMonitor monitor;

        private UpdateTask(KSYFCRecorderMonitor monitor){
            this.monitor = monitor;
        }

        @Override
        public void run() {
            long speed = monitor.streamer.getCurrentUploadKBitrate();
            monitor.notifySpeed(speed);
            // For example, a reading of 850 becomes "850Kb/s".
            String figure = speed + "Kb/s";
            new StringBuilder("speed = ").append(figure);
            monitor.log(figure);
        }
    }

    static class NotifySpeedTask implements Runnable {
        private long speed;
        private KSYFCRecorderMonitor monitor;

        NotifySpeedTask(KSYFCRecorderMonitor monitor, long speed) {
            this.monitor = monitor;
            this.speed = speed;
        }

        @Override
        public void run() {
            // The listener is read when the task runs, so one set or cleared after posting is
            // honoured, and null skips the call.
            if (null != monitor.uploadListener) {
                monitor.uploadListener.onSpeedChanged(speed);
            }
        }
    }

    static class ShowLogTask implements Runnable {
        private String msg;
        private KSYFCRecorderMonitor monitor;

        ShowLogTask(KSYFCRecorderMonitor monitor, String msg) {
            this.monitor = monitor;
            this.msg = msg;
        }

        @Override
        public void run() {
            monitor.showLog(msg);
        }
    }

    static class HideLogTask implements Runnable {
        private KSYFCRecorderMonitor monitor;

        HideLogTask(KSYFCRecorderMonitor monitor) {
            this.monitor = monitor;
        }

        @Override
        public void run() {
            // Does the same work as the direct branch of hideLogView, but on the application
            // handler's thread.
            if (monitor.logView != null) {
                monitor.logView.hide();
                monitor.logView = null;
            }
        }
    }
}
