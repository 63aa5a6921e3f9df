/*
 * Lifecycle contract for a background task. Callers run init before onStart.
 */
package com.meltavex.mobile.android.live.recorder.facedetect;

public interface DoTask {
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
    void init();

    boolean isIdle();
}
