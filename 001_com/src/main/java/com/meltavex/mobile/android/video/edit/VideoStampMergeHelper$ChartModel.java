/*
 * Position and picture of one stamp overlay. setBoundsAndCapture stores the four bounds from
 * marginInfo, and loadDefaultBitmap decodes the fixed default weather image from the app
 * resources.
 */
package com.meltavex.mobile.android.video.edit;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;

public class VideoStampMergeHelper$ChartModel {
    public Bitmap bitmap;
    public int top;
    public int left;
    public int right;
    public int bottom;

    /**
     * marginInfo must hold at least four entries, in the order left, top, right, bottom. A null or
     * hidden view keeps any earlier bitmap.
     */
    public final void setBoundsAndCapture(View view, int[] marginInfo) {
        this.left = marginInfo[0];
        this.top = marginInfo[1];
        this.right = marginInfo[2];
        this.bottom = marginInfo[3];
        if (view != null && view.getVisibility() == View.VISIBLE) {
            this.bitmap = VideoStampMergeHelper.captureView(view);
        }
    }

    public final void loadDefaultBitmap(int resourceId) {
        Resources resources = RenrenApplication.getContext().getResources();
        this.bitmap = BitmapFactory.decodeResource(resources,
                R.drawable.short_video_weather_default_image);
    }
}
