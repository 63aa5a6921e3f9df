package com.meltavex.mobile.android.shortvideo.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meltavex.mobile.android.shortvideo.model.RecordPiece;
import com.meltavex.mobile.android.shortvideo.util.LogUtils;
import com.meltavex.mobile.android.shortvideo.util.PreviewUtils;

import java.util.LinkedList;

/**
 * Recorded-piece player: draws the pieces' cached frames in the current sequence order, one every
 * 40 ms, round after round, and reports the position of each frame as progressValue.
 */
class PreviewBaseView$9 implements Runnable {
    final PreviewBaseView view;

    PreviewBaseView$9(PreviewBaseView view) {
        this.view = view;
    }

    public void run() {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (!this.view.isFinished) {
                // A replaced playThread makes this older loop exit.
                if (!Thread.currentThread().equals(this.view.playThread)) {
                    break;
                }
                LinkedList<int[]> offsets = PreviewUtils.getFrameOffsets(this.view.recordPieces,
                        PreviewUtils.SequenceMode.values()[this.view.sequenceMode]);
                if (offsets.isEmpty()) {
                    break;
                }
                // Start of a round: lets the audio thread begin its round too.
                this.view.finishedA = true;
                this.view.finishedB = true;
                int played = 0;
                for (int[] offset : offsets) {
                    if (this.view.isFinished || !Thread.currentThread().equals(this.view.playThread)) {
                        return;
                    }
                    while (this.view.paused) {
                        Thread.sleep(200);
                    }
                    RecordPiece piece = this.view.recordPieces.get(offset[0]);
                    int frameId = piece.video_frame_ids.get(offset[1]);
                    played++;
                    this.view.progressValue = (float) played / offsets.size();
                    this.view.handler.post(new PreviewBaseView$9$1(this));
                    Bitmap bitmap = BitmapFactory.decodeFile(this.view.cacheDir + frameId + ".jps", options);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        this.view.backSurfaceView.setImage(bitmap);
                        this.view.backSurfaceView.requestRender();
                    }
                    // 25 frames per second
                    Thread.sleep(40);
                }
            }
        } catch (InterruptedException e) {
            // stop() interrupts the player; the loop ends here.
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(PreviewBaseView.TAG, "播放过程遇到错误", e);
            this.view.viewModel.dispatch(16777219, e, "视频播放失败");
        }
    }
}
