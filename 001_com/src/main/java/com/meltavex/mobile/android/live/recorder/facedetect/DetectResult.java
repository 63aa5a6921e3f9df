/*
 * Holds the face count from one detection, which checkResults sums.
 */
package com.meltavex.mobile.android.live.recorder.facedetect;

public class DetectResult {
    private int index;
    int score = 0;
    public DetectResult(int index, int score) {
        this.score = score;
    }
}
