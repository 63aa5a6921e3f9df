/*
 * Runs on the UI thread after a like-state change and redraws the like controls. A liked state
 * shows the lit icon and logs an OpLog "Bb" event with action "2". An unliked state shows the gray
 * icon. The count text is refreshed in both cases.
 */
package com.meltavex.mobile.android.discover;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Methods;

class DiscoverContentListAdapter$LikeCountUpdater$1 implements Runnable {

    private DiscoverContentListAdapter$LikeCountUpdater updater;
    private boolean liked;

    DiscoverContentListAdapter$LikeCountUpdater$1(DiscoverContentListAdapter$LikeCountUpdater updater, boolean isLiked) {
        this.updater = updater;
        this.liked = isLiked;
    }

    @Override
    public void run() {
        if (liked) {
            updater.iconView.setImageDrawable(updater.activity.getResources().getDrawable(R.drawable.like_light_1));
            // A feedType of 1 is logged as type 1; every other value is logged as 0.
            int type = updater.feedType == 1 ? 1 : 0;
            String nextSource = "fst:" + updater.sourceType + ",oi:" + updater.getOwnerId() +
                    ",pi:" + updater.itemId;
            OpLog.create("Bb").setType(String.valueOf(type)).setAction("2").setExtra(nextSource).commit();
        } else {
            updater.iconView.setImageDrawable(updater.activity.getResources().getDrawable(R.drawable.like_gray_1));
        }
        // A total of zero clears the text instead of showing "0".
        if (updater.getTotalCount() != 0) {
            updater.countView.setText(Methods.formatCount(updater.getTotalCount()));
        } else {
            updater.countView.setText("");
        }

    }

}
