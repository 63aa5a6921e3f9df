/*
 * Runs the resend cooldown on the fragment's resend button. Each tick disables the button, greys
 * it and appends the seconds left, and onFinish re-enables it in blue with the plain label.
 */
package com.meltavex.mobile.android.loginfree;

import android.os.CountDownTimer;

import com.meltavex.mobile.android.R;

class ResendCountDown extends CountDownTimer {
    private PhoneRegisterFragment fragment;

    // The countdown always runs 30 s with 1 s ticks, whatever is passed in.
    public ResendCountDown(PhoneRegisterFragment fragment,
            long millisInFuture, long countDownInterval) {
        super(30000L, 1000L);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        this.fragment.resendButton.setEnabled(true);
        this.fragment.resendButton.setTextColor(this.fragment.activity
                .getResources().getColor(R.color.blue));
        this.fragment.resendButton.setText(this.fragment.activity
                .getResources().getString(R.string.phone_reget_validation));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.fragment.resendButton.setEnabled(false);
        this.fragment.resendButton.setTextColor(this.fragment.activity
                .getResources().getColor(R.color.gray2));
        this.fragment.resendButton.setText(this.fragment.activity
                .getResources().getString(R.string.phone_reget_validation)
                + "(" + millisUntilFinished / 1000L + ")");
    }
}
