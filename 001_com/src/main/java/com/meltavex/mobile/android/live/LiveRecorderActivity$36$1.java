/*
 * Serves as the retry button after the publish channel fails to be created. If the recorder has a
 * publisher, it publishes again, notifies the manager that publishing started, and clears the
 * activity's pending-publish flag.
 */
package com.meltavex.mobile.android.live;

import android.view.View;

import com.meltavex.mobile.android.live.player.LiveRecorderManager;

class LiveRecorderActivity$36$1 implements View.OnClickListener {
    private LiveRecorderActivity$36 owner;

    LiveRecorderActivity$36$1(LiveRecorderActivity$36 outer) {
        owner = outer;
    }

    @Override
    public void onClick(View view) {
        LiveRecorderManager liveRecorderManager = owner.activity.recorderManager;
        // Records whether a publisher existed. With a null publisher nothing is retried and
        // publishPending keeps its current value, so the pending publish is not marked as done.
        boolean published;
        if (liveRecorderManager.publisher != null) {
            liveRecorderManager.publisher.publish();
            liveRecorderManager.onPublishStarted();
            published = true;
        } else {
            published = false;
        }
        if (published) {
            owner.activity.publishPending = false;
        }
    }
}
