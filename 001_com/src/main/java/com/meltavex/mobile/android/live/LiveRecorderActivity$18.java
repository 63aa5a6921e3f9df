package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.game.LiveGuessGameViewHelper.UpdateGameUi;

class LiveRecorderActivity$18
  implements UpdateGameUi {

  LiveRecorderActivity$18(LiveRecorderActivity activity){
    this.activity = activity;
  }

  /**
   * Returns the menu button to its unselected look when the game UI resets. Skipped while the
   * button is null.
   */
  @Override
  public final void resetGameButton() {
    if (activity.menuButton != null){
      activity.menuButton.setBackgroundResource(R.drawable.image_add_icon_selector);
      activity.menuButton.setSelected(false);
    }
  }

  /**
   * The game has closed: the button that opened it goes back to its unselected look.
   */
  @Override
  public final void onGameClosed() {
    resetGameButton();
  }

  private LiveRecorderActivity activity;

}
