/*
 * Triggers ListViewForCover.tryLoadMore(0) as the list scrolls near its end, keeping the last
 * visible end and the total count so the same position does not trigger twice.
 */
package com.meltavex.mobile.android.profile;

import android.widget.AbsListView;

public class CoverListOnScrollListener implements AbsListView.OnScrollListener {
	// 上次在listview最后出现时的索引位置,默认为不可能的值-1 
	int lastVisibleEnd = -1;

	// 上一次检测listview item总数时的总数
	int lastTotalCount = -1;

	// 加载触发的阈值
	private static int loadThreshold = 5;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: rows 10 to 15 visible gives 16 with 20 in total; 16 + 5 >= 20, and a previous
		// end of 14 with total 20 gives 14 + 5 < 20, so a load fires once; further scrolling does
		// not fire again until the total grows or the exact end is first reached.
		int lastVisPosition = firstVisibleItem + visibleItemCount;

		// 滚动到底部或距底部不足loadThreshold时触发加载
		if (lastVisPosition == totalItemCount
				&& lastVisPosition != lastVisibleEnd
				|| lastVisPosition + loadThreshold >= totalItemCount
				&& !(lastVisibleEnd + loadThreshold >= lastTotalCount)) {
			if (view instanceof ListViewForCover) {
				((ListViewForCover) view).tryLoadMore(0);
			}
			lastVisibleEnd = lastVisPosition;
			lastTotalCount = totalItemCount;
		} else {
			lastVisibleEnd = lastVisPosition;
			lastTotalCount = totalItemCount;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
