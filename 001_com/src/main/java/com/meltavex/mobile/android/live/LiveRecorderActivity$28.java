package com.meltavex.mobile.android.live;

import android.view.View;

import com.meltavex.mobile.android.friends.at.view.AdapterView;
import com.meltavex.mobile.android.friends.at.view.AdapterView.OnItemClickListener;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;

class LiveRecorderActivity$28
  implements OnItemClickListener {

  LiveRecorderActivity$28(LiveRecorderActivity activity){
    this.activity = activity;
  }
  
  /**
   * position indexes audienceList directly, which holds the same users in the same order as the
   * adapter.
   */
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    LiveRoomAudienceModel user = activity.audienceList.get(position);
    activity.showPopupWindow(user);
  }

  private LiveRecorderActivity activity;

}
