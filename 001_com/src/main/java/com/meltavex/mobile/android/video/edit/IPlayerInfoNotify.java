/*
 * Lifecycle callbacks an implementer receives: start, resume, pause, stop, reset and destroy.
 */
package com.meltavex.mobile.android.video.edit;

public interface IPlayerInfoNotify {
    void onDestroy();
    void onResume();
    void onPause();
    void onReset();
    void onStart();
    void onStop();
}
