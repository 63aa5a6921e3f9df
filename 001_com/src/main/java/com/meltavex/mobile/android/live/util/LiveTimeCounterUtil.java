package com.meltavex.mobile.android.live.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

/**
 * 直播间倒计时: 构造后即开始, 每隔 interval 毫秒在主线程回调一次剩余的格数
 * (剩余毫秒 / interval, 向上取整), 到 0 时结束; 被 stop/cancel 时回调 -1。
 * countUp 为 true 时回调已走过的格数。
 */
public class LiveTimeCounterUtil {

    private static final String TAG = "LiveTimeCounterUtil";

    /**
     * 倒计时回调。实现类覆盖下面任意一种形式即可, 其余形式依次转交给它。
     */
    public interface UpdateUi {

        public default void updateUi(long value) {
            onTick(value);
        }

        public default void onTick(long value) {
            onUpdate(value);
        }

        public default void onUpdate(long value) {
            onUpdateUi(value);
        }

        public default void onUpdateUi(long value) {
            onTimeUpdate(value);
        }

        public default void onTimeUpdate(long value) {
            onCountdownTick(value);
        }

        public default void onCountdownTick(long value) {
            onTick((int) value);
        }

        public default void onTick(int value) {
            Log.w(TAG, "tick with no handler: " + value);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long totalMillis;
    private final long interval;
    private final boolean countUp;
    private UpdateUi updateUi;
    private long startTime;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            long remaining = Math.max(0, totalMillis - elapsed);
            long remainingTicks = (remaining + interval - 1) / interval;
            if (updateUi != null) {
                updateUi.updateUi(countUp ? ((totalMillis + interval - 1) / interval) - remainingTicks : remainingTicks);
            }
            if (remaining <= 0) {
                running = false;
                return;
            }
            // 对齐到下一格
            long next = remaining - (remainingTicks - 1) * interval;
            handler.postDelayed(this, next > 0 ? next : interval);
        }
    };

    public LiveTimeCounterUtil(long totalMillis, long interval, UpdateUi updateUi) {
        this(totalMillis, interval, updateUi, false);
    }

    public LiveTimeCounterUtil(long totalMillis, long interval, UpdateUi updateUi, boolean countUp) {
        this.totalMillis = totalMillis;
        this.interval = interval > 0 ? interval : 1000;
        this.updateUi = updateUi;
        this.countUp = countUp;
        this.startTime = SystemClock.elapsedRealtime();
        this.running = true;
        handler.post(tick);
    }

    /** 停止计时, 回调 -1 */
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacks(tick);
        if (updateUi != null) {
            updateUi.updateUi(-1);
        }
    }

    /** 取消计时, 不再回调 */
    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
        updateUi = null;
    }
}
