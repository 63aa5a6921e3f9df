package com.meltavex.mobile.android.game.control;

/**
 * Called when a download fails or when extraction finishes.
 */
public interface PointCancle {
     void onCancel();
}
