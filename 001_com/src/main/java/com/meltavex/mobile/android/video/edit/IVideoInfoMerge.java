/*
 * Contract for drawing overlays into video frame bitmaps by frame index, at chart margins or as a
 * static image, with a release step.
 */
package com.meltavex.mobile.android.video.edit;

import android.graphics.Bitmap;

public interface IVideoInfoMerge {
    public boolean mergeFrameAt(Bitmap in, int frameIdx);
    boolean mergeChartAt(Bitmap in, int leftMargin, int topMargin);
    boolean mergeStaticBitmap(Bitmap in);
    void release();
}
