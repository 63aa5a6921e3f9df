/*
 * Declares a single no-argument callback for classes to implement.
 */
package com.meltavex.mobile.android.live.pkgame;

public interface UnPunishI {
    void onUnpunish();
}
