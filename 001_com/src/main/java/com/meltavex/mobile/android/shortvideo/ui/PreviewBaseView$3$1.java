/*
 * Runs on the view's handler, posted at the end of PreviewBaseView$3's single-frame branch: it
 * dismisses the dialog and passes the save path and the current preview settings as a Bundle to
 * the view model's trigger with code 16777220.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.os.Bundle;

import com.meltavex.mobile.android.shortvideo.entity.CutVideoEntity;
import com.meltavex.mobile.android.shortvideo.util.DialogManager;

class PreviewBaseView$3$1 implements Runnable {
    /**
     * The posting task, used only to reach its outer view.
     */
    private PreviewBaseView$3 this$1;
    private String val$savePath;

    PreviewBaseView$3$1(PreviewBaseView$3 task, String savePath) {
        super();
        this.this$1 = task;
        this.val$savePath = savePath;
    }

    @Override
    public void run() {
        DialogManager.dismissDialog(this.this$1.outerView.handler);
        Bundle bundle = new Bundle();
        bundle.putString("saveto", this.val$savePath);
        bundle.putString("frame0", this.this$1.outerView.outputPath);
        bundle.putLong("taskId", this.this$1.outerView.taskId);
        bundle.putBoolean("mute", this.this$1.outerView.noAudio);
        bundle.putBoolean("music", this.this$1.outerView.musicOn);
        bundle.putBoolean("backward", this.this$1.outerView.backward);
        // frame_count is read from the CutVideoEntity singleton when this runs, not when it was
        // posted.
        bundle.putInt("frame_count", CutVideoEntity.getInstance().getFrameCount());
        bundle.putInt("filter_type", this.this$1.outerView.filterCode);
        bundle.putString("backmusicpath", this.this$1.outerView.backMusicPath);
        bundle.putString("audioPath", this.this$1.outerView.audioPath);
        bundle.putString("innerfrom", "cutvideo");
        this.this$1.outerView.viewModel.trigger.invoke(16777220, null, bundle);
    }
}
