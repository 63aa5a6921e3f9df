/*
 * Click handler that ActivityTopicListAdapter sets on each activity row; it keeps the adapter that
 * bound the row.
 */
package com.meltavex.mobile.android.lbs;

import android.view.View;

class ActivityItemClickListener implements View.OnClickListener {
    private ActivityTopicListAdapter adapter;

    ActivityItemClickListener(ActivityTopicListAdapter a) {
        this.adapter = a;
    }

    public void onClick(View v) {
    }

}
