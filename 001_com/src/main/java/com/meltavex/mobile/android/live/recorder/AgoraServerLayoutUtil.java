/*
 * Holds fixed layout constants, a video width and height and several float ratios; only
 * LAYOUT_MARGIN_RATIO is visible outside the class, which declares no methods.
 */
package com.meltavex.mobile.android.live.recorder;

public class AgoraServerLayoutUtil {
    private static final int VIDEO_WIDTH  = 624;
    private static final int VIDEO_HEIGHT = 351;
    public static final float LAYOUT_MARGIN_RATIO = 0.15f;
    private static final float MIN_OFFSET_RATIO = 0.0f;
    private static final float CENTER_RATIO = 0.5f;
    private static final float EDGE_MARGIN_RATIO = 0.15f;

    private static final float SPLIT_RATIO = 0.5f;
    private static final float FULL_RATIO = 1.0f;
}
