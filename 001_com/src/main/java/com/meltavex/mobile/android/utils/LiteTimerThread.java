/*
 * Counts down a duration on its own background thread in steps of the check interval, then hands a
 * task to the current activity's UI thread, to a given Handler, or runs it on the timer thread
 * itself. start() spawns a thread that executes run(). The loop in run() reads the flags that
 * pause(), reset() and stop() set between its sleeps. A timer runs only once: a second start() or
 * run() only logs. Time is counted only while not paused, so pausing pushes back the wall-clock
 * moment the task fires.
 */
package com.meltavex.mobile.android.utils;

import android.os.Handler;
import android.util.Log;

import com.meltavex.mobile.android.service.VarComponent;

public class LiteTimerThread implements Runnable, ResumableTimer {
    public static final int defaultDuration = 60 * 1000; // 默认1分钟
    public static final int defaultCheckInterval = 500; // 默认500毫秒
    
    private long timeUpDuration;
    
    private boolean started;
    
    private boolean paused;
    
    private boolean timeUp;
    
    private boolean cancelled;
    
    private boolean taskInUiThread;
    
    private int checkInterval;
    
    /**
     * Sum of check intervals counted while not paused; it grows by a fixed step before each sleep,
     * so it reflects scheduled steps rather than measured time.
     */
    private long elapsed;
    
    private Runnable timeUpTask;
    
    private Handler taskHandler;
    
    public static final String logTag = "LiteTimerThread";
    
    private void configure(Runnable timeUpTask, int timeUpDuration, int timeCheckInterval, boolean taskInUiThread, Handler taskHandler) {
        this.timeUpTask = timeUpTask;
        this.timeUpDuration = timeUpDuration;
        this.checkInterval = timeCheckInterval;
        this.taskInUiThread = taskInUiThread;
        this.taskHandler = taskHandler;
    }
    
    public LiteTimerThread(Runnable timeUpTask) {
        this(timeUpTask, defaultDuration, defaultCheckInterval, true);
    }
    
    public LiteTimerThread(Runnable timeUpTask, Handler taskHandler) {
        this(timeUpTask, defaultDuration, defaultCheckInterval, taskHandler);
    }
    
    public LiteTimerThread(Runnable timeUpTask, int timeUpDuration, int timeCheckInterval) {
        this(timeUpTask, timeUpDuration, timeCheckInterval, true);
    }
    
    public LiteTimerThread(Runnable timeUpTask, int timeUpDuration, int timeCheckInterval, boolean taskInUiThread) {
        configure(timeUpTask, timeUpDuration, timeCheckInterval, taskInUiThread, null);
    }
    
    public LiteTimerThread(Runnable timeUpTask, int timeUpDuration, int timeCheckInterval, Handler taskHandler) {
        configure(timeUpTask, timeUpDuration, timeCheckInterval, false, taskHandler);
    }
    
    @Override
    public boolean isRunning() {
        return started && !cancelled && !timeUp;
    }
    
    @Override
    public void reset() {
        // Only clears the pause flag; elapsed is kept, so counting resumes where it left off
        // rather than starting over.
        paused = false;
    }
    
    @Override
    public void stop() {
        this.cancelled = true;
    }
    
    @Override
    public long getElapsedTime() {
        // Despite the name this is the time still remaining: with a 60000 ms duration and 1500 ms
        // counted it returns 58500. If the interval does not divide the duration it ends negative:
        // duration 1200 with interval 500 stops at elapsed 1500, giving -300.
        return timeUpDuration - elapsed;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isStopped() {
        // True only once the duration has run out; stop() alone leaves this false.
        return timeUp;
    }

    @Override
    public boolean isFinished() {
        return timeUp || cancelled;
    }

    @Override
    public void pause() {
        paused = true;
    }
    
    @Override
    public void run() {
        if (!started) {
            started = true;
            while (!cancelled && !timeUp) {
                if (Thread.interrupted()) {
                    break;
                }
                if (!paused) {
                    // The step is added before the first sleep, so with the defaults the task
                    // fires after 119 sleeps of 500 ms, about 59.5 s rather than 60 s.
                    elapsed += checkInterval;
                    if (elapsed >= timeUpDuration) {
                        timeUp = true;
                        Log.d(logTag, "run :: time up!");
                        if (timeUpTask != null) {
                            // The task goes to the UI thread if asked and
                            // VarComponent.getCurrentActivity() is non-null, else to the handler if
                            // one was given, else it runs on this timer thread.
                            if (taskInUiThread && VarComponent.getCurrentActivity() != null) {
                                VarComponent.getCurrentActivity().runOnUiThread(timeUpTask);
                            } else if (taskHandler != null) {
                                taskHandler.post(timeUpTask);
                            } else {
                                timeUpTask.run();
                            }
                        }
                        break;
                    }
                }
                try {
                    Thread.sleep(checkInterval);
                } catch (InterruptedException ex) {
                    break; // interrupted
                }
            }
            // Both earlier interrupt exits already clear the thread's interrupt status, so this
            // logs only when an interrupt arrives after the loop ends, such as while a task runs
            // on this thread.
            if (Thread.interrupted()) {
                Log.d(logTag, "run :: the timer thread has been interrupted.");
            }
        } else {
            Log.i(logTag, "run :: the timer has been started once, you cannot restart it again.");
        }
    }

    @Override
    public void start() {
        if (!started) {
            // The started flag is set by run() on the new thread, not here, so a call made after
            // that thread has begun only logs.
            new Thread(this).start();
        } else {
            Log.i(logTag, "start :: the timer has been started once, you cannot restart it again.");            
        }
    }
}
