package com.meltavex.mobile.android.ui.friends;

import android.content.Context;
import android.widget.ListView;

import com.meltavex.mobile.android.view.LoadMoreViewItem;

/**
 * The result list of the friend and page searches: FriendsAdapter rows, paging through the
 * load-more footer.
 */
public class SearchResultAdapter extends FriendsAdapter {

	public SearchResultAdapter(Context context, ListView listView, LoadMoreViewItem loadMoreView) {
		super(context, listView, loadMoreView);
	}

	/** The list this adapter draws in (avatar loading looks up its rows there). */
	public void attachListView(ListView listView) {
		setListView(listView);
	}
}
