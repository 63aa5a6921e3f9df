/*
 * Completes an export: with no output path it fires event 16777232 and stops. Otherwise it settles
 * the cover frame path, closes the dialog and fires event 16777220 with a Bundle of output path,
 * cover frame, audio, direction, frame count, filter and task settings read from the view.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.os.Bundle;

import com.meltavex.mobile.android.shortvideo.util.DialogManager;
import com.meltavex.mobile.android.shortvideo.util.StorageUtils;

class PreviewBaseView$5 implements Runnable {
    private String frame0Path;
    private int frameCount;
    private PreviewBaseView view;
    private String saveTo;
    private boolean frameIsReady;

    PreviewBaseView$5(PreviewBaseView view, String outPath, boolean frame0Ready, String frame0Path, int frameCount) {
        this.view = view;
        this.saveTo = outPath;
        this.frameIsReady = frame0Ready;
        this.frame0Path = frame0Path;
        this.frameCount = frameCount;
    }

    public void run() {
        if (this.saveTo == null) {
            this.view.viewModel.trigger.invoke(16777232, null, null);
            return;
        }
        // The cover path sits next to saveTo with a millisecond timestamp name, e.g. "/a/out.mp4"
        // gives "/a/<millis>.jps"; saveTo needs a '/' because lastIndexOf returns -1 otherwise and
        // substring(0, -1) throws.
        String savePath = this.saveTo.substring(0, this.saveTo.lastIndexOf("/")) + "/" + System.currentTimeMillis() + ".jps";
        // When frameIsReady is false the frame is copied to the new name; when true frame0Path is
        // sent as is and the timestamp name goes unused.
        if (!this.frameIsReady) {
            StorageUtils.copyFile(this.frame0Path, savePath);
        } else {
            savePath = this.frame0Path;
        }
        DialogManager.dismissDialog(this.view.handler);
        Bundle b = new Bundle();
        b.putString("saveto", this.saveTo);
        b.putString("frame0", savePath);
        b.putBoolean("mute", this.view.noAudio);
        b.putBoolean("music", this.view.musicOn);
        b.putBoolean("backward", this.view.backward);
        b.putInt("frame_count", this.frameCount);
        b.putInt("filter_type", this.view.filterCode);
        b.putString("backmusicpath", this.view.backMusicPath);
        b.putString("audioPath", this.view.audioPath);
        b.putLong("taskId", this.view.taskId);
        // cutVideoPath is added only for cut videos, so receivers must treat the key as optional.
        if (this.view.isCutVideo) {
            b.putString("cutVideoPath", this.view.cacheDir);
        }
        this.view.viewModel.trigger.invoke(16777220, null, b);
    }
}
