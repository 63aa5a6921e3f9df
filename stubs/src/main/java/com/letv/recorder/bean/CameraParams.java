// Stand-in for the LeCloud recorder SDK (com.letv.recorder / com.letv.whatslive): the parts missing from the first commit; its encoder is native code that does not load under Robolectric.
// The camera and video settings of a recording.
package com.letv.recorder.bean;

public class CameraParams {
    private int cameraId;
    private int width = 640;
    private int height = 480;
    private int videoBitrate = 800 * 1000;
    private int[] fps = {15000, 15000};
    private String flashMode = "off";
    private boolean focusOnTouch;
    private boolean focusOnAnimation = true;

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public int[] getFps() {
        return fps;
    }

    public void setFps(int[] fps) {
        this.fps = fps;
    }

    public String getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(String flashMode) {
        this.flashMode = flashMode;
    }

    public boolean isFocusOnTouch() {
        return focusOnTouch;
    }

    public void setFocusOnTouch(boolean focusOnTouch) {
        this.focusOnTouch = focusOnTouch;
    }

    public boolean isFocusOnAnimation() {
        return focusOnAnimation;
    }

    public void setFocusOnAnimation(boolean focusOnAnimation) {
        this.focusOnAnimation = focusOnAnimation;
    }
}
