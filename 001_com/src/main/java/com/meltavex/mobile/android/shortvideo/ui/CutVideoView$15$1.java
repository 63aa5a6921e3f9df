/*
 * Success step that the cut task posts to the UI thread. It closes the loading dialog and hands
 * the cut results to the view model trigger with code 16777220.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.os.Bundle;

import com.meltavex.mobile.android.shortvideo.util.DialogManager;

class CutVideoView$15$1 implements Runnable {
    private CutVideoView$15 owner;

    CutVideoView$15$1(CutVideoView$15 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DialogManager.dismissLoading(owner.outerView.uiHandler);
        Bundle bundle = new Bundle();
        // This is the same name splitAudio writes to. If that split failed, the file was deleted,
        // so the path may not exist.
        bundle.putString("audio_path", owner.outerView.cachePath + "0" + ".wav");
        bundle.putString("video_path", owner.outerView.cachePath);
        bundle.putString("inputDirectory", owner.outerView.videoDir);
        bundle.putInt("current_mode", owner.outerView.displayMode);
        owner.outerView.viewModel.trigger.invoke(16777220, null, bundle);
    }
}
