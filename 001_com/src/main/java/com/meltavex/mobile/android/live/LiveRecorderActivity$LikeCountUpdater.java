/*
 * Reacts to changes in the shared like data. It passes each change to the base updater, clicks the
 * activity's like button, then posts the label refresh to the UI thread, so the click happens
 * before the label is updated.
 */
package com.meltavex.mobile.android.live;

import android.app.Activity;

import com.meltavex.mobile.android.like.AbsLikeUiUpdater;
import com.meltavex.mobile.android.like.LikeData;

public class LiveRecorderActivity$LikeCountUpdater extends AbsLikeUiUpdater {
    final LiveRecorderActivity activity;

    public LiveRecorderActivity$LikeCountUpdater(LiveRecorderActivity liveRecorderActivity, LikeData likeData, Activity activity) {
        super(likeData, null, activity);
        this.activity = liveRecorderActivity;
    }

    @Override
    public final void onLikeChanged(boolean z) {
        super.onLikeChanged(z);
        this.activity.likeButton.performClick();
        runOnUiThread(new LiveRecorderActivity$LikeCountUpdater$1(this));
    }
}
