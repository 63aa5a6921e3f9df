/*
 * Wraps FaceRgUtil to count the faces in one RGBA frame. The constructor creates and initialises
 * the detector. Each detectFaces call enables recording and processing, clears the detector's face
 * list, swaps the frame's width and height through FrameInfo.transpose, passes the result to
 * processFrame and returns getDetectedNum. destroy releases the detector, after which the helper
 * must not be used.
 */
package com.meltavex.mobile.android.live.recorder.facedetect;

import android.content.Context;

import com.meltavex.filter.gpuimage.util.FaceRgUtil;

public class FaceDetectHelper {

    private FaceRgUtil faceDetector;
    private PhoneAndCameraInfo deviceInfo;

    private static final String TAG = FaceDetectHelper.class.getSimpleName();

    public FaceDetectHelper(Context context) {
        faceDetector = new FaceRgUtil(context);
        faceDetector.init();
    }


    public final int  detectFaces(FrameInfo frame) {
        faceDetector.setRecording(true);
        faceDetector.faceInfos.clear();
        faceDetector.setProcessEnabled(true);

        int[] rotatedFrame = null;
        int rotatedFrameWidth = 0;
        int rotatedFrameHeight = 0;
        {
            // transpose the frame
            rotatedFrame = new int[frame.pixels.length];

            int frameWidth = frame.width;
            int frameHeight = frame.height;
            // The output takes swapped dimensions. For example, a 720x1280 frame is processed as
            // 1280 wide and 720 high.
            FrameInfo.transpose(frame.pixels, frameWidth, frameHeight, rotatedFrame, frameHeight, frameWidth);
            rotatedFrameWidth = frameHeight;
            rotatedFrameHeight = frameWidth;
        }

        final FrameInfo outFrame = new FrameInfo();
        outFrame.pixels = rotatedFrame;
        outFrame.width = rotatedFrameWidth;
        outFrame.height = rotatedFrameHeight;


        faceDetector.processFrame(outFrame.pixels, outFrame.width, outFrame.height);
        return faceDetector.getDetectedNum();
    }



    public final void configure(PhoneAndCameraInfo deviceInfo) {
        // Both directions are fixed to 0; the given info is not used.
        faceDetector.setPhoneDirection(0);
        faceDetector.setCameraDirection(0);
    }


    public final void destroy() {
        faceDetector.release();
    }
}
