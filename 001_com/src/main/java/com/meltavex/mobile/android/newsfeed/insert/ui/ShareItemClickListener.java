/*
 * Item-click listener given to the single-item share dialog that IntegralVideoView.showShareDialog
 * builds; its constructor receives that activity.
 */
package com.meltavex.mobile.android.newsfeed.insert.ui;

import android.view.View;
import android.widget.AdapterView;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    private IntegralVideoView activity;

    ShareItemClickListener(IntegralVideoView attachedActivity) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
