/*
 * Watches a list's scroll state to switch an AvatarLoader off during flings and back on at rest.
 * It also starts a load-more view when the last row comes into view. On reaching the idle state it
 * posts a ScrollIdleTask that receives this listener and, through it, the adapter. Touch events
 * pass through unhandled.
 */
package com.meltavex.mobile.android.ui.feed.process;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.view.LoadMoreViewItem;

import com.meltavex.mobile.android.ui.AvatarLoader;
import com.meltavex.mobile.android.ui.feed.process.ScrollIdleTask;

public class ListViewScrollListener implements View.OnTouchListener, AbsListView.OnScrollListener {
	
	public boolean idle = true;
	public BaseAdapter adapter;
	
	AvatarLoader imageLoader;
	private LoadMoreViewItem loadMoreView;

	public ListViewScrollListener(AvatarLoader imageLoader, BaseAdapter adapter, LoadMoreViewItem loadMoreView) {
		super();
		this.imageLoader = imageLoader;
		this.adapter = adapter;
		this.loadMoreView = loadMoreView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch to the list, so normal scrolling still happens.
		return false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		
		// The touch-scroll state matches no case and leaves idle and both loader flags as they
		// were.
		switch(state) {
			
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				idle = true;
				imageLoader.scrollEnabled = true;
				imageLoader.loadEnabled = true;
				// The Handler is tied to the calling thread's looper, so the task runs on the
				// thread that delivers scroll events, after this callback returns.
				new Handler().post(new ScrollIdleTask(this));
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				idle = false;
				imageLoader.scrollEnabled = false;
				imageLoader.loadEnabled = false;
				
				break;
		}
	}
	

	//滑动后自动加载分页
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		if ( loadMoreView != null 
				&& loadMoreView.getVisibility() == View.VISIBLE 
				&& !loadMoreView.isLoading() ) {
			
			//最后一个条目
			if(firstVisibleItem + visibleItemCount == totalItemCount) {
				loadMoreView.startLoading();
			}
		}
		
	}

	
}
