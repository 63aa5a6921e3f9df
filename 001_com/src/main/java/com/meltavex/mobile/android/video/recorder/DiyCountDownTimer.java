/*
 * Counts down a fixed duration, calling onTick roughly once per interval with the time left and
 * onFinish when a deadline on the elapsedRealtime clock passes. start fixes the deadline and posts
 * a first tick message. Each handled message recomputes the time left from that deadline and
 * reposts itself, so late deliveries do not lengthen the countdown. pause drops pending ticks and
 * records when the last one ran, and resume moves the deadline later by the time since then. The
 * public methods and the handler share all fields under the instance lock.
 */
package com.meltavex.mobile.android.video.recorder;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.meltavex.mobile.android.base.Log;

public abstract class DiyCountDownTimer {
    private static final String logTag = "DiyCountDownTimer";
    private static final int MSG_TICK = 1;
    private final long millisInFuture; // 任务总的需要倒计时的时间
    private final long countDownInterval; // 每次减去的时间
    private long stopTimeInFuture; // 任务需要停止的时间
    /**
     * -1 before any start, 0 after reset or cancel, 1 once started; while it is below 1, pause,
     * resume and ticks do nothing.
     */
    private int state = -1;
    private boolean paused = false;
    /**
     * Time of the last handled tick on the elapsedRealtime clock, set by pause.
     */
    private long pausedElapsed = 0;
    private long lastMessageWhen = 0;
    /**
     * Set by resume to the time of resuming; the next handled tick adds the time passed since then
     * to the deadline and clears it back to 0.
     */
    long pauseStartTime;

    public DiyCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized void reset() {
        state = 0;
        paused = false;
        pausedElapsed = 0;
        stopTimeInFuture = 0;
        handler.removeMessages(MSG_TICK);
    }

    /** Stops the countdown; no further tick or finish is delivered. */
    public final synchronized void cancel() {
        reset();
    }

    public synchronized void resume() {
        if (state < 1) {
            return;
        }
        if (paused) {
            paused = false;
            pauseStartTime = SystemClock.elapsedRealtime();

            // Example: last tick at 10 000 ms and resume at 15 000 ms moves the deadline 5 000 ms
            // later.
            stopTimeInFuture += pauseStartTime - pausedElapsed;
            handler.sendMessage(handler.obtainMessage(MSG_TICK));
        }
    }

    public final synchronized DiyCountDownTimer start() {
        state = 1;
        // A zero or negative duration finishes at once on the caller's thread and posts nothing.
        if (millisInFuture <= 0L) {
            onFinish();
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime()
                + millisInFuture; // 计算结束的时间
        handler.sendMessage(handler.obtainMessage(MSG_TICK)); // 发送消息
        return this;
    }

    public synchronized void pause() {
        if (state < 1) {
            return;
        }
        if (!paused) {
            handler.removeMessages(MSG_TICK);

            // Before any tick has been handled, the current uptime is taken as the last tick time.
            if (lastMessageWhen <= 0) {
                lastMessageWhen = SystemClock.uptimeMillis();
            }
            // 将消息时间从 uptime 换算为 elapsedRealtime
            pausedElapsed = lastMessageWhen
                    + (SystemClock.elapsedRealtime() - SystemClock.uptimeMillis());
            paused = true;
        }
    }

    /**
     * No Looper is given, so messages run on the Looper of the thread that constructs the timer,
     * which must have one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (DiyCountDownTimer.this) {
                if (state < 1) {
                    return;
                }
                if (paused) {
                    return;
                }
                if (pauseStartTime > 0) {
                    Log.d(logTag,
                            "handler :=======> "
                                    + (SystemClock.elapsedRealtime() - pauseStartTime));
                    stopTimeInFuture += SystemClock.elapsedRealtime()
                            - pauseStartTime;
                    pauseStartTime = 0;
                }

                Log.d(logTag, "mStopTimeInFuture : " + stopTimeInFuture);

                lastMessageWhen = msg.getWhen(); // 获取消息发送的时间
                Log.d(logTag, "lastMessageWhen : " + lastMessageWhen);

                // 计算剩余时间
                final long millisLeft = stopTimeInFuture
                        - SystemClock.elapsedRealtime();

                Log.d(logTag, "millisLeft : " + millisLeft);

                if (millisLeft <= 0) {
                    // Nothing is reposted after onFinish, so the countdown ends here.
                    onFinish();
                } else if (millisLeft < countDownInterval) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(MSG_TICK), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    if (!paused)
                        onTick(millisLeft);

                    // 计算下一个减时的时间
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                    // Skips whole intervals when onTick overran: an interval of 1 000 ms and an
                    // onTick taking 2 500 ms give -1 500, then -500, then a 500 ms delay.
                    while (delay < 0)
                        delay += countDownInterval;

                    Log.d(logTag, "sendMessageTime : " + SystemClock.elapsedRealtime());
                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };
}
