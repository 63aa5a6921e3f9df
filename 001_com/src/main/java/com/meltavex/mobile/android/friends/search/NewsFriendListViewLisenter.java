/*
 * Scroll listener that keeps the base adapter behaviour and refreshes the list's pinned header for
 * the first visible row. It also shows or hides a separate header view, using the x and y the list
 * stored in its own onScroll.
 */
package com.meltavex.mobile.android.friends.search;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.ui.ListViewScrollListener;

public class NewsFriendListViewLisenter extends ListViewScrollListener {
	private View headerView;
	NewsFriendsListView listView;
	public NewsFriendListViewLisenter(BaseAdapter adapter,
			NewsFriendsListView mListView,View headerView) {
		super(adapter);
		this.headerView =headerView;
		this.listView = mListView;
		
	}
@Override
public void onScroll(AbsListView view, int firstVisibleItem,
		int visibleItemCount, int totalItemCount) {
	super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	
	if(view instanceof NewsFriendsListView){
		((NewsFriendsListView)view).updatePinnedHeader(firstVisibleItem);
		
	}
	
	if (headerView == null) {
    	return;
    }
    // Same rule as the list's own header: the view is hidden only when x is 0 and y is 0, 1, 2, 4,
    // 5 or 6, so y 3 shows it.
    if (listView.x == 0
    		&& (listView.y == 0
    		|| listView.y == 1
    		|| listView.y == 2
    		|| listView.y == 4
    		|| listView.y == 5
    		|| listView.y == 6)) {
    	headerView.setVisibility(View.GONE);
    } else {
    	headerView.setVisibility(View.VISIBLE);
    }
}

}
