/*
 * Click handler for one of the four voice-change items in FlashChatSwitchSoundPopWindow. It writes
 * straight into the window's package-visible arrays and selection state.
 */
package com.meltavex.mobile.android.videochat;

import android.view.View;

import com.meltavex.mobile.android.statisticsLog.OpLog;

/**
 * 变声点击事件处理类
 */
class FlashChatSwitchSoundPopWindow$1 implements View.OnClickListener {
    private int position;
    private FlashChatSwitchSoundPopWindow window;

    FlashChatSwitchSoundPopWindow$1(FlashChatSwitchSoundPopWindow window, int position) {
        this.window = window;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Clicking the already selected item, other than index 0, skips the reselection work below
        // and goes straight to playback.
        if (this.window.selectedIndex == this.position && this.position != 0) {
            this.window.selectItem(this.position);
        } else {
            this.window.selectedIndex = this.position;
            OpLog.of("Ge").action("Ba").target(this.window.shortNames[this.position]).commit();
            this.window.hintViews[this.position].setVisibility(View.VISIBLE);
            this.window.iconViews[this.position].setSelected(true);
            this.window.labelViews[this.position].setSelected(true);
            this.window.filterType = this.window.filterTypes[this.position];
            // Clears the selection, hint and animation view on the other three items; the bound 4
            // matches the size of the window's arrays.
            for (int i = 0; i < 4; i++) {
                if (i != this.position) {
                    this.window.iconViews[i].setSelected(false);
                    this.window.labelViews[i].setSelected(false);
                    this.window.hintViews[i].setVisibility(View.GONE);
                    this.window.gifViews[i].setVisibility(View.GONE);
                }
            }
        }
        // The callback receives the index and filter type that are now current, on both branches.
        if (this.window.callBack != null) {
            this.window.callBack.onFilterSelected(this.window.filterType, this.window.selectedIndex);
        }
        // Index 0 is the NONE filter and plays nothing; any other index starts its sound and
        // animation.
        if (this.window.selectedIndex == 0) {
            return;
        }
        this.window.selectItem(this.position);
    }
}
