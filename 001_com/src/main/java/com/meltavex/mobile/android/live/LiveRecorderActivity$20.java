/*
 * Touch listener that hides the gift ranking view when a touch ends with ACTION_UP.
 */
package com.meltavex.mobile.android.live;

import android.view.MotionEvent;
import android.view.View;

import com.meltavex.mobile.android.live.giftRanking.LiveRoomGiftRankingHelper;

class LiveRecorderActivity$20
  implements View.OnTouchListener {

  LiveRecorderActivity$20(LiveRecorderActivity activity){
    this.activity = activity;
  }

  public boolean	onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP){
      LiveRoomGiftRankingHelper.setVisible(activity.giftRankingView, false);
    }
    // It returns true for every event, including ACTION_DOWN, so Android keeps sending the rest of
    // the gesture and the ACTION_UP arrives here.
    return true;
  }

  private LiveRecorderActivity activity;

}
