/*
 * Pull-down listener for the activity's list: releasing clears isRefresh and only refreshes the
 * layout, while a refresh sets isRefresh, jumps to tab 0 and then refreshes the layout.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.view.ScrollOverListView;

class LiveRecorderActivity$1
  implements ScrollOverListView.OnPullDownListener {

  LiveRecorderActivity$1(LiveRecorderActivity activity){
    this.activity = activity;
  }

  public final void onPullDownRelease() {
    this.activity.isRefresh = false;
    this.activity.updateLayout(false);
  }

  public final void onPullDownRefresh() {
    this.activity.isRefresh = true;
    // Tab 0 is selected before updateLayout so the layout is rebuilt for that tab.
    this.activity.switchTab(0);
    this.activity.updateLayout(false);
  }

  private LiveRecorderActivity activity;

}
