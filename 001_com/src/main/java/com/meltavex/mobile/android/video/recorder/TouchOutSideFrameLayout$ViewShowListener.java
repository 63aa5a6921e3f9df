/*
 * Show and dismiss callbacks for a view closed by an outside touch.
 */
package com.meltavex.mobile.android.video.recorder;

public interface TouchOutSideFrameLayout$ViewShowListener {
    void show();
    void dismiss();
}
