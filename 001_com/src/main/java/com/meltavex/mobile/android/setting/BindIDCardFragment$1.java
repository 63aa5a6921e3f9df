/*
 * Countdown tick for BindIDCardFragment: each run advances the fragment's countdown, then reposts
 * itself on uiHandler one second later, repeating until removed.
 */
package com.meltavex.mobile.android.setting;

// 验证码倒计时，每秒执行一次
class BindIDCardFragment$1 implements Runnable {
    private BindIDCardFragment fragment;

    BindIDCardFragment$1(BindIDCardFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        BindIDCardFragment.callTickCountdown(fragment);
        fragment.uiHandler.postDelayed(this, 1000L);
    }
}
