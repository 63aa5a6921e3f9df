/*
 * Click handler for the title bar's right button, which begins finishing the cover after an
 * optional text check.
 */
package com.meltavex.mobile.android.video.edit;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;

class VideoCoverEditFragment$3 implements View.OnClickListener {
    private VideoCoverEditFragment fragment;

    VideoCoverEditFragment$3(VideoCoverEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        OpLog.create("Ca").setAction("Ij")
                .setTarget("Ab").send();
        // Sticker value 1 is used as the title; an empty title skips the server check and finishes
        // right away.
        String titleText = fragment.stickerLayer.getValue(1);
        if (TextUtils.isEmpty(titleText)) {
            fragment.finishCover();
        } else {
            // The progress bar stays up until VideoCoverEditFragment$4 dismisses it on success or
            // failure.
            fragment.showProgressBar();
            ServiceProvider.tieTuWordsCheck(titleText, new VideoCoverEditFragment$4(fragment), false);
        }
    }
}
