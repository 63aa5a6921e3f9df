// Stand-in for the LeCloud recorder SDK's AutoFocusListener (com.letv.recorder), written here in 001_com beside
// Publisher, which it uses: the SDK class is missing from the first commit and its engine is native.
// After an auto-focus, goes back to continuous focus where the camera has it.
package com.letv.recorder.controller;

import android.hardware.Camera;

import java.util.List;

class AutoFocusListener implements Camera.AutoFocusCallback {
    private final Publisher publisher;

    AutoFocusListener(Publisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (camera == null)
            return;
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFocusModes();
        if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            camera.setParameters(parameters);
        }
    }
}
