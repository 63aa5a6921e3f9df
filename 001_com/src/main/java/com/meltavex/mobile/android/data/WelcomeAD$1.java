/*
 * Background task started by WelcomeAD.startADThread. It first posts WelcomeAD$1$1 to the
 * application handler to display the ad, then counts the show duration down on its own thread. The
 * owner's isBreak flag, set by breakShow, ends the wait early and also suppresses the end
 * callback.
 */
package com.meltavex.mobile.android.data;

import android.content.Context;
import android.widget.ImageView;

import com.meltavex.mobile.android.base.RenrenApplication;

class WelcomeAD$1 implements Runnable {
    final String imageUrl;
    final Context context;
    final ImageView imageView;
    final WelcomeAD adOwner;
    private long showDuration;
    private WelcomeADListener listener;
    
    WelcomeAD$1(WelcomeAD adOwner, String imageUrl, Context context,
            ImageView imageView, long showDuration, WelcomeADListener listener) {
        this.adOwner = adOwner;
        this.imageUrl = imageUrl;
        this.context = context;
        this.imageView = imageView;
        this.showDuration = showDuration;
        this.listener = listener;
    }

    @Override
    public void run() {
        Runnable runnable = new WelcomeAD$1$1(this);
        RenrenApplication.getApplicationHandler().post(runnable);

        long count = showDuration;

        // Polls every 50 ms, so a duration of 200 needs four sleeps, and a duration of 0 or less
        // ends the wait at once.
        while (!adOwner.isBreak) {
            if (count <= 0) {
                break;
            } else {
                try {
                    Thread.sleep(50);
                    count -= 50;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!adOwner.isBreak && listener != null) {
            listener.onShowDurationEnd();
        }
    }
}
