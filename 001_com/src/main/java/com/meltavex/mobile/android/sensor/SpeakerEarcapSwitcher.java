/*
 * Switches call audio between the earpiece and normal mode from proximity-sensor readings.
 * registerProximity must run first: it registers a listener on the default proximity sensor and
 * sets the AudioManager field that the listener and the mode helpers use. Each reading goes to
 * enableEarpiece or disableEarpiece, which change the mode only while canSwitchMode allows it and
 * otherwise post FAILURE_FEEDBACK to the caller's handler. earpieceActive records whether this
 * object put the device into in-call mode, so unregister can restore normal mode.
 */
package com.meltavex.mobile.android.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Handler;

public class SpeakerEarcapSwitcher {

    /**
     * Message.what value posted to the feedback handler when a switch or a registration is
     * refused.
     */
    public static final int FAILURE_FEEDBACK = 11;

    private float maxRange = 0.0f;
    private boolean earpieceActive;
    private Context context;
    private SensorManager sensorManager;
    private AudioManager audioManager;
    private SensorRegisterInfo registerInfo;
    private Handler feedbackHandler = null;
    private AudioModeChangeListener modeListener;

    public SpeakerEarcapSwitcher(Context context) {
        this.context = context;
    }

    /**
     * Calls the mode listener before and after setting MODE_IN_CALL, then turns the speakerphone
     * off so sound plays through the earpiece; nothing changes while audioManager is still null.
     */
    private void enableEarpiece() {
        if (!canSwitchMode()) {
            sendFeedback(FAILURE_FEEDBACK);
            return;
        }
        if (audioManager != null) {
            if (modeListener != null) {
                modeListener.onModeChanging(true);
            }
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            if (modeListener != null) {
                modeListener.onModeChanged(true);
            }
            audioManager.setSpeakerphoneOn(false);
            earpieceActive = true;
        }
    }

    /**
     * Mirrors enableEarpiece but returns to MODE_NORMAL and clears earpieceActive; the
     * speakerphone is turned off here as well.
     */
    private void disableEarpiece() {
        if (!canSwitchMode()) {
            sendFeedback(FAILURE_FEEDBACK);
            return;
        }
        if (audioManager != null) {
            if (modeListener != null) {
                modeListener.onModeChanging(false);
            }
            audioManager.setMode(AudioManager.MODE_NORMAL);
            if (modeListener != null) {
                modeListener.onModeChanged(false);
            }
            audioManager.setSpeakerphoneOn(false);
            earpieceActive = false;
        }
    }

    /**
     * Reads the mode from a freshly fetched AudioManager rather than the field, so it works before
     * registration. Switching is allowed in normal mode, or in in-call mode only when this object
     * set it; in-call mode set elsewhere, or any other mode, refuses.
     */
    private boolean canSwitchMode() {
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if ((audioManager.getMode() == AudioManager.MODE_NORMAL)
                || (audioManager.getMode() == AudioManager.MODE_IN_CALL && earpieceActive)) {
            return true;
        }

        return false;
    }

    private void sendFeedback(int type) {
        if (feedbackHandler != null) {
            feedbackHandler.sendEmptyMessage(type);
        }
    }

    /**
     * Drops any earlier registration first, so one listener is active at a time, and stores the
     * handler before the check so a refusal reaches the new caller. Returns null when switching is
     * refused, no proximity sensor exists, or registerListener fails, since unregister has left
     * registerInfo null.
     */
    public synchronized SensorRegisterInfo registerProximity(Handler feedbackHandler) {
        unregister();
        this.feedbackHandler = feedbackHandler;
        if (!canSwitchMode()) {
            sendFeedback(FAILURE_FEEDBACK);
            return null;
        }
        sensorManager = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        final Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (sensor != null) {
            maxRange = sensor.getMaximumRange();
        }
        final SensorEventListener listener = new SensorEventListener() {

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }

            @Override
            public void onSensorChanged(SensorEvent event) {
                // 蓝牙或有线耳机已接入后不响应距离感应器的改变
                if (audioManager.isBluetoothA2dpOn() || audioManager.isWiredHeadsetOn()) {
                    return;
                }
                float distance = event.values[0];
                if (distance < 0) {
                    return;
                }
                // The threshold is the sensor's maximum range capped at 1.0: with a range of 5.0 a
                // reading of 0.0 selects the earpiece and 5.0 selects normal mode; with a range of
                // 0.5 only readings below 0.5 count as near.
                float min = (event.sensor.getMaximumRange() < 1.0f) ? event.sensor.getMaximumRange() : 1.0f;
				if (distance < min) {
                	enableEarpiece();
				} else {
                	disableEarpiece();
				}
            }
        };
        if (sensor == null) {
            return null;
        }
        if (sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL)) {
            registerInfo = new SensorRegisterInfo(Sensor.TYPE_PROXIMITY, SensorManager.SENSOR_DELAY_NORMAL, sensor,
                    listener, null, feedbackHandler);
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        return registerInfo;
    }

    public void setModeChangeListener(AudioModeChangeListener listener) {
        this.modeListener = listener;
    }

    /**
     * Restores normal mode with the speakerphone off directly, without canSwitchMode or the mode
     * listener, before removing the sensor listener and clearing the record.
     */
    public synchronized void unregister() {
        if (registerInfo != null) {
            if (earpieceActive) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(false);
                earpieceActive = false;
            }
            sensorManager.unregisterListener(registerInfo.getListener(), registerInfo.getSensor());
            registerInfo.clear();
            registerInfo = null;
        }
    }

    /**
     * onModeChanging runs before setMode and onModeChanged after it; the flag is true when
     * switching to the earpiece.
     */
    public interface AudioModeChangeListener {
        public void onModeChanging(boolean earpieceActive);
        public void onModeChanged(boolean earpieceActive);
    }
}
