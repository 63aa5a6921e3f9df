/*
 * Item click on the comment list that opens the profile popup for the comment's author.
 */
package com.meltavex.mobile.android.live;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;

class LiveRecorderActivity$29
  implements AdapterView.OnItemClickListener {

  LiveRecorderActivity$29(LiveRecorderActivity activity){
    this.activity = activity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
    // The list position is shifted down by one and held at 0 or above. For example, positions 0
    // and 1 both read commentDatas[0], and position 3 reads commentDatas[2].
    int actullyPosition = position - 1;
    final LiveCommentData comment = activity.commentManager.commentDatas.get(actullyPosition > 0 ? actullyPosition : 0);
    // A negative userId marks a comment with no user to show, so no popup opens.
    if (comment.userId >= 0){
      LiveRoomAudienceModel model = new LiveRoomAudienceModel();
      model.headUrl = comment.headUrl;
      model.userId = comment.userId;
      model.name = comment.userName;
      activity.showPopupWindow(model);
    }
  }

  private LiveRecorderActivity activity;

}
