/*
 * Finishes preview setup off the UI thread: for recorded pieces it prepares each piece's audio in
 * the cache directory, rebuilds playlist and starts the piece audio; for a cut video it calls
 * callStartReverseAudio instead. Then it dismisses the dialog, starts video playback, and clears
 * preparing last, so the flag stays set until play or restartPlayback has returned.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import com.meltavex.mobile.android.shortvideo.model.RecordPiece;
import com.meltavex.mobile.android.shortvideo.util.DialogManager;

class PreviewBaseView$2 implements Runnable {
    private PreviewBaseView outerView;

    PreviewBaseView$2(PreviewBaseView view) {
        super();
        this.outerView = view;
    }

    @Override
    public void run() {
        if (!this.outerView.isCutVideo) {
            for (RecordPiece piece : this.outerView.recordPieces) {
                piece.prepareAudio(this.outerView.cacheDir, this.outerView.cacheDir, true);
            }
            this.outerView.playlist.clear();
            // Filled from the last recorded piece to the first, so a player walking playlist from
            // its start hears the last piece first.
            for (int i = this.outerView.recordPieces.size() - 1; i >= 0; i--) {
                String audioFileName = this.outerView.recordPieces.get(i).audio_file_name;
                this.outerView.playlist.add(audioFileName);
            }
            PreviewBaseView.callStartAudio(this.outerView);
        } else {
            PreviewBaseView.callStartReverseAudio(this.outerView);
        }
        DialogManager.dismissDialog(this.outerView.handler);
        if (this.outerView.isCutVideo) {
            this.outerView.restartPlayback();
        } else {
            this.outerView.play();
        }
        this.outerView.preparing.set(false);
    }
}
