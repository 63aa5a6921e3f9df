/*
 * Plays the recorded audio pieces on the view's music thread: it waits for a play request, walks
 * the view's playlist and streams each cached file through the view's audio track in buffer-sized
 * chunks, sleeping so that writes keep pace with playback time. All state is shared with the
 * enclosing view through its fields: musicThread decides whether this runnable may go on,
 * audioPlayRequested starts a pass over playlist, paused holds output and isFinished stops it at
 * the start of an outer pass. When a file reaches its end the next name is taken, and when the
 * playlist is used up the thread waits for another request.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import com.meltavex.mobile.android.shortvideo.util.PreviewUtils.SequenceMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;

/**
 * Keeps only the enclosing view; the view must store the thread that runs this in musicThread
 * before it starts, because run stops at its next check once the current thread differs from that
 * field or is interrupted.
 */
class PreviewBaseView$10 implements Runnable {
    private PreviewBaseView outerView;

    PreviewBaseView$10(PreviewBaseView view) {
        super();
        this.outerView = view;
    }

    @Override
    public void run() {
        SequenceMode.values();
        int modeIndex = this.outerView.sequenceMode;
        FileInputStream stream = null;
        FileInputStream input = null;
        Iterator<String> iterator = null;
        // Each pass plays one playlist entry, first waiting for a request when no iterator is
        // left; run leaves this loop by a plain break after closing input itself, by break exit
        // when input is already null or isFinished is set, and through closeFailed when a close
        // throws.
        while (true) {
            exit: {
                if (!this.outerView.isFinished) {
                    IOException e;
                    closeFailed: {
                        if (Thread.currentThread().equals(this.outerView.musicThread) && !Thread.currentThread().isInterrupted()) {
                            if (iterator == null || !iterator.hasNext()) {
                                // wait until playback of the recorded pieces is requested
                                while (!this.outerView.audioPlayRequested) {
                                    // Polls every 100 ms; on interrupt it restores the interrupt
                                    // flag, closes input and leaves the wait, so the check after
                                    // the loop then ends run.
                                    try {
                                        Thread.sleep(100L);
                                        continue;
                                    } catch (InterruptedException e1) {
                                        e1.printStackTrace();
                                        Thread.currentThread().interrupt();
                                        if (input != null) {
                                            try {
                                                input.close();
                                            } catch (IOException e2) {
                                                e2.printStackTrace();
                                            }
                                            input = null;
                                        }
                                    }
                                    break;
                                }
                                // Checked again after the wait because the view may have replaced
                                // musicThread or interrupted this thread while it slept.
                                if (!Thread.currentThread().equals(this.outerView.musicThread) || Thread.currentThread().isInterrupted()) {
                                    if (input != null) {
                                        try {
                                            input.close();
                                            break;
                                        } catch (IOException e1) {
                                            e = e1;
                                            break closeFailed;
                                        }
                                    }
                                    break exit;
                                }
                                // Each pass starts from the first playlist entry; clearing the
                                // flag means a request made during this pass gives one more pass
                                // once it ends.
                                iterator = this.outerView.playlist.iterator();
                                this.outerView.audioPlayRequested = false;
                            }
                            if (Thread.currentThread().equals(this.outerView.musicThread) && !Thread.currentThread().isInterrupted()) {
                                String fileName = iterator.next();
                                // cacheDir is joined to the name without a separator, so it has to
                                // end with one for the file to be found inside it.
                                this.outerView.wavFile = new File(this.outerView.cacheDir + fileName);
                                // If the file is missing, input keeps its earlier value. A null
                                // input makes read throw NullPointerException, which the first
                                // read counts as zero bytes and later reads as end of file.
                                if (this.outerView.wavFile.exists()) {
                                    try {
                                        input = new FileInputStream(this.outerView.wavFile);
                                    } catch (FileNotFoundException e1) {
                                        e1.printStackTrace();
                                        return;
                                    }
                                }
                                // Allocated once with audioBufferSize bytes and reused for every
                                // piece and pass, so each read takes at most that many bytes.
                                if (this.outerView.audioBuffer == null) {
                                    this.outerView.audioBuffer = new byte[this.outerView.audioBufferSize];
                                }
                                int read;
                                try {
                                    read = input.read(this.outerView.audioBuffer);
                                } catch (NullPointerException e1) {
                                    e1.printStackTrace();
                                    read = 0;
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                    return;
                                }
                                // pieceStartTime is the reference for pacing: the playback time of
                                // chunks written after the first is compared with the wall-clock
                                // time elapsed since here.
                                long pieceStartTime = System.currentTimeMillis();
                                // the first chunk skips its leading 80 bytes
                                if (this.outerView.audioTrack != null) {
                                    this.outerView.audioTrack.write(this.outerView.audioBuffer, 80, read - 80);
                                }
                                // A null audioTrack does not stop the loop: the piece is still
                                // read through and paced, only nothing is written or played.
                                if (this.outerView.audioTrack != null) {
                                    this.outerView.audioTrack.play();
                                }
                                long playedMillis = 0L;
                                int finished = 0;
                                // Streams the rest of the piece until a read returns -1; when an
                                // interrupt or a thread change is found, input is closed and the
                                // loop leaves through the input = null below, or straight away if
                                // input was already null.
                                while (finished == 0) {
                                    closed: {
                                        IOException e1;
                                        // While paused nothing is read or written; an interrupt
                                        // during this sleep is not restored, so after input is
                                        // closed the outer loop goes on to the next playlist
                                        // entry.
                                        if (this.outerView.paused) {
                                            try {
                                                Thread.sleep(200L);
                                                continue;
                                            } catch (InterruptedException e2) {
                                                e2.printStackTrace();
                                                if (input == null) {
                                                    break;
                                                }
                                                try {
                                                    input.close();
                                                    break closed;
                                                } catch (IOException e3) {
                                                    e1 = e3;
                                                }
                                            }
                                        } else if (Thread.currentThread().equals(this.outerView.musicThread)
                                                && !Thread.currentThread().isInterrupted()) {
                                            int read1;
                                            try {
                                                read1 = input.read(this.outerView.audioBuffer);
                                            } catch (NullPointerException e2) {
                                                e2.printStackTrace();
                                                // A null input or a failed read counts as the end of
                                                // the piece.
                                                read1 = -1;
                                            } catch (IOException e2) {
                                                e2.printStackTrace();
                                                read1 = -1;
                                            }
                                            // Checked again after the read so that a thread
                                            // replaced meanwhile writes nothing more.
                                            if (Thread.currentThread().equals(this.outerView.musicThread)
                                                    && !Thread.currentThread().isInterrupted()) {
                                                if (read1 > 0 && this.outerView.audioTrack != null) {
                                                    this.outerView.audioTrack.write(this.outerView.audioBuffer, 0, read1);
                                                }
                                                // duration in ms of the written bytes at 44100 Hz, 4 bytes per frame
                                                playedMillis += read1 * 1000L / 4L / 44100L;
                                                // For example a 4096-byte chunk adds 4096000 / 4 /
                                                // 44100 = 23 ms, and the closing -1 adds nothing
                                                // because -250 / 44100 truncates to 0.
                                                if (read1 == -1) {
                                                    finished = 1;
                                                }
                                                // Positive when the written audio is ahead of
                                                // wall-clock time; sleeping for it keeps the file
                                                // from being pushed faster than it plays, e.g. 23 ms
                                                // written after 5 ms elapsed sleeps 18 ms.
                                                long waitMillis = playedMillis - (System.currentTimeMillis() - pieceStartTime);
                                                if (waitMillis <= 0L) {
                                                    continue;
                                                }
                                                try {
                                                    Thread.sleep(waitMillis);
                                                    continue;
                                                } catch (InterruptedException e2) {
                                                    e2.printStackTrace();
                                                    // As with the pause sleep, the interrupt is not
                                                    // restored, so closing input here ends only this
                                                    // piece.
                                                    if (input == null) {
                                                        break;
                                                    }
                                                    try {
                                                        input.close();
                                                        break closed;
                                                    } catch (IOException e3) {
                                                        e1 = e3;
                                                    }
                                                }
                                            } else {
                                                // The thread was replaced or interrupted during the
                                                // read: input is closed here and the outer loop then
                                                // stops at its own thread check.
                                                if (input == null) {
                                                    break;
                                                }
                                                try {
                                                    input.close();
                                                    break closed;
                                                } catch (IOException e2) {
                                                    e1 = e2;
                                                }
                                            }
                                        } else {
                                            if (input == null) {
                                                break;
                                            }
                                            try {
                                                input.close();
                                                break closed;
                                            } catch (IOException e2) {
                                                e1 = e2;
                                            }
                                        }
                                        e1.printStackTrace();
                                    }
                                    // Reached only after input was closed, so clearing it keeps
                                    // the final cleanup from closing it a second time.
                                    input = null;
                                    break;
                                }
                                // Back to the outer loop, which takes the next playlist entry or,
                                // if none remain, waits for a new request.
                                continue;
                            }
                            // The thread was replaced or interrupted before the next piece: close
                            // input and stop.
                            if (input == null) {
                                break exit;
                            }
                            try {
                                input.close();
                                break;
                            } catch (IOException e1) {
                                e = e1;
                            }
                        } else {
                            // Not on the music thread, or interrupted: close whatever is open and
                            // stop.
                            try {
                                if (input != null) {
                                    input.close();
                                    break;
                                }
                                break exit;
                            } catch (IOException e1) {
                                e = e1;
                            }
                        }
                    }
                    e.printStackTrace();
                    break;
                }
            }
            // Reached when isFinished is set or through break exit; input is handed on and closed
            // below.
            stream = input;
            break;
        }
        if (stream != null) {
            try {
                stream.close();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
