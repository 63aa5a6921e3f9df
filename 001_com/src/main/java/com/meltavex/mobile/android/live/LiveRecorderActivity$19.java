/*
 * Click handler for a comment view. It copies the commenter's id, head URL and name from the
 * view's commentData into a new audience model and opens the profile popup.
 */
package com.meltavex.mobile.android.live;

import android.view.View;

import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;

class LiveRecorderActivity$19
  implements View.OnClickListener {

  LiveRecorderActivity$19(LiveRecorderActivity activity){
    this.activity = activity;
  }

  public void onClick(View v) {
    // The clicked view is cast directly, so this listener is meant only for LiveCommentView
    // instances.
    LiveCommentView view = (LiveCommentView) v;
    LiveRoomAudienceModel model = new LiveRoomAudienceModel();
    model.userId = view.commentData.userId;
    model.headUrl = view.commentData.headUrl;
    model.name = view.commentData.userName;
    activity.showPopupWindow(model);
  }

  private LiveRecorderActivity activity;

}
