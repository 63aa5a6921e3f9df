/*
 * Header-click listener from the game joiner view that passes the clicked user's model unchanged
 * to the activity's profile popup.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.live.game.GameJoinerHelper.OnHeaderClickListener;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;

class LiveRecorderActivity$17
  implements OnHeaderClickListener {

  LiveRecorderActivity$17(LiveRecorderActivity activity){
    this.activity = activity;
  }

  public final void onHeaderClick(LiveRoomAudienceModel model) {
    activity.showPopupWindow(model);
  }

  private LiveRecorderActivity activity;

}
