/*
 * Callback for RGBA frames, kept in the filter's listener list.
 */
package com.meltavex.mobile.android.live.recorder.facedetect;

public interface LiveFaceDetectRGBAFilter$OnRGBAFrameListener {
    void onRgbaFrame();
}
