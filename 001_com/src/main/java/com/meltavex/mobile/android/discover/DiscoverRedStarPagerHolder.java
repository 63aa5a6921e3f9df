/*
 * Holds the parts of a paged list of recommended friends: root layout, list view, adapter, friend
 * list, page index, a data flag and an empty view. It declares fields only.
 */
package com.meltavex.mobile.android.discover;

import android.widget.FrameLayout;

import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.view.ScrollOverListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页推荐控件
 */
public class DiscoverRedStarPagerHolder {
	
	public FrameLayout rootLayout;
	private ScrollOverListView listView;
	private List<RecommendFriend> friends = new ArrayList<RecommendFriend>();

	private RecommendFriendsAdapter friendsAdapter;
	
	private int pageIndex;
	private boolean hasData;
	private EmptyErrorView mEmptyUtil;
}
