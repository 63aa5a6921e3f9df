/*
 * Holds one ranking page's mutable state for the pager adapter: the page's root view, its list and
 * adapter, the loaded persons, an empty or error view, and loading and paging counters.
 */
package com.meltavex.mobile.android.like.likeRanking;

import android.widget.FrameLayout;

import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.view.ScrollOverListView;

import java.util.ArrayList;
import java.util.List;

public class LikeRankingPagerHolder {
	public FrameLayout pageView;
	public ScrollOverListView listView; 
	public LikeRankingPersonListAdapter listAdapter; 
	public List<LikeRankingPersonInfo> persons = new ArrayList<LikeRankingPersonInfo>();
	public EmptyErrorView mEmptyUtil; 
	public boolean loading = false;
	public int pageIndex = 0;
}
