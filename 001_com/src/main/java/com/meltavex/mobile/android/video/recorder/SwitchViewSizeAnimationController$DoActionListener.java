/*
 * Callback fired once the preview resize animation has been started.
 */
package com.meltavex.mobile.android.video.recorder;

public interface SwitchViewSizeAnimationController$DoActionListener {
    void onActionDone();
}
