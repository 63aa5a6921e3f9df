/*
 * Click handler for one subtitle cell that keeps a single selected cell. It logs the click,
 * highlights the tapped cell, returns the previous selection to white and unselected, and passes
 * the item to the selection listener.
 */
package com.meltavex.mobile.android.video.edit;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.video.entity.SubtitleItem;

class SubtitleEditManager$2 implements View.OnClickListener {
    private int position;

    private SubtitleEditManager manager;

    private TextView textView;

    SubtitleEditManager$2(SubtitleEditManager manager, int position, TextView textView) {
        this.manager = manager;
        this.position = position;
        this.textView = textView;
    }

    public void onClick(View view) {
        SubtitleItem subtitleItem = manager.subtitleItems.get(position);
        OpLog.create("Ca").setAction("Ih").setExtra(String.valueOf(subtitleItem.id)).submit();
        Object tag = textView.getTag();
        // Cells keep their state in a String tag, "0" for unselected and "1" for selected. A cell
        // without a String tag is ignored, though the click has already been logged.
        if (!(tag instanceof String)) {
            return;
        }
        // Tapping the cell that is already selected ("1") changes nothing, so the listener fires
        // only when the selection moves.
        if ("0".equals((String) tag)) {
            textView.setTextColor(Color.parseColor("#2cd5ff"));
            textView.setTag("1");
            if (manager.selectedView != null) {
                manager.selectedView.setTextColor(Color.parseColor("#ffffff"));
                manager.selectedView.setTag("0");
            }
            manager.selectedView = textView;

            if (manager.subtitleSelectedListener != null) {
                manager.subtitleSelectedListener.onSubtitleSelected(subtitleItem);
            }
        }
    }
}
