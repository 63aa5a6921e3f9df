/*
 * Holds the details of one sensor listener registration; only the listener and the sensor have
 * getters, which the switcher uses when it unregisters.
 */
package com.meltavex.mobile.android.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.Handler;

public class SensorRegisterInfo {

    private int sensorType;
    private int accuracy;
    private Sensor sensor;
    private SensorEventListener listener;
    private Handler eventHandler;
    private Handler feedbackHandler;

    public SensorRegisterInfo(int sensorType, int accuracy, Sensor sensor, SensorEventListener listener, 
            Handler eventHandler, Handler feedbackHandler) {
        this.sensorType = sensorType;
        this.accuracy = accuracy;
        this.sensor = sensor;
        this.listener = listener;
        this.eventHandler = eventHandler;
        this.feedbackHandler = feedbackHandler;
    }

    public SensorEventListener getListener() {
        return listener;
    }

    public Sensor getSensor() {
        return sensor;
    }

    /**
     * Resets both ints to -1 and drops every reference, so a cleared record no longer holds the
     * sensor, the listener or either handler.
     */
    public void clear() {
        sensorType = -1;
        accuracy = -1;
        sensor = null;
        listener = null;
        eventHandler = null;
        feedbackHandler = null;
    }
}
