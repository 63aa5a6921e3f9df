package com.obvadex.renren.android.lib.base.utils;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;

/**
 * 按秒倒计时: 每秒回调剩余秒数, 结束时回调 countDownTimerFinish.
 * context 为已结束的 Activity 时停止计时, 不再回调.
 */
public class CountDownTimerUtil {

    private final Context context;
    private final CountDownTimerListener listener;
    private final long millisInFuture;
    private CountDownTimer timer;

    public CountDownTimerUtil(Context context, CountDownTimerListener listener, long millisInFuture) {
        this.context = context;
        this.listener = listener;
        this.millisInFuture = millisInFuture;
    }

    /** 从头开始计时(已在计时则先取消) */
    public void restart() {
        cancel();
        timer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isContextGone()) {
                    cancel();
                    return;
                }
                if (listener != null) {
                    listener.countDownTimerListener(millisUntilFinished / 1000);
                }
            }

            @Override
            public void onFinish() {
                if (!isContextGone() && listener != null) {
                    listener.countDownTimerFinish();
                }
            }
        };
        timer.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private boolean isContextGone() {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    public interface CountDownTimerListener {
        /** @param time 剩余秒数 */
        void countDownTimerListener(long time);

        void countDownTimerFinish();
    }
}
