/*
 * Processing job started by startProcessing. It drops tasks of discarded pieces, marks the view
 * finished and waits for the cache thread to exit. It then writes 25 increasingly blurred copies
 * of the last saved frame while advancing the dialog's progress bar. Errors hide the dialog and
 * post a save failure. On success it completes the recording at once if finishState is still 0;
 * otherwise it sets finishState to 2 so that RecorderBaseView$3 completes it.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meltavex.filter.gpuimage.filter.ShortVideoFilter;
import com.meltavex.mobile.android.shortvideo.model.RecordPiece;
import com.meltavex.mobile.android.shortvideo.util.LogUtils;
import com.meltavex.mobile.android.shortvideo.util.ThreadUtils;

class RecorderBaseView$9 implements Runnable {
    private RecorderBaseView recorder;

    RecorderBaseView$9(RecorderBaseView recorderBaseView) {
        this.recorder = recorderBaseView;
    }

    @Override
    public void run() {
        try {
            int i = 0;
            int nFrames;
            while (i < this.recorder.savingTasks.size()) {
                if (this.recorder.savingTasks.get(i).piece.discarded) {
                    this.recorder.savingTasks.remove(i);
                } else {
                    i++;
                }
            }
            // A second run, after an earlier one has already marked the view finished, stops here
            // before touching any frames.
            if (this.recorder.isFinished) {
                return;
            }
            this.recorder.isFinished = true;
            try {
                this.recorder.cacheThread.join();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Setting isFinished above makes the cache thread leave its loop, and join waits for
            // it, so no save is still writing while the frame files are read.
            nFrames = RecordPiece.countFrames(this.recorder.pieces);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // The last frame file is <nFrames-1>.jps because frame ids count up from zero. If that
            // file cannot be decoded, no blur frames are written and processing still completes.
            Bitmap sourceBmp = BitmapFactory.decodeFile(this.recorder.cacheDir + (nFrames - 1) + ".jps", options);
            if (sourceBmp != null) {
                for (int i2 = 0; i2 < 25; i2++) {
                    String outputPath = this.recorder.cacheDir + i2 + ".asc.blur.jps";
                    // Blur strength runs from 1/25 up to 1 and progress from 4 to 100 percent; for
                    // example, i = 12 gives a blur of 0.52 and 52 percent.
                    this.recorder.filter = ShortVideoFilter.updateBlur(this.recorder.filter, (((float) i2) + 1.0f) / 25.0f);
                    this.recorder.gpuImage.saveToFile(sourceBmp, outputPath);
                    ThreadUtils.updateView(this.recorder.handler, this.recorder.progressBar, Integer.valueOf(((i2 + 1) * 100) / 25));
                }
            }
            this.recorder.savingTasks.clear();
        } catch (Exception e2) {
            e2.printStackTrace();
            ThreadUtils.updateView(this.recorder.handler, this.recorder.processingDialog, Boolean.valueOf(false));
            LogUtils.error(RecorderBaseView.TAG, "unpack error", e2);
            this.recorder.viewModel.postEvent(16777219, e2, "视频保存失败", this.recorder.handler);
            return;
        }
        if (this.recorder.finishState == 0) {
            this.recorder.completeRecording();
        } else {
            this.recorder.finishState = 2;
        }
    }
}
