package com.meltavex.mobile.android.soundUGCPublisher;

/**
 * Set through set_pic_camera_Listener; called when the user taps the photo area to take or pick
 * a picture.
 */
public interface Pic_CameraListener {
    public void onPicCamera();
}
