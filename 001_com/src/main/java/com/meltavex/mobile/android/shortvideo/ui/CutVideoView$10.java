/*
 * Back-button listener that deletes every file under the cache directory, then forwards event
 * 16777217 with the back button to the view model's handleEvent.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.view.View;

import com.meltavex.mobile.android.shortvideo.util.StorageUtils;

class CutVideoView$10 implements View.OnClickListener {
    private CutVideoView outerView;

    CutVideoView$10(CutVideoView outerView) {
        this.outerView = outerView;
    }

    @Override
    public void onClick(View v) {
        // remove cache files
        StorageUtils.delAllFile(outerView.cachePath);
        new StringBuilder("StorageUtils.delAllFile   defaule_path = ").append(outerView.cachePath);
        outerView.viewModel.handleEvent(16777217, outerView.backButton, null);
    }
}
