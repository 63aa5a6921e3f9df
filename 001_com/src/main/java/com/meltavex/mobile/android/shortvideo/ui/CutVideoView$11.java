/*
 * Next-button listener that starts the background cut through CutVideoView.triggerCut, which calls
 * cutVideo.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.view.View;

class CutVideoView$11 implements View.OnClickListener {
    private CutVideoView outerView;

    CutVideoView$11(CutVideoView outerView) {
        this.outerView = outerView;
    }

    @Override
    public void onClick(View v) {
        CutVideoView.triggerCut(outerView);
    }
}
