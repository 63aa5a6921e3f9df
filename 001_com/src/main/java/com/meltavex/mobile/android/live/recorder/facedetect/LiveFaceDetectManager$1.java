/*
 * Declares an empty class with no fields or methods.
 */
package com.meltavex.mobile.android.live.recorder.facedetect;

class LiveFaceDetectManager$1 {
}
