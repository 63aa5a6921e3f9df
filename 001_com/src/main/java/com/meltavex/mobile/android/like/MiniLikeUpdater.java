/*
 * Connects like state from LikeData to a MiniPublisherView through the base updater. Both refresh
 * and setLiked2 make the view re-read its like state through postToUiThread, so they can be called
 * off the UI thread. setLiked2 lets the base class handle the change first, so the posted refresh
 * sees it.
 */
package com.meltavex.mobile.android.like;

import android.app.Activity;

import com.meltavex.mobile.android.miniPublisher.MiniPublisherView;

public class MiniLikeUpdater extends AbsLikeUiUpdater<MiniPublisherView> {

    public MiniLikeUpdater(LikeData likeData, MiniPublisherView view,
            Activity activity) {
        super(likeData, view, activity);
    }

    /**
     * Re-reads the like state into the view, on the UI thread.
     */
    public void refresh() {
        postToUiThread(new Runnable() {

            @Override
            public void run() {
                getView2().refreshLikeState();
            }
        });
    }

    @Override
    public void setLiked2(final boolean liked) {
        super.setLiked2(liked);
        postToUiThread(new Runnable() {

            @Override
            public void run() {
                getView2().refreshLikeState();
            }
        });
    }
}
