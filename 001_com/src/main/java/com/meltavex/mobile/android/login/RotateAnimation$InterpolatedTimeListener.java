package com.meltavex.mobile.android.login;

/**
 * Told each frame of a RotateAnimation how far it has run (0 to 1).
 */
public interface RotateAnimation$InterpolatedTimeListener {
    public default void onInterpolatedTime() {
    }

    public default void onInterpolatedTime(float interpolatedTime) {
        onInterpolatedTime();
    }
}
