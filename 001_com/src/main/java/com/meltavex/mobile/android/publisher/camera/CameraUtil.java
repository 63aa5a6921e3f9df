package com.meltavex.mobile.android.publisher.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;

/**
 * Camera facts shared by the photo, short-video and video-chat cameras. A camera is named by its
 * facing: Camera.CameraInfo.CAMERA_FACING_BACK (0) or CAMERA_FACING_FRONT (1).
 */
public class CameraUtil {

    /** Focus and metering areas came with API 14. */
    public static boolean supportsFocusAreas() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean hasMultipleCameras() {
        return Camera.getNumberOfCameras() > 1;
    }

    /**
     * The index for Camera.open of the first camera with the given facing; 0 when there is none.
     */
    public static int getCameraId(int facing) {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }

    /** Same as getCameraId. */
    public static int getCameraIndex(int facing) {
        return getCameraId(facing);
    }

    /**
     * The clockwise rotation to give the camera preview so it shows upright in the activity's
     * current orientation; the front camera's preview is mirrored, which the formula allows for.
     */
    public static int getCameraRotation(Activity activity, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(getCameraId(facing), info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }
}
