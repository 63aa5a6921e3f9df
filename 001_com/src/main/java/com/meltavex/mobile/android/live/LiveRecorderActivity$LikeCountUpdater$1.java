/*
 * Refreshes the recorder screen's like-count label on the UI thread after a like change. It reads
 * the count from the activity's like data and shows it through DataService.formatCount.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.live.service.DataService;

class LiveRecorderActivity$LikeCountUpdater$1 implements Runnable {
    private LiveRecorderActivity$LikeCountUpdater updater;

    LiveRecorderActivity$LikeCountUpdater$1(LiveRecorderActivity$LikeCountUpdater liveRecorderActivity$LikeCountUpdater) {
        this.updater = liveRecorderActivity$LikeCountUpdater;
    }

    @Override
    public void run() {
        // Does nothing while the like button is not yet set.
        if (this.updater.activity.likeButton != null) {
            int likeCount = this.updater.activity.likeData.getLikeCount();
            StringBuilder sb = new StringBuilder("点击");
            sb.append(likeCount);
            // A count of zero or below is shown as a formatted zero.
            if (likeCount > 0) {
                this.updater.activity.likeCountText.setText("" + DataService.formatCount(likeCount));
                return;
            }
            this.updater.activity.likeCountText.setText("" + DataService.formatCount(0L));
        }
    }
}
