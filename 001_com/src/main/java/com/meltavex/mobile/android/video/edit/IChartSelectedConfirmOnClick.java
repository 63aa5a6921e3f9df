/*
 * Callback for a confirmed chart choice and for its chosen display-time code.
 */
package com.meltavex.mobile.android.video.edit;

import com.meltavex.mobile.android.video.entity.ChartItem;

public interface IChartSelectedConfirmOnClick {
    void onChartItemSelected(ChartItem item);

    void onChartTimeSelected(int selectedTime);
}
