package com.meltavex.mobile.android.video.edit;

import com.meltavex.mobile.android.video.entity.ChartConfig;

public class VideoStampMergeHelper$StampChartModel extends VideoStampMergeHelper$ChartModel {
    public ChartConfig chartConfig;

    /**
     * Stores newConfig.copy() rather than newConfig itself, then captures the config's view using
     * the given bounds. A null config (a plain image stamp) only sets the bounds.
     */
    public final void applyConfig(ChartConfig newConfig, int[] marginInfo) {
        this.chartConfig = newConfig != null ? newConfig.copy() : null;
        setBoundsAndCapture(newConfig != null ? newConfig.view : null, marginInfo);
    }
}
