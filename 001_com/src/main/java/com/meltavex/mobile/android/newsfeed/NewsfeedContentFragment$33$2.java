/*
 * Delayed task that hides the tip banner if it is still visible, so the banner goes away by itself
 * after being shown.
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;

class NewsfeedContentFragment$33$2 implements Runnable {
    private NewsfeedContentFragment$33 task;

    NewsfeedContentFragment$33$2(NewsfeedContentFragment$33 newsfeedContentFragment$33) {
        this.task = newsfeedContentFragment$33;
    }

    @Override
    public void run() {
        if (this.task.fragment.tipsView.getVisibility() == View.VISIBLE) {
            this.task.fragment.hideNewsTips();
        }
    }
}
