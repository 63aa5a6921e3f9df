package com.meltavex.mobile.android.video.edit;

import com.meltavex.mobile.android.video.entity.ChartConfig;

public class VideoStampMergeHelper$StampChartModel extends VideoStampMergeHelper$ChartModel {
    public ChartConfig chartConfig;

    /**
     * Stores newConfig.copy() rather than newConfig itself, then captures the config's view using
     * the given bounds.
     */
    public final void applyConfig(ChartConfig newConfig, int[] marginInfo) {
        this.chartConfig = newConfig.copy();
        setBoundsAndCapture(newConfig.view, marginInfo);
    }
}
