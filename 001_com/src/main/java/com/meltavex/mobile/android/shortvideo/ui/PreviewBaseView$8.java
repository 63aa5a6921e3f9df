/*
 * Plays the matching WAV file through the view's AudioTrack on musicThread, one pass per video
 * round. Each pass waits for the video thread to set finishedA, clears it and opens revWavPath
 * when backward or wavPath otherwise. It writes the first buffer without its first 80 bytes and
 * starts playback. It then feeds the rest, idling while paused and sleeping so that elapsed time
 * keeps up with the duration written. The thread exits when isFinished is set, another thread
 * becomes musicThread or it is interrupted.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

class PreviewBaseView$8 implements Runnable {
    private PreviewBaseView view;

    PreviewBaseView$8(PreviewBaseView view) {
        this.view = view;
    }

    public void run() {
        FileInputStream fileForBackward = null;
        while (!this.view.isFinished) {
            if (!Thread.currentThread().equals(this.view.musicThread) || Thread.currentThread().isInterrupted()) {
                break;
            }
            // wait until the video thread starts a new round
            while (!this.view.finishedA) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    if (fileForBackward != null) {
                        try {
                            fileForBackward.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                        fileForBackward = null;
                    }
                    break;
                }
            }
            // Clearing finishedA consumes the signal, so the next pass waits for the video
            // thread's next round.
            this.view.finishedA = false;
            if (!Thread.currentThread().equals(this.view.musicThread) || Thread.currentThread().isInterrupted()) {
                break;
            }
            if (this.view.backward) {
                this.view.wavFile = new File(this.view.revWavPath);
            } else {
                this.view.wavFile = new File(this.view.wavPath);
            }
            // A missing file leaves the stream null; the reads then land in the
            // NullPointerException handlers, which give len 0 for the first read and -1 in the
            // loop.
            if (this.view.wavFile.exists()) {
                try {
                    fileForBackward = new FileInputStream(this.view.wavFile);
                } catch (FileNotFoundException e3) {
                    e3.printStackTrace();
                    // Failing to open the file ends the thread.
                    return;
                }
            }
            // The buffer is sized from audioBufferSize on first use and kept on the view for later
            // passes.
            if (this.view.audioBuffer == null) {
                this.view.audioBuffer = new byte[this.view.audioBufferSize];
            }
            int len;
            try {
                len = fileForBackward.read(this.view.audioBuffer);
            } catch (NullPointerException e5) {
                e5.printStackTrace();
                len = 0;
            } catch (IOException e6) {
                e6.printStackTrace();
                return;
            }
            long startTime = System.currentTimeMillis();
            if (this.view.audioTrack != null) {
                // play() starts only after this first chunk has been written.
                this.view.audioTrack.write(this.view.audioBuffer, 80, len - 80);
                this.view.audioTrack.play();
            }
            long timePassed = 0L;
            boolean finishHead = false;
            while (!finishHead) {
                // While paused nothing is read but startTime stays fixed, so after a resume writes
                // run without sleeping until the written duration catches up with the elapsed
                // time.
                if (this.view.paused) {
                    try {
                        Thread.sleep(200);
                        continue;
                    } catch (InterruptedException e32) {
                        e32.printStackTrace();
                    }
                } else if (Thread.currentThread().equals(this.view.musicThread) && !Thread.currentThread().isInterrupted()) {
                    try {
                        len = fileForBackward.read(this.view.audioBuffer);
                    } catch (NullPointerException e52) {
                        e52.printStackTrace();
                        len = -1;
                    } catch (IOException e7) {
                        e7.printStackTrace();
                    }
                    if (Thread.currentThread().equals(this.view.musicThread) && !Thread.currentThread().isInterrupted()) {
                        if (len > 0 && this.view.audioTrack != null) {
                            this.view.audioTrack.write(this.view.audioBuffer, 0, len);
                        }
                        // bytes written so far converted to milliseconds
                        timePassed += len * 1000L / 4L / 44100L;
                        // End of file ends this pass, and the outer loop goes back to waiting for
                        // finishedA.
                        if (len == -1) {
                            finishHead = true;
                        }
                        // E.g. 17640 bytes count as 100 ms (17640 × 1000 / 4 / 44100); with 500 ms
                        // written after 300 ms it sleeps 200.
                        long sleeptime = timePassed - (System.currentTimeMillis() - startTime);
                        if (sleeptime <= 0) {
                            continue;
                        }
                        try {
                            Thread.sleep(sleeptime);
                            continue;
                        } catch (InterruptedException e322) {
                            e322.printStackTrace();
                        }
                    }
                }
                // playback was stopped: close the stream and go back to the outer loop
                if (fileForBackward != null) {
                    try {
                        fileForBackward.close();
                    } catch (IOException e8) {
                        e8.printStackTrace();
                    }
                    fileForBackward = null;
                }
                break;
            }
        }
        // Closes a stream still open when the outer loop ends.
        if (fileForBackward != null) {
            try {
                fileForBackward.close();
            } catch (IOException e9) {
                e9.printStackTrace();
            }
        }
    }
}
