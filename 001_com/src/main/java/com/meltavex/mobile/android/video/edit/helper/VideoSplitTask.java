/*
 * Wraps one FFMpegManager splitVideo call as a Callable that takes the given input, output, start
 * and duration.
 */
package com.meltavex.mobile.android.video.edit.helper;

import com.meltavex.videoaudio.sdk.FFMpegManager;

import java.util.concurrent.Callable;

public class VideoSplitTask implements Callable {

    private String inputPath;
    private String outputPath;
    private float startTime;
    private float duration;

    public VideoSplitTask(String inputPath, String outputPath, float startTime, float duration) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.duration = duration;
        this.startTime = 0;
    }

    private Integer runSplit() {
        return FFMpegManager.getInstance().splitVideo(inputPath, outputPath,
                startTime, duration);
    }

    /**
     * Returns the split call's Integer result as an Object; DogRunnable only waits for the call to
     * complete and discards the value.
     */
    @Override
    public Object call() {
        return FFMpegManager.getInstance().splitVideo(inputPath, outputPath,
                startTime, duration);
    }
}
