/*
 * Groups the views, list adapter, person list, loaded flag and tab index of one ranking page; the
 * pager adapter adds and removes its container as the page view.
 */
package com.meltavex.mobile.android.live.giftRanking;

import android.widget.FrameLayout;

import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.view.ScrollOverListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 倒排榜主面板页面持有者
 */
public class GiftRankingPagerHolder {
	public FrameLayout container;
	public ScrollOverListView listView;
	public GiftRankingPersonListAdapter adapter;
	/** 空列表界面 */
	public EmptyErrorView emptyView;
	public List<GiftRankingPersonInfo> personInfos = new ArrayList<GiftRankingPersonInfo>();
	public boolean loaded = false;
	public int tabIndex = 0;
}
