/*
 * Receives the end of a welcome ad's show time from the timer thread.
 */
package com.meltavex.mobile.android.data;

public interface WelcomeADListener {
    void onShowDurationEnd();

    void onAdClick();
}
