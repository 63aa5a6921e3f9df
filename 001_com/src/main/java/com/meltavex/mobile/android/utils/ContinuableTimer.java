package com.meltavex.mobile.android.utils;

import android.os.Handler;
import android.util.Log;

import com.meltavex.mobile.android.service.VarComponent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 * A timer !
 * <p>
 * You can set a runnable and a specific sleep, when the specific time is up(the system time has expired) the runnable will be run.
 * <p>
 * this timer is in a pause and continuable feature, see {@link ContinuableTimer#pause()} and {@link ContinuableTimer#start()} to know
 * more. the timer also can run a specific runnable in the ui thread.
 */
public class ContinuableTimer implements ResumableTimer {

    public static final String TAG = "ContinuableTimer";

    // stopped by stop(), or the time is up
    private boolean stopped, timeUp;

    // started once, currently paused
    private boolean started, paused;

    // the time when the timer was last scheduled
    private long startTime;

    // after pause, the remaining time
    private long remainingMillis;

    private Runnable mTimerTask;
    private Timer mTimer;

    // if the mTimerTask is set run in the ui thread.
    private boolean isRunInUiThread;

    // this handler will be used to post runnable, if the isRunInUiThread is false
    private Handler mTimerTaskRunHandler;

    /**
     * @param timerTask   the job you want to run, when timer is finished
     * @param millisLimit the specific time, set the System run the mTimerTask
     */
    public ContinuableTimer(Runnable timerTask, int millisLimit) {
        this(timerTask, millisLimit, true);
    }

    /**
     * @param timerTask      the job you want to run, when timer is finished
     * @param millisLimit    the specific time, set the System run the mTimerTask
     * @param isRunInUiThread if this is true, the methods {@link Activity#runOnUiThread(Runnable)} will be
     *                        called to run the mTimerTask
     */
    public ContinuableTimer(Runnable timerTask, int millisLimit,
                            boolean isRunInUiThread) {
        init(timerTask, millisLimit, isRunInUiThread, null);
    }

    /**
     * @param timerTask        the job you want to run, when timer is finished
     * @param millisLimit      the specific time, set the System run the mTimerTask
     * @param msgQ             the handler the timerTask is posted to when the time is up
     */
    public ContinuableTimer(Runnable timerTask, int millisLimit,
                            Handler msgQ) {
        init(timerTask, millisLimit, false, msgQ);
    }

    private void init(Runnable timerTask, int millisLimit,
                      boolean isRunInUiThread, Handler msgQ) {
        this.mTimerTask = timerTask;
        this.remainingMillis = millisLimit;
        this.isRunInUiThread = isRunInUiThread;
        this.mTimerTaskRunHandler = msgQ;
    }

    /**
     * Get timerTask.
     */
    private TimerTask createTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                if (canRun()) {
                    timeUp = true;
                    Log.d(TAG, "newTimerTask:run :: time up!");
                    if (mTimerTask == null) {
                        return;
                    }
                    if (isRunInUiThread && VarComponent.getCurrentActivity() != null) {
                        VarComponent.getCurrentActivity().runOnUiThread(mTimerTask);
                    } else if (mTimerTaskRunHandler != null) {
                        mTimerTaskRunHandler.post(mTimerTask);
                    } else {
                        mTimerTask.run();
                    }
                }
            }
        };
    }

    /**
     * start the timer use the remain timer
     */
    private void scheduleTimer() {
        if (canRun() && mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(createTimerTask(), remainingMillis);
            startTime = System.currentTimeMillis();
        } else {
            Log.i(TAG, "startTimer :: timer could not be resumed. "
                    + "either mTimer is not null, or the variable values are not valid.");
        }
    }

    /**
     * Cancel current timer and keep the remaining time.
     *
     */
    private void cancelTimer() {
        if (canRun() && mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            remainingMillis -= System.currentTimeMillis() - startTime;
        }
    }

    private boolean canRun() {
        return !stopped && !timeUp && remainingMillis > 0;
    }

    //  --------------------------
    //  ResumableTimer interfaces
    //  --------------------------

    @Override
    public boolean isRunning() {
        return started && !paused && canRun();
    }

    @Override
    public void reset() {
        if (canRun()) {
            paused = false;
            scheduleTimer();
        }
    }

    @Override
    public void stop() {
        if (canRun()) {
            stopped = true;
            cancelTimer();
        }
    }

    @Override
    public long getElapsedTime() {
        if (!canRun() || isStopped()) {
            return 0;
        }
        return !isFinished() && !isPaused() && isRunning() ?
                remainingMillis - (System.currentTimeMillis() - startTime) :
                remainingMillis;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isStopped() {
        return stopped;
    }

    @Override
    public boolean isFinished() {
        return timeUp;
    }

    @Override
    public void pause() {
        if (canRun()) {
            paused = true;
            cancelTimer();
        }
    }

    @Override
    public void start() {
        if (!started) {
            started = true;
            scheduleTimer();
        } else {
            Log.i(TAG, "start :: the timer has been started once, you cannot restart it again.");
        }
    }
}
