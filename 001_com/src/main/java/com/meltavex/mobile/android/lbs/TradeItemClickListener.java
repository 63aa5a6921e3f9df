/*
 * Click handler that TradeTopicListAdapter sets on each trade row; it keeps the adapter that bound
 * the row.
 */
package com.meltavex.mobile.android.lbs;

import android.view.View;

class TradeItemClickListener implements View.OnClickListener {
    private TradeTopicListAdapter adapter;

    TradeItemClickListener(TradeTopicListAdapter a) {
        this.adapter = a;
    }

    public void onClick(View v) {
    }
}
