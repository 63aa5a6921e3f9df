/*
 * Holds one list row's two card controllers and its divider.
 * NewsfeedLiveAggregateListAdapter.getView fills it when it inflates a row and stores it as the
 * row view's tag.
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.ViewGroup;

public class NewsfeedLiveAggregateListAdapter$LiveAggregateListLineViewHolder {
    public NewsfeedLiveAggregateItemViewCtrl leftCtrl;
    public NewsfeedLiveAggregateItemViewCtrl rightCtrl;
    public ViewGroup lineRoot;
    public ViewGroup divider;
    private NewsfeedLiveAggregateListAdapter adapter;

    public NewsfeedLiveAggregateListAdapter$LiveAggregateListLineViewHolder(NewsfeedLiveAggregateListAdapter newsfeedLiveAggregateListAdapter) {
    }
}
