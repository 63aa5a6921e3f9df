/*
 * Captures PCM audio from the camcorder source on a background thread and passes each chunk to
 * FFMpegManager, which writes it into a WAV file at the path given to the constructor.
 * initRecorder first retries the channel and sample-rate pair remembered in the static indices
 * from an earlier successful probe, then scans every pair. startRecording opens the WAV file and
 * starts the reader loop, and pause and resume only gate that loop. stopRecording clears the
 * recording flag under the object lock before it stops the device and closes the file. The loop
 * re-checks that flag under the same lock before each write, so no chunk is appended after the
 * flag is cleared.
 */
package com.meltavex.mobile.android.shortvideo.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.meltavex.videoaudio.sdk.FFMpegManager;

import java.io.File;

/**
 * 音频录制类，录音线程读取的PCM数据交给FFMpegManager写入文件，
 * 状态切换加锁以防停止以后录音线程继续写入
 */
public class BufferedAudioRecorder {

    static protected final String TAG = "BufferedAudioRecorder";

    AudioRecord audioRecord;
    /**
     * Static, so every recorder instance shares it: a pair that worked once is tried first by
     * later recorders, and -1 means no pair has been found yet.
     */
    protected static int sampleRateIndex = -1;
    /**
     * Scan order for the fallback probe, so 44100 Hz is tried first for each channel
     * configuration.
     */
    protected static int[] sampleRates = new int[] { 44100, 8000,11025, 16000, 22050};
    protected static int channelConfigIndex = -1;
    protected static int[] channelConfigs = new int[] { AudioFormat.CHANNEL_IN_STEREO, AudioFormat.CHANNEL_IN_MONO , AudioFormat.CHANNEL_IN_DEFAULT};

    /**
     * Stays non-positive when no configuration could be applied; initRecorder checks this value to
     * detect failure.
     */
    int sampleRate = -1;
    /**
     * Minimum buffer size reported by AudioRecord; it is also the read chunk size and the size of
     * the reader's byte array.
     */
    int bufferSize = 0;
    int channelConfig = -1;
    int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    boolean recording = false;
    boolean paused = false;
    String outputPath;

    public BufferedAudioRecorder(String saveTo) {
        outputPath = saveTo;
    }
    /**
     * 初始化录音模块，模块不要重入，初始化不要重入。
     */
    synchronized public void initRecorder() {
        // Re-entry guard: a second call keeps the existing device and its configuration.
        if (audioRecord != null) {
            Log.e(TAG, "second time init(), skip");
            return;
        }
        try {
            // Fast path that reuses the remembered indices; an exception here falls through to the
            // full scan below.
            if (channelConfigIndex != -1 && sampleRateIndex != -1) {
                channelConfig = channelConfigs[channelConfigIndex];
                sampleRate = sampleRates[sampleRateIndex];
                bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER, sampleRate, channelConfig, audioFormat, bufferSize);
            }
        } catch (Exception e) {
            Log.e(TAG, "使用预设配置" + channelConfigIndex + "," + sampleRateIndex + "实例化audio recorder失败，重新测试配置。", e);
        }
        // Full probe, channel configurations outer and rates inner. Each index is incremented
        // before its pair is tried, so the pair left in the indices is the one that worked: for
        // example mono with 11025 Hz leaves channelConfigIndex 1 and sampleRateIndex 2.
        if (audioRecord == null) {
            Log.e(TAG, "重新测试配置 audio");
            channelConfigIndex = -1;
            boolean check = false;
            for (int cc:channelConfigs) {
                channelConfig = cc;
                channelConfigIndex ++;
                sampleRateIndex = -1;
                for (int sr:sampleRates) {
                    sampleRateIndex++;
                    try {
                        bufferSize = AudioRecord.getMinBufferSize(sr, channelConfig, audioFormat);
                        Log.e(TAG, "试用hz " + bufferSize + " " + sr + " " + channelConfig + " " + audioFormat);
                        // getMinBufferSize returns a negative error code for a combination the
                        // device does not support, so only positive sizes are used to build a
                        // recorder.
                        if (bufferSize > 0) {
                            sampleRate = sr;
                            audioRecord = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER, sampleRate, channelConfig, audioFormat, bufferSize);
                            check = true;
                            break;
                        }
                    }catch(Exception e) {
                        // A failed constructor resets the rate to 0, so a scan that ends on an
                        // exception leaves a non-positive rate for the check below.
                        sampleRate = 0;
                        audioRecord = null;
                        Log.e(TAG, "apply audio record sample rate " + sr + " failed: " + e.getMessage());
                    }
                }
                if (check) {
                    break;
                }
            }
        }
        if (sampleRate <= 0) {
            Log.e(TAG, "初始化录制失败, hz " + sampleRate);
            return;
        }
        Log.e(TAG, "apply audio record sample rate " + sampleRate + " buffer " + bufferSize + " channel " + channelConfig + "  audioFormat " + audioFormat + " state " + audioRecord.getState());
    }

    /**
     * 释放录音模块，尽量早调用，不要重入
     */
    synchronized public void releaseRecorder()  {
        // stop throws IllegalStateException on a device that never started recording; the catch
        // swallows it and the field is still cleared.
        if (audioRecord != null) {
            try {
                Log.v(TAG, "release go");
                audioRecord.stop();
                audioRecord.release();
            } catch (Exception e) {
                //assume it is not recording
            }   
            audioRecord = null;
        }
    }

    public synchronized void resume() {
        paused = false;
    }

    public void startRecording() {
        Log.e(TAG, "startRecording 0");
        synchronized (this) {
            // Checking and setting the flag under the lock keeps two callers from starting two
            // reader threads, and a call before initRecorder succeeds does nothing.
            if (recording || audioRecord == null) {
                return;
            }
            recording = true;
            paused = false;
        }

        // No reader thread is started without an output path, or when initWavFile returns
        // non-zero.
        if (outputPath == null) {
            return;
        }

        int init = FFMpegManager.getInstance().initWavFile(outputPath, sampleRate, 2);
        if (init != 0) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] bp = new byte[bufferSize];

                try {
                    Log.e(TAG, "startRecording 1");
                    // Local copy, so a concurrent release that nulls the field cannot cause a null
                    // dereference between the check and the call.
                    AudioRecord record = audioRecord;
                    if (record != null) {
                        record.startRecording();
                    }
                } catch (Exception e) {
                    // If the device cannot start, the flag is cleared and the WAV file already
                    // created by initWavFile is deleted.
                    recording = false;
                    File test = new File(outputPath);
                    if (test.exists()) {
                        test.delete();
                    }
                    Log.e(TAG, "audio recording failed!", e);
                    return;
                }

                Log.e(TAG, "startRecording 2");
                while (recording) {
                    AudioRecord record = audioRecord;
                    if (record == null) {
                        break;
                    }
                    // While paused the device keeps running but nothing is read; the loop polls
                    // every 50 ms until resume or stop.
                    if (paused) {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }

                    // Fills up to bufferSize bytes and returns the count read, or a negative error
                    // code.
                    int read = record.read(bp, 0, bufferSize);

                    // An invalid-operation result is only logged and the loop retries at once;
                    // zero and other negative codes take the 50 ms sleep branch.
                    if (AudioRecord.ERROR_INVALID_OPERATION == read) {//invalid operation 等于-3
                        Log.e(TAG, "bad audio buffer len " + read);
                    } else {
                        try {
                            if (read > 0) {
                                // The flag is re-checked under the lock that stopRecording holds
                                // while clearing it, so data read just before stop is dropped
                                // instead of being written.
                                synchronized (BufferedAudioRecorder.this) {
                                    if (!recording) {
                                        continue;
                                    }
                                    FFMpegManager.getInstance().addPcmData(bp, read);
                                }
                            } else {
                                Thread.sleep(50);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }).start();
    }

    public synchronized void pause() {
        paused = true;
    }

    /**
     * 停止录音，不要重入；未启动时释放录音模块并返回false。
     */
    public boolean stopRecording(boolean deleteAfterStop) {
        Log.e(TAG, "stopRecording 0");
        AudioRecord record;
        synchronized (this) {
            record = audioRecord;
            // When not recording, the device is still released so the object is left
            // uninitialized; the false result tells the caller nothing was stopped or closed.
            if (!recording || record == null) {
                Log.e(TAG, "未启动音频模块但调用stopRecording");
                if (audioRecord != null) {
                    audioRecord.release();
                    audioRecord = null;
                }
                return false;
            }
            recording = false;// set stop first
        }

        // Stopping the device and closing the file happen outside the lock; the reader thread
        // exits at its next flag check.
        record.stop();
        FFMpegManager.getInstance().closeWavFile(deleteAfterStop);

        return true;
    }

    @Override
    protected void finalize() throws Throwable {
        if (audioRecord != null) {
            try {
                Log.v(TAG, "finalize go");
                audioRecord.stop();
                audioRecord.release();
            } catch (Exception e) {
                //assume not recording
            }
            audioRecord = null;
        }
        super.finalize();
    }

}
