package com.obvadex.renren.android.lib.base.utils;

import android.os.CountDownTimer;

/**
 * 倒计时: each tick and the end are handed to the listener.
 */
public class CommonCountDownTimerUtils extends CountDownTimer {

    private OnCommonCountDownTimerListener listener;

    public CommonCountDownTimerUtils(OnCommonCountDownTimerListener listener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    public interface OnCommonCountDownTimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
