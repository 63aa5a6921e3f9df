/*
 * Scroll listener for horizontal lists. It asks an OnPullDownListener for more data when the
 * visible window reaches the end, or comes within headPullUpCount items of it, and pauses
 * ImageLoader while the list moves.
 */
package com.meltavex.mobile.android.ui;

import com.meltavex.mobile.android.friends.at.view.AbsHListView;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.view.ScrollOverListView;

public class HListViewScrollListener implements AbsHListView.OnScrollListener{
	int lastVisibleEnd = -1;
	int lastTotalCount = -1;
	protected int headPullUpCount = 0;
	private ScrollOverListView.OnPullDownListener pullDownListener ;
	public HListViewScrollListener() {
		
	}
	
	public HListViewScrollListener(int headPullUpCount) {
		this.headPullUpCount = headPullUpCount;
	}
	
	@Override
	public void onScroll(AbsHListView view, int firstVisibleItem,
		     int visibleItemCount, int totalItemCount){
			int j = firstVisibleItem + visibleItemCount;

			// The request fires once per approach to the end. With headPullUpCount 3 and 20 items,
			// moving the visible end from 16 to 17 calls onMore. A later end of 18 is held back,
			// because the previous end of 17 already met the threshold.
			if ((j != totalItemCount || j == lastVisibleEnd)
					&& (j + this.headPullUpCount < totalItemCount || (lastVisibleEnd
							+ this.headPullUpCount >= lastTotalCount))) {
				lastVisibleEnd = j;
				lastTotalCount = totalItemCount;
			} else { // Need more data
				if (pullDownListener != null) {
					pullDownListener.onMore();
				}
				lastVisibleEnd = j;
				lastTotalCount = totalItemCount;
			}
			
	}
		
	@Override
	public void onScrollStateChanged(AbsHListView view, int scrollState) {
		// State 0 lets ImageLoader load, while states 1 and 2 stop it; any other value keeps the
		// current flag.
		switch (scrollState) {
		 case 0:
			 ImageLoader.allowLoad=true;
		     break;
		  case 2:
			  ImageLoader.allowLoad=false;
	         break;
	     case 1:
	    	 ImageLoader.allowLoad=false;
	         break;
	    }
	    
	}
	public void setOnPullDownListener(ScrollOverListView.OnPullDownListener pullDownListener) {
		this.pullDownListener = pullDownListener;
	}
}
