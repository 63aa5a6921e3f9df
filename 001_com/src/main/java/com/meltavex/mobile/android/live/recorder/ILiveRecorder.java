/*
 * Activity-bound recorder contract: callers initialize it with an activity and a recorder context,
 * forward the activity's resume, pause and destroy events to it, and drive streaming, capture
 * settings and live calling through it.
 */
package com.meltavex.mobile.android.live.recorder;

import android.app.Activity;

import com.meltavex.mobile.android.live.livecall.ILiveCaller;

public interface ILiveRecorder {
    void initialize(Activity activity, ILiveRecorderContext recorderContext);

    void setCallback(OnLiveRecorderCallback callback);

    void onResume();

    void onPause();

    void onDestroy();

    void stopRecording();

    void setFilter2(LiveRecorderFilterType liveRecorderFilterType);

    void setMuted(boolean isMuted);

    float getCurrentBitrate();

    void switchCamera();

    boolean startStream();

    boolean isRecording();

    ILiveCaller getLiveCaller();
}
