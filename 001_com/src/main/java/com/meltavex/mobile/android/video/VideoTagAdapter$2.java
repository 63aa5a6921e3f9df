/*
 * Delayed task that clicks a tag given by its overall index, so a chosen item is selected once its
 * grid has laid out.
 */
package com.meltavex.mobile.android.video;

import android.view.View;
import android.widget.GridView;

class VideoTagAdapter$2 implements Runnable {
    private VideoTagAdapter adapter;
    private int position;

    VideoTagAdapter$2(VideoTagAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
    }

    @Override
    public void run() {
        // Eight tags per page, matching the adapter's page size: position 13 gives page 1, slot 5.
        int pageIndex = this.position / 8;
        int pageInternalIndex = this.position % 8;
        GridView gridView = this.adapter.pages.get(pageIndex);
        // getChildAt counts only visible children, so the first visible position is subtracted.
        View itemView = gridView.getChildAt(pageInternalIndex - gridView.getFirstVisiblePosition());
        if (itemView != null && this.adapter.cycle <= 6) {
            StringBuilder cycleText = new StringBuilder("cycle = ");
            cycleText.append(this.adapter.cycle);
            gridView.performItemClick(itemView, pageInternalIndex, 0);
        } else if (this.adapter.cycle <= 6) {
            // retry a limited number of times until the item view is laid out
            this.adapter.cycle++;
            // cycle goes from 0 up to 7, so the task reschedules at most seven times, 300 ms
            // apart, then stops.
            this.adapter.scrollToItem(this.position);
        }
    }
}
