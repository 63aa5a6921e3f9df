/*
 * Finishes a piece after stopPieceInternal and runs on the handler. It closes the piece's audio
 * under the shared lock and drops the piece if it was discarded. It opens a new piece when more
 * may be recorded, resets camera state for the next piece, and starts processing once the max
 * duration is reached.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import com.meltavex.mobile.android.shortvideo.model.RecordPiece;
import com.meltavex.mobile.android.shortvideo.util.LogUtils;

class RecorderBaseView$10 implements Runnable {
    private RecorderBaseView recorder;

    RecorderBaseView$10(RecorderBaseView recorderBaseView) {
        this.recorder = recorderBaseView;
    }

    @Override
    public void run() {
        boolean wavSaved;
        synchronized (RecorderBaseView.lock) {
            // finishRecord returns whether audio was saved; the same static lock guards
            // startRecord in startRecording.
            wavSaved = this.recorder.currentPiece.finishRecord(this.recorder.lastPieceDuration);
        }
        if (!(wavSaved || this.recorder.currentPiece.discarded)) {
            // Without saved audio, a wav piece is pointed at its own <id>.wav file name, while
            // other formats only log an error.
            if (RecordPiece.audioExt.equals("wav")) {
                this.recorder.currentPiece.fileName = this.recorder.currentPiece.id + "." + RecordPiece.audioExt;
                LogUtils.debug(RecorderBaseView.TAG, "生成对应dummy wav, len: " + this.recorder.currentPiece.getDuration() + "\n" + this.recorder.cacheDir + this.recorder.currentPiece.fileName);
            } else {
                LogUtils.error(RecorderBaseView.TAG, "无音频，且无法生成对应dummy audio");
            }
        }
        if (this.recorder.currentPiece.discarded) {
            // The discarded piece is the last entry in pieces, because each new piece is appended
            // at the end.
            this.recorder.pieces.removeLast();
        }
        if (this.recorder.canRecordMore()) {
            this.recorder.currentPiece = new RecordPiece(this.recorder.pieces.size(), this.recorder.getHostActivity(), this.recorder.inputDirectory);
            this.recorder.pieces.add(this.recorder.currentPiece);
            // A piece opened while the cache thread lags is marked hidden, so stopPieceInternal
            // skips its abandon notice if that piece gets no frames.
            if (this.recorder.isLagging(0)) {
                this.recorder.currentPiece.hidden = true;
            }
            this.recorder.currentPiece.prepareRecorder();
            // 新片段已添加
            this.recorder.invoke(-16777203, null, null);
        }
        this.recorder.disablePreviewBuffers();
        this.recorder.resetParams();
        this.recorder.updateProgress(true);
        this.recorder.previewReady = true;
        if (this.recorder.totalRecorded >= this.recorder.viewModel.getMaxDuration()) {
            this.recorder.startProcessing();
        }
    }
}
