/*
 * Caches the child views of one filter row, so the adapter can bind a recycled row without
 * searching its view tree again.
 */
package com.meltavex.mobile.android.live.recorder.beautyFilter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class LiveRecorderFilterAdapter$ViewHolder {
    ImageView mImage;
    View selectedIndicator;
    TextView nameText;
    View frameView;
    private ImageView badgeImage;
}
