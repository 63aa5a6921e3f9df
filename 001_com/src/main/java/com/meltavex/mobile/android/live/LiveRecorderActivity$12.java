package com.meltavex.mobile.android.live;

import android.view.View;

import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;

/**
 * 礼物台
 */
class LiveRecorderActivity$12
  implements View.OnClickListener {

  LiveRecorderActivity$12(LiveRecorderActivity activity){
    this.activity = activity;
  }

  /**
   * Opens the profile popup for the sender of the gift in display slot 1. An empty slot does
   * nothing. giftShowManager is used without a null check.
   */
  public void onClick(View v) {
	  LiveGiftShowData giftdata = LiveRecorderActivity.giftShowManager.getGiftData(1);
	  if(giftdata!=null) {
		  LiveRoomAudienceModel model = new LiveRoomAudienceModel();
		  model.userId = giftdata.fromUserId;
		  model.name = giftdata.user_name;
		  activity.showPopupWindow(model);
	  }
  }

  private LiveRecorderActivity activity;

}
