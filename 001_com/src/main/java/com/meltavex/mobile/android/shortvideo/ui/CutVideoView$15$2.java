/*
 * Failure step that the cut task posts when frame extraction fails. It closes the loading dialog
 * and invokes the view model trigger with code 16777232.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import com.meltavex.mobile.android.shortvideo.util.DialogManager;

class CutVideoView$15$2 implements Runnable {
    private CutVideoView$15 owner;

    CutVideoView$15$2(CutVideoView$15 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DialogManager.dismissLoading(owner.outerView.uiHandler);
        owner.outerView.viewModel.trigger.invoke(16777232, null, null);
    }
}
