/*
 * Holds the left and right containers and view controllers of one two-item row, so a recycled row
 * can be rebound without looking up its views again.
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.ViewGroup;

public class NewsfeedPopularityListAdapter$PopularityListLineViewHolder {
    public ViewGroup leftContainer;
    public ViewGroup rightContainer;
    public NewsfeedListPopStarViewCtrl leftCtrl;
    public NewsfeedListPopStarViewCtrl rightCtrl;
    private NewsfeedPopularityListAdapter adapter;

    public NewsfeedPopularityListAdapter$PopularityListLineViewHolder(NewsfeedPopularityListAdapter adapter)
    {
    }
}
