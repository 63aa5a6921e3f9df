package com.meltavex.mobile.android.login;

/**
 * Callback with no arguments; RotateAnimation only stores it through a private setter.
 */
public interface RotateAnimation$InterpolatedTimeListener {
    public void onInterpolatedTime();
}
