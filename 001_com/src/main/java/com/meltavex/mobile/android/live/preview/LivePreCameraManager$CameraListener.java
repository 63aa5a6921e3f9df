/*
 * Callbacks for camera start, stop and photo-capture events from the camera manager.
 */
package com.meltavex.mobile.android.live.preview;

interface LivePreCameraManager$CameraListener {
	void onCameraStarted() ; 
    void onCameraStopped();
    void onPhotoCaptured() ;
}
