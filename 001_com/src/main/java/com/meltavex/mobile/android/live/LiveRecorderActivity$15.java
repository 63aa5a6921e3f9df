/*
 * Click handler that opens the gift ranking view. Before showing it, the handler does the same
 * refresh as a pull-down: isRefresh, tab 0, then a layout update.
 */
package com.meltavex.mobile.android.live;

import android.view.View;

import com.meltavex.mobile.android.live.giftRanking.LiveRoomGiftRankingHelper;

class LiveRecorderActivity$15
  implements View.OnClickListener {

  LiveRecorderActivity$15(LiveRecorderActivity activity){
    this.activity = activity;
  }

  public void onClick(View v) {
    // If the ranking view is already visible, the click does nothing, so no second refresh runs.
    if (activity.giftRankingView.getVisibility() != View.VISIBLE){
      activity.isRefresh = true;
      activity.switchTab(0);
      activity.updateLayout(false);
      LiveRoomGiftRankingHelper.setVisible(activity.giftRankingView, true);
    }
  }

  private LiveRecorderActivity activity;

}
