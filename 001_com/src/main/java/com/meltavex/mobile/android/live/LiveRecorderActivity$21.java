/*
 * Key listener that hides the gift ranking view on the back key and reports that key as handled.
 * All other keys return false and are passed on.
 */
package com.meltavex.mobile.android.live;

import android.view.KeyEvent;
import android.view.View;

import com.meltavex.mobile.android.live.giftRanking.LiveRoomGiftRankingHelper;

class LiveRecorderActivity$21
  implements View.OnKeyListener {

  LiveRecorderActivity$21(LiveRecorderActivity activity){
    this.activity = activity;
  }

  public boolean	onKey(View v, int keyCode, KeyEvent event) {
    boolean result = false;
    switch (keyCode){
      // There is no action check, so both the press and the release of back run this branch.
      case KeyEvent.KEYCODE_BACK:{
        result = true;
        LiveRoomGiftRankingHelper.setVisible(activity.giftRankingView, false);
        break;
      }
    }
    return result;
  }

  private LiveRecorderActivity activity;

}
