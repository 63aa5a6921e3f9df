/*
 * Plays the background music file on the view's reverseThread, cut to the length of the video
 * being previewed. The thread idles until the view sets musicPlayRequested, then streams the file
 * at backMusicPath through reverseAudioTrack chunk by chunk until the file ends or the bytes
 * covering the video duration have been counted, and waits for the next request. paused holds
 * output, isFinished is checked before each wait for a request, and a replaced reverseThread, or
 * an interrupt while waiting or streaming, makes run close its stream and return. The duration
 * comes from recordPieces, or from the CutVideoEntity singleton for a cut video.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import com.meltavex.mobile.android.shortvideo.entity.CutVideoEntity;
import com.meltavex.mobile.android.shortvideo.model.RecordPiece;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

class PreviewBaseView$11 implements Runnable {
    private PreviewBaseView outerView;

    PreviewBaseView$11(PreviewBaseView view) {
        super();
        this.outerView = view;
    }

    @Override
    public void run() {
        // number of bytes covering the video duration at 44100 Hz, 4 bytes per frame
        long maxBytes = (!this.outerView.isCutVideo ? RecordPiece.getTotalDuration(this.outerView.recordPieces)
                : CutVideoEntity.getInstance().getDuration()) * 44100L * 4L / 1000L;
        // For example a 15000 ms duration gives 15000 * 44100 * 4 / 1000 = 2,646,000 bytes as the
        // limit.
        restart: while (true) {
            // A fresh null stream each time restart is re-entered, which happens after playback
            // closed its stream on a pause interrupt or a thread change; any other way out of
            // playLoop returns.
            FileInputStream stream = null;
            playLoop: while (!this.outerView.isFinished) {
                if (Thread.currentThread().equals(this.outerView.reverseThread) && !Thread.currentThread().isInterrupted()) {
                    while (true) {
                        // Polls every 100 ms for a request; once the thread is replaced or
                        // interrupted, the stream is closed and control falls through to the check
                        // below, which ends run.
                        if (!this.outerView.musicPlayRequested) {
                            try {
                                if (Thread.currentThread().equals(this.outerView.reverseThread) && !Thread.currentThread().isInterrupted()) {
                                    Thread.sleep(100L);
                                    continue;
                                }
                                if (stream != null) {
                                    try {
                                        stream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                    stream = null;
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                // The flag is restored so the next pass of this loop sees it and
                                // closes up.
                                Thread.currentThread().interrupt();
                                if (stream == null) {
                                    continue;
                                }
                                try {
                                    stream.close();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                                stream = null;
                            }
                        }
                        // Cleared before the file is opened, so a request set during playback
                        // starts one more pass after this one.
                        this.outerView.musicPlayRequested = false;
                        if (Thread.currentThread().equals(this.outerView.reverseThread) && !Thread.currentThread().isInterrupted()) {
                            this.outerView.musicFile = new File(this.outerView.backMusicPath);
                            // If the file is missing, stream keeps whatever it held, possibly
                            // null; a null stream reads as 0 bytes first and as the end afterward.
                            if (this.outerView.musicFile.exists()) {
                                try {
                                    stream = new FileInputStream(this.outerView.musicFile);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    break playLoop;
                                }
                            }
                            // Kept apart from audioBuffer, allocated once with the same
                            // audioBufferSize and reused on every pass.
                            if (this.outerView.reverseAudioBuffer == null) {
                                this.outerView.reverseAudioBuffer = new byte[this.outerView.audioBufferSize];
                            }
                            int read;
                            try {
                                read = stream.read(this.outerView.reverseAudioBuffer);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                                read = 0;
                            } catch (IOException e) {
                                e.printStackTrace();
                                read = 0;
                            }
                            // the first chunk skips its leading 80 bytes
                            if (this.outerView.reverseAudioTrack != null) {
                                this.outerView.reverseAudioTrack.write(this.outerView.reverseAudioBuffer, 80, read - 80);
                            }
                            // The count starts without the 80 skipped bytes, e.g. a 4096-byte
                            // first read counts as 4016.
                            long writtenBytes = read - 80 + 0L;
                            if (this.outerView.reverseAudioTrack != null) {
                                this.outerView.reverseAudioTrack.play();
                            }
                            int finished = 0;
                            while (finished == 0) {
                                // While paused nothing is read; an interrupt or other exception
                                // during the sleep closes the stream and goes back through restart
                                // to wait for a new request.
                                if (this.outerView.paused) {
                                    IOException e;
                                    try {
                                        Thread.sleep(200L);
                                        continue;
                                    } catch (InterruptedException e1) {
                                        e1.printStackTrace();
                                        if (stream == null) {
                                            break;
                                        }
                                        try {
                                            stream.close();
                                            continue restart;
                                        } catch (IOException e2) {
                                            e = e2;
                                        }
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                        if (stream == null) {
                                            break;
                                        }
                                        try {
                                            stream.close();
                                            continue restart;
                                        } catch (IOException e2) {
                                            e = e2;
                                        }
                                    }
                                    e.printStackTrace();
                                    continue restart;
                                }
                                try {
                                    read = stream.read(this.outerView.reverseAudioBuffer);
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                    read = -1;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // Adding the final -1 lowers the count by one, which does not
                                // change the outcome because -1 also ends the loop.
                                writtenBytes += (long) read;
                                if (Thread.currentThread().equals(this.outerView.reverseThread) && !Thread.currentThread().isInterrupted()) {
                                    if (read > 0 && this.outerView.reverseAudioTrack != null) {
                                        this.outerView.reverseAudioTrack.write(this.outerView.reverseAudioBuffer, 0, read);
                                    }
                                    // Stopping at maxBytes trims music longer than the video;
                                    // shorter music simply ends with its last read.
                                    if (read == -1 || writtenBytes >= maxBytes) {
                                        finished = 1;
                                    }
                                    continue;
                                }
                                // Thread replaced or interrupted: close the stream and go back
                                // through restart, whose thread check then returns.
                                if (stream != null) {
                                    try {
                                        stream.close();
                                        continue restart;
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                }
                                break;
                            }
                            // The pass is over; playLoop checks isFinished and then waits for the
                            // next request, with stream still assigned.
                            continue playLoop;
                        }
                        // The wait found the thread replaced or interrupted: close any stream and
                        // leave.
                        if (stream != null) {
                            try {
                                stream.close();
                                break;
                            } catch (IOException e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        break playLoop;
                    }
                } else {
                    // Not running on reverseThread, or interrupted: close any stream and return.
                    if (stream == null) {
                        break;
                    }
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                stream = null;
                break;
            }
            // Closes a stream still held when playLoop ends, such as the one left from the last
            // pass once isFinished is set.
            if (stream != null) {
                try {
                    stream.close();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
            return;
        }
    }
}
