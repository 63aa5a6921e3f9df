/*
 * Extends the base list scroll handling to report, on each scroll, whether the title bar should be
 * visible, based on where an anchor view sits in the window. No report is made unless the list is
 * a ScrollOverListView and both the anchor view and the listener have been set through their
 * setters.
 */
package com.meltavex.mobile.android.discover;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;

public class DiscoverOnlineScrollListener extends ListViewScrollListener {
	
	public View anchorView;
	
	public DiscoverContentListScrollListener.OperateTitleBarListener titleBarListener;
	
	/**
	 * Status bar height plus 50dp, in window pixels. An anchor whose top is further down than this
	 * reports false, and any other position reports true.
	 */
	private int triggerOffset = Variables.statusBarHeight + Methods.dpToPx(50);
	/**
	 * Reused for every scroll event, so no array is allocated per callback.
	 */
	private int[] location = new int[2];

	public DiscoverOnlineScrollListener(BaseAdapter adapter) {
		super(adapter);
	}

	public void setAnchorView(View anchorView) {
		this.anchorView = anchorView;
	}
	
	public void setTitleBarListener(DiscoverContentListScrollListener.OperateTitleBarListener titleBarListener) {
		this.titleBarListener = titleBarListener;
	}
	
	/* (non-Javadoc)
	 * @see com.meltavex.mobile.android.ui.ListViewScrollListener#onScroll(android.widget.AbsListView, int, int, int)
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		if(view instanceof ScrollOverListView) {
			if(titleBarListener != null && anchorView != null) {
				anchorView.getLocationInWindow(location);
				
				// This runs on every scroll event, not only when the result changes, so the
				// listener can receive the same value many times in a row.
				if(location[1] > triggerOffset) {
					titleBarListener.onTitleBarVisibilityChanged(false);
				}else if(location[1] <= triggerOffset) {
					titleBarListener.onTitleBarVisibilityChanged(true);
				}
			}
		}
	}

}
