package com.meltavex.mobile.android.live;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.meltavex.mobile.android.live.service.LiveRecorderService;

class LiveRecorderActivity$37 implements ServiceConnection {
    private LiveRecorderActivity activity;

    LiveRecorderActivity$37(LiveRecorderActivity outerActivity) {
        activity = outerActivity;
    }

    /**
     * The cast requires the binder to be a LiveRecorderService.MyBinder. recorderService stays
     * null until this callback runs.
     */
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        activity.recorderService = ((LiveRecorderService.MyBinder) iBinder).getService();
    }

    public void onServiceDisconnected(ComponentName name) {
        activity.recorderService.onDisconnected();
    }
}
