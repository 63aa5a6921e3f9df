/*
 * Streams raw PCM audio from a file, or from a reused in-memory buffer, into the player's
 * AudioTrack in fixed-size chunks on the audio thread, and replays the selected time range
 * whenever a round ends or a reset is requested. Each round seeks to the range's start byte,
 * writes one chunk, then waits for the video task to reach the same round through the paired play
 * counters. After that it keeps writing chunks, paced against wall-clock time. All state lives in
 * fields of the shared ShortVideoPlayer: state, resetFlags, audioInfo, the buffers, the file
 * handle and the counters. The task ends once state is FINISHED, the thread is interrupted, or
 * player.audioThread no longer refers to the running thread.
 */
package com.meltavex.mobile.android.video.editvideoplayer;

import android.media.AudioTrack;

import com.meltavex.mobile.android.video.editvideoplayer.ShortVideoPlayer.VideoState;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

class AudioPlayTask implements Runnable {
    private ShortVideoPlayer player;

    AudioPlayTask(ShortVideoPlayer player) {
        super();
        this.player = player;
    }

    @Override
    public void run() {
        // Clearing the handle makes the first round open a fresh RandomAccessFile instead of
        // seeking a handle left by an earlier audio thread.
        player.audioFileAccess = null;
        // audioInfo is created only once and kept on the player, so a range set by seekRange
        // survives a new audio thread; the first range spans the whole duration, e.g. 0 to 10000
        // ms.
        if (player.audioInfo == null) {
            player.audioInfo = new AudioInfo();
            // AudioInfo gets half the track buffer size, while the chunks below use the full
            // minBufSize.
            player.audioInfo.minBufSize = player.minBufSize >> 1;
            player.audioInfo.setRange(0, player.durationMs);
        }

        // Each pass is one playback round: the reset block that restarts at the range start, then
        // the streaming loop until the range ends or a reset is requested.
        $audioTask:
        while (player.state != VideoState.FINISHED && !Thread.currentThread().isInterrupted()) {
            // Comparing with player.audioThread lets a newer audio thread take over: an older task
            // finds it is no longer registered and leaves.
            if (Thread.currentThread().equals(player.audioThread) && !Thread.currentThread().isInterrupted()) {
                player.audioInfo.enabled = true;
                if (player.audioInfo.enabled || ((player.resetFlags & ShortVideoPlayer.AUDIO_RESET_FLAG) > 0)) {
                    // Both buffers are sized to minBufSize, so each file read fetches at most one
                    // track buffer's worth of bytes.
                    if (player.audioBufferA == null) {
                        player.audioBufferA = new byte[player.minBufSize];
                    }
                    if (player.audioBufferB == null) {
                        player.audioBufferB = new byte[player.minBufSize];
                    }
                    int result;
                    // With readFromFile false (set by restartPlayback(true)), the round writes
                    // buffer B's current contents instead of file data.
                    if (player.readFromFile) {
                        player.audioFile = new File(player.audioPath);
                        if (!player.audioFile.exists()) {
                            break $audioTask;
                        }
                        try {
                            // A handle kept from the previous round is rewound to the range's
                            // start byte; only the first round opens the file, and it skips the
                            // seek when the range starts at byte 0.
                            if (player.audioFileAccess != null) {
                                player.audioFileAccess.seek(player.audioInfo.audioBeginBytes);
                            } else {
                                player.audioFileAccess = new RandomAccessFile(player.audioFile, "r");
                                if (player.audioInfo.audioBeginBytes > 0) {
                                    player.audioFileAccess.seek(player.audioInfo.audioBeginBytes);
                                }
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            // A missing or unopenable file ends the whole task, not just this
                            // round.
                            break $audioTask;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // A null handle, for example one closed by an interrupted wait, is read as
                        // 0 bytes instead of ending the task.
                        try {
                            result = player.audioFileAccess.read(player.audioBufferA);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            result = 0;
                        } catch (IOException e) {
                            e.printStackTrace();
                            break $audioTask;
                        }
                    } else {
                        // Buffer B is always written at full length, so each in-memory chunk
                        // counts as minBufSize bytes of audio time.
                        result = player.audioBufferB.length;
                    }


                    // currentPos and resetTime together anchor pacing: audio time written since
                    // beginTime is later compared with wall-clock time since resetTime.
                    player.audioInfo.currentPos = player.audioInfo.beginTime;

                    player.audioInfo.resetTime = System.currentTimeMillis();
                    if (player.audioTrack != null) {
                        // Flushing drops samples still queued from the previous range, so the new
                        // range is heard from its start.
                        player.audioTrack.flush();
                        if (player.audioInfo.audioBeginBytes <= 0) {
                            // from the start of the file the first 80 bytes are skipped
                            if (player.readFromFile) {
                                player.audioTrack.write(player.audioBufferA, 80, result - 80);
                            } else {
                                player.audioTrack.write(player.audioBufferB, 80, result - 80);
                            }
                        } else {
                            if (player.readFromFile) {
                                player.audioTrack.write(player.audioBufferA, 0, result);
                            } else {
                                player.audioTrack.write(player.audioBufferB, 0, result);
                            }
                        }
                    }
                    // Each side bumps its own counter once per round and polls every 100 ms until
                    // the other's counter is at least as high; VideoPlayTask runs the mirror-image
                    // wait.
                    player.audioPlayIndex++;
                    new StringBuilder().append("audioPlayIndex :").append(player.audioPlayIndex);
                    // wait until the video thread has reached the same round
                    while (player.videoPlayIndex < player.audioPlayIndex && player.state != VideoState.FINISHED) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            if (player.audioFileAccess != null) {
                                try {
                                    player.audioFileAccess.close();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                                player.audioFileAccess = null;
                            }
                        }
                    }

                    // Chunk length in ms is bytes * 1000 / 4 / 44100, since each stereo 16-bit
                    // frame is 4 bytes; e.g. a 17640-byte chunk adds 100 ms. Multiplying first, in
                    // long, keeps the precision.
                    player.audioInfo.currentPos += result * 1000L / 4 / 44100;
                    player.postProgress(player.audioInfo.currentPos);
                    if (player.audioTrack != null) {
                        // The track starts only after the first chunk is queued and the video side
                        // has entered the same round.
                        player.audioTrack.play();
                    }
                    // Clearing enabled and the audio reset bit is what lets the streaming loop
                    // below run; a thread that lost its registration leaves instead.
                    if (Thread.currentThread().equals(player.audioThread) && !Thread.currentThread().isInterrupted()) {
                        player.audioInfo.enabled = false;
                        player.setAudioReset(false);
                    }else {
                        break $audioTask;
                    }
                }

                // Streams until the range ends, which sets enabled, or until seekRange or
                // restartPlayback sets the audio reset bit; either one sends control back to the
                // reset block.
                $waitAudioPlayFinished:
                while (!player.audioInfo.enabled && ((player.resetFlags & ShortVideoPlayer.AUDIO_RESET_FLAG) == 0)
                        && !Thread.currentThread().isInterrupted()) {
                    // While paused the loop idles without reading, so the file position is kept
                    // and streaming resumes with the next chunk.
                    if(player.state==VideoState.STOP){
                        try{
                            Thread.sleep(200);
                            continue ;
                        }catch (InterruptedException e){
                            if (player.audioFileAccess != null) {
                                try {
                                    player.audioFileAccess.close();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                                player.audioFileAccess = null;
                            }
                            break $waitAudioPlayFinished;
                        }
                    }
                    if (Thread.currentThread().equals(player.audioThread) && !Thread.currentThread().isInterrupted()) {
                        int bytesRead = 0;
                        // Read errors and a null handle both count as 0 bytes, which writes
                        // nothing and leaves currentPos unchanged.
                        try {
                            if (player.readFromFile) {
                                bytesRead = player.audioFileAccess.read(player.audioBufferA);
                            } else {
                                bytesRead = player.audioBufferB.length;
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            bytesRead = 0;
                        } catch (IOException e) {
                            e.printStackTrace();
                            bytesRead = 0;
                        }
                        if (bytesRead > 0 && player.audioTrack != null) {
                            // pauseAudio stops the track, so the first chunk written after a
                            // resume restarts it here.
                            if (player.audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                                player.audioTrack.play();
                            }
                            if (player.readFromFile) {
                                player.audioTrack.write(player.audioBufferA, 0, bytesRead);
                            } else {
                                player.audioTrack.write(player.audioBufferB, 0, bytesRead);
                            }
                        }
                        // At end of file bytesRead is -1, and -1 * 1000 / 4 / 44100 truncates to
                        // 0, so the position does not move.
                        player.audioInfo.currentPos += bytesRead * 1000L / 4 / 44100;

                        // End of file or passing endTime sets enabled, which ends this loop and
                        // makes the outer loop replay the range from its start.
                        if (bytesRead == -1 || (player.audioInfo.currentPos) > player.audioInfo.endTime) {
                            player.audioInfo.enabled = true;

                        } else {
                            player.postProgress(player.audioInfo.currentPos);
                        }
                        // diff is how far the audio written this round runs ahead of wall-clock
                        // time since resetTime; e.g. 500 ms written after 420 ms elapsed sleeps 80
                        // ms, which holds writing to real-time speed.
                        long diff = (player.audioInfo.currentPos) - player.audioInfo.beginTime;
                        long now = System.currentTimeMillis();
                        diff = diff - (now - player.audioInfo.resetTime);
                        if (diff > 0) {
                            try {
                                Thread.sleep(diff);
                            } catch (InterruptedException e) {
                                if (player.audioFileAccess != null) {
                                    try {
                                        player.audioFileAccess.close();
                                    } catch (IOException e1) {
                                        e1.printStackTrace();
                                    }
                                    player.audioFileAccess = null;
                                }
                                break $waitAudioPlayFinished;
                            }
                        }
                    } else {
                        // A thread no longer registered as audioThread closes the file it holds
                        // and leaves; the outer check then ends the task.
                        if (player.audioFileAccess != null) {
                            try {
                                player.audioFileAccess.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                            player.audioFileAccess = null;
                        }
                        break $waitAudioPlayFinished;
                    }
                }

            } else {
                if (player.audioFileAccess != null) {
                    try {
                        player.audioFileAccess.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    player.audioFileAccess = null;
                }
                break $audioTask;
            }
        }
        // However the loops exit, the handle is closed and cleared, so a later audio thread opens
        // its own.
        if (player.audioFileAccess != null) {
            try {
                player.audioFileAccess.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            player.audioFileAccess = null;
        }


    }
}
