/*
 * Holder for the singleton. The JVM creates the instance once, on the first getInstance call.
 */
package com.meltavex.mobile.android.live.recorder.facedetect;

class LiveFaceDetectManager$InstanceGen {
    static LiveFaceDetectManager instance = new LiveFaceDetectManager();

    private LiveFaceDetectManager$InstanceGen() {
    }
}
