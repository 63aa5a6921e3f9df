package com.meltavex.mobile.android.live;

import android.view.View;

import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;

class LiveRecorderActivity$14
  implements View.OnClickListener {

  LiveRecorderActivity$14(LiveRecorderActivity activity){
    this.activity = activity;
  }

  /**
   * Opens the profile popup for the sender of the gift in display slot 3. An empty slot does
   * nothing. giftShowManager is used without a null check.
   */
  public void onClick(View v) {
	  LiveGiftShowData giftdata = LiveRecorderActivity.giftShowManager.getGiftData(3);
	  if(giftdata!=null) {
		  LiveRoomAudienceModel model = new LiveRoomAudienceModel();
		  model.userId = giftdata.fromUserId;
		  model.name = giftdata.user_name;
		  activity.showPopupWindow(model);
	  }
  }

  private LiveRecorderActivity activity;

}
