/*
 * Declares a single no-argument, no-result method, switchMode, for implementers to provide.
 */
package com.meltavex.mobile.android.photo;

public interface IModeSwitchable {
    void switchMode();
}
