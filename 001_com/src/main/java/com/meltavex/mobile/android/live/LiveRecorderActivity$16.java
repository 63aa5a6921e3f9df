/*
 * Click handler for the menu button that toggles the menu panel. Closing hides the panel, the sub
 * panel and the bottom bar, and makes the comment panel not clickable. Opening shows the panel and
 * the bottom bar and marks the button selected.
 */
package com.meltavex.mobile.android.live;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.settingManager.SettingManager;

class LiveRecorderActivity$16
  implements View.OnClickListener {

  LiveRecorderActivity$16(LiveRecorderActivity activity){
    this.activity = activity;
  }

  public void onClick(View v) {
    // The panel is built lazily on the first click, because the lines below read its visibility.
    if (activity.menuPanel == null){
      activity.showMenuPanel(false);
    }
    
    // Visible means this click closes the menu. The button goes back to its unselected drawable
    // and any open sub panel is hidden with it.
    if (activity.menuPanel.getVisibility() == View.VISIBLE){
      activity.menuPanel.setVisibility(View.GONE);
      activity.setCommentPanelClickable(false);
      activity.menuButton.setSelected(false);
      activity.menuButton.setBackgroundResource(R.drawable.image_add_icon_selector);
      if (activity.subPanel.getVisibility() == View.VISIBLE){
        activity.subPanel.setVisibility(View.GONE);
      }
      activity.setBottomBarVisibility(View.GONE);
      
    } else {
      // When opening, the sub panel is toggled only if menuHelper exists and reports one.
      // Otherwise only the main panel appears.
      if (activity.menuHelper != null && activity.menuHelper.hasSubPanel){
        if (activity.subPanel.getVisibility() == View.VISIBLE){
          activity.subPanel.setVisibility(View.GONE);
        } else {
          activity.subPanel.setVisibility(View.VISIBLE);
        }
      }
      activity.menuPanel.setVisibility(View.VISIBLE);
      activity.menuButton.setBackgroundResource(R.drawable.image_add_icon_none_select);
      activity.setCommentPanelClickable(true);
      activity.menuButton.setSelected(true);
      activity.setBottomBarVisibility(View.VISIBLE);
    }
    // refreshPanel runs after both branches, but only when the setting flag is on.
    if (SettingManager.getInstance().isShowEncryptToast()) {
      activity.menuHelper.refreshPanel();
    }
  }

  private LiveRecorderActivity activity;

}
