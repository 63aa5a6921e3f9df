/*
 * Tracks scrolling of one tab's list. It records the first visible position and the top offset
 * into the tab and into the shared NavBean fields. It shows or hides xifuView by where it sits
 * against headView. It also asks a ScrollOverListView to load more near the bottom.
 */
package com.meltavex.mobile.android.comment.listener;

import android.view.View;
import android.widget.AbsListView;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.comment.bean.NavBean;
import com.meltavex.mobile.android.view.ScrollOverListView;

public class NavListViewScrollListener implements AbsListView.OnScrollListener {

	/**
	 * These hold the last seen end index (first visible plus visible count) and the total count.
	 * Both are -1 before the first scroll, so the preload branch cannot fire on that call.
	 */
	private int lastVisibleCount = -1;
	private int lastTotalCount = -1;

	private View xifuView;
	private View headView;
	private int[] xifuLocation = new int[2];
	private int[] headLocation = new int[2];
	private NavBean navBean;

	public NavListViewScrollListener(NavBean navBean) {
		super();
		this.navBean = navBean;
	}

	public void setHeaderViews(View xifuView, View headView) {
		this.xifuView = xifuView;
		this.headView = headView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only xifuView is null-checked, so setHeaderViews must supply both views.
		if (NavBean.scrollSyncEnabled && xifuView != null) {
			xifuView.getLocationOnScreen(xifuLocation);
			headView.getLocationOnScreen(headLocation);
			if (xifuLocation[1] > headLocation[1]) {
				Log.d("Morgan", "onScrll firstVisibleItem = " + firstVisibleItem);
				xifuView.setVisibility(View.VISIBLE);
			} else {
				xifuView.setVisibility(View.INVISIBLE);
			}

			navBean.firstVisiblePosition = firstVisibleItem;
			NavBean.firstVisibleItem = firstVisibleItem;
			View firstVisibleChild = view.getChildAt(0);
			navBean.firstVisibleOffset = firstVisibleChild == null ? 0 : firstVisibleChild.getTop();
			NavBean.scrollOffset = navBean.firstVisibleOffset;
		}

		if (view instanceof ScrollOverListView) {
			ScrollOverListView scrollOverListView = (ScrollOverListView) view;
			scrollOverListView.setFirstItemIndex(firstVisibleItem);
			int last = firstVisibleItem + visibleItemCount;
			// 滑到底部，或刚进入预加载范围时，触发加载下一页
			if (last == totalItemCount && last != lastVisibleCount) {
				scrollOverListView.triggerLoadMore(0);
			} else if ((last + navBean.preloadThreshold >= totalItemCount) && (lastVisibleCount + navBean.preloadThreshold < lastTotalCount)) {
				scrollOverListView.triggerLoadMore(0);
			}

			lastVisibleCount = last;
			lastTotalCount = totalItemCount;
		}

	}

}
