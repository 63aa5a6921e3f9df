/*
 * Play-button listener that resumes or rebuilds playback through triggerPlayback, which calls
 * resumePlayback on the fragment.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.view.View;

class CutVideoView$12 implements View.OnClickListener {
    private CutVideoView outerView;

    CutVideoView$12(CutVideoView outerView) {
        this.outerView = outerView;
    }

    @Override
    public void onClick(View v) {
        CutVideoView.triggerPlayback(outerView);
    }
}
