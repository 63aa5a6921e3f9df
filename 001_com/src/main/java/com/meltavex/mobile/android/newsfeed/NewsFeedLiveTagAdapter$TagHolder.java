/*
 * Holds the views of one tag row, so NewsFeedLiveTagAdapter.getView looks them up once when it
 * inflates the row and afterwards reads them back from the row's tag.
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

class NewsFeedLiveTagAdapter$TagHolder {
    View divider;
    TextView titleView;
    RelativeLayout container;
    private NewsFeedLiveTagAdapter adapter;

    private NewsFeedLiveTagAdapter$TagHolder(NewsFeedLiveTagAdapter newsFeedLiveTagAdapter) {
    }

    // Package-visible entry point to the private constructor
    NewsFeedLiveTagAdapter$TagHolder(NewsFeedLiveTagAdapter newsFeedLiveTagAdapter, byte accessTag) {
        this(newsFeedLiveTagAdapter);
    }
}
