/*
 * Forwards a save-mode event from the mini-publisher, with its mode string, to the activity's
 * saveMode, together with the display index captured at construction.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;

class SaveModeListener implements MiniPublisherMode.onSaveModeListener {
    private LbsGroupPhotoNew activity;
    private int displayIndex;

    SaveModeListener(LbsGroupPhotoNew context, int disPlayIndex) {
        this.activity = context;
        this.displayIndex = disPlayIndex;
    }

    @Override // com.meltavex.mobile.android.miniPublisher.MiniPublisherMode.onSaveModeListener
    public final void onSaveMode(String mode) {
        this.activity.saveMode(mode, this.displayIndex);
    }
}
