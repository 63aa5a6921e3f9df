package com.meltavex.mobile.android.ui;

/**
 * 下拉刷新事件监听器
 */
public interface OnRefreshListener{
	/**下拉过程中，开始刷新*/
	public void onRefreshStart();
	/**刷新结束*/
	public void onRefreshEnd();
	/**载入*/
	public void load();
	/**重置*/
	public void reset();
	/**下拉刷新*/
	void onPullDownRefresh();
	/**上拉加载更多*/
	void onPullUpLoadMore();
}
