/*
 * Runs on the UI thread and re-checks the tip setting, the helper, the record button and that the
 * fragment is not hidden, then marks the red packet checked and anchors the tip popup to the
 * record button.
 */
package com.meltavex.mobile.android.videochat;

import com.meltavex.mobile.android.settingManager.SettingManager;

class FlashChatRecordFragment$24$1 implements Runnable {
    private FlashChatRecordFragment$24 callback;

    FlashChatRecordFragment$24$1(FlashChatRecordFragment$24 callback) {
        this.callback = callback;
    }

    public void run() {
        if (SettingManager.getInstance().shouldShowRedPacketTip() && this.callback.fragment.redPacketUtils != null && this.callback.fragment.recordButton != null && !this.callback.fragment.isHidden) {
            FlashChatRecordFragment.setRedPacketChecked(this.callback.fragment, true);
            this.callback.fragment.redPacketUtils.showTipPopup(this.callback.fragment.recordButton);
        }
    }
}
