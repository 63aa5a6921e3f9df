/*
 * Implements the mini-publisher input-state callbacks with empty bodies, so show, switch, hide and
 * close events cause no action.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;

class InputStateListener implements MiniPublisherMode.OnInputStateChangeListener {
    /**
     * The activity argument is ignored, so no reference to it is kept.
     */
    InputStateListener(LbsGroupPhotoNew lbsGroupPhotoNew) {
    }

    @Override // com.meltavex.mobile.android.miniPublisher.MiniPublisherMode.OnInputStateChangeListener
    public final void onInputShow() {
    }

    @Override // com.meltavex.mobile.android.miniPublisher.MiniPublisherMode.OnInputStateChangeListener
    public final void onInputSwitch() {
    }

    @Override // com.meltavex.mobile.android.miniPublisher.MiniPublisherMode.OnInputStateChangeListener
    public final void onInputHide() {
    }

    @Override // com.meltavex.mobile.android.miniPublisher.MiniPublisherMode.OnInputStateChangeListener
    public final void onClose() {
    }
}
