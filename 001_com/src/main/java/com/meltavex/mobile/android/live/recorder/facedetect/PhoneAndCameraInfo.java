/*
 * Holds orientation, rotation and mirroring values for a camera setup. DetectTask.init builds one
 * and passes it to FaceDetectHelper.configure, which sets both directions to 0 without reading it.
 * The getters are private, so no other class reads these values.
 */
package com.meltavex.mobile.android.live.recorder.facedetect;

public class PhoneAndCameraInfo {
    private int orientation;
    private int rotation;
    private boolean mirrored;


    private int getRotation() {
        return this.rotation;
    }

    private boolean isMirrored() {
        return this.mirrored;
    }

    private int getOrientation() {
        return this.orientation;
    }

    // The setters ignore their argument and keep the default values.
    public final void setMirrored(boolean mirror) {
        this.mirrored = false;
    }

    public final void setRotation(int degrees) {
        this.rotation = 0;
    }

    public final void setOrientation(int degrees) {
        this.orientation = 0;
    }
}
