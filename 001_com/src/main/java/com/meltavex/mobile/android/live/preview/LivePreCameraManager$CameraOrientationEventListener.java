/*
 * Snaps device orientation readings to quarter turns and stores them in the manager's
 * mCurrentOrientation, which takePicture reads to rotate the JPEG.
 */
package com.meltavex.mobile.android.live.preview;

import android.content.Context;
import android.view.OrientationEventListener;

class LivePreCameraManager$CameraOrientationEventListener extends OrientationEventListener {
	private LivePreCameraManager manager;
	
    public LivePreCameraManager$CameraOrientationEventListener(LivePreCameraManager manager2, Context context) {
        super(context);
        this.manager = manager2;
    }
    
    @Override
    public void onOrientationChanged(int orientation) {
        new StringBuilder("onOrientationChanged orientation = ").append(orientation);
        // Rounds to the nearest multiple of 90: 44 gives 0, 46 gives 90, 350 gives 360 and then 0,
        // and unknown (-1) gives 0.
        manager.mCurrentOrientation = (orientation + 45) / 90 * 90 % 360;
        new StringBuilder("onOrientationChanged mCurrentOrientation = ").append(manager.mCurrentOrientation);
    }
}
