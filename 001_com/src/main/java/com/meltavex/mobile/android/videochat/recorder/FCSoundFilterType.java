/*
 * Voice effects for the recorder, each holding a fixed pitch value: 0 for NONE, negative for MAN,
 * positive for GIRL and BABY.
 */
package com.meltavex.mobile.android.videochat.recorder;

public enum FCSoundFilterType {

    NONE(0f),
    MAN(-3.0f),
    GIRL(4.0f),
    BABY(7.0f);

    private float pitch;

    FCSoundFilterType(float pitch) {
        this.pitch = pitch;
    }

    public final float getPitch() {
        return pitch;
    }
}
