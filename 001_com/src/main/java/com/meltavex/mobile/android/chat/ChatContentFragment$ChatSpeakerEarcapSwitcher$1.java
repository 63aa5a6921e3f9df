/*
 * Sensor listener that forwards each reading from values[0] to the switcher and ignores accuracy
 * changes.
 */
package com.meltavex.mobile.android.chat;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class ChatContentFragment$ChatSpeakerEarcapSwitcher$1 implements SensorEventListener {
    private ChatContentFragment$ChatSpeakerEarcapSwitcher switcher;

    ChatContentFragment$ChatSpeakerEarcapSwitcher$1(ChatContentFragment$ChatSpeakerEarcapSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Proximity reading: near switches to the earpiece, far back to the speaker
        float distance = sensorEvent.values[0];
        // Worked example: a reading of -1 is ignored, 0.5 calls showBlackMask, and 1.0 or 5.0 call
        // showEarpieceNotice, so the split falls exactly at 1.0.
        if (distance < 0.0) {
            return;
        }
        if (distance < 1.0) {
            this.switcher.showBlackMask();
            return;
        }
        this.switcher.showEarpieceNotice();
    }
}
