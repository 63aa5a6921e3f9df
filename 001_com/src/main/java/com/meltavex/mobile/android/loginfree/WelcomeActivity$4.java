/*
 * Runnable that resets ErrorMessageUtils on whichever thread runs it.
 */
package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;

class WelcomeActivity$4 implements Runnable {
    private WelcomeActivity activity;

    WelcomeActivity$4(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.getApplicationContext();
        ErrorMessageUtils.reset();
    }
}
