/*
 * Shows a list of FeedItem entries, each drawn by a FeedItemView that is created once per row view
 * and kept in that view's tag. The constructor attaches a ListViewScrollListener that shares this
 * adapter's avatar loader and the given load-more view. Scrolling therefore both pauses avatar
 * loading and asks for the next page. The showFooter, loading and footerVisible values are passed
 * to each row on every bind. notifyDataSetChanged is routed through refresh with a guard against
 * nested calls.
 */
package com.meltavex.mobile.android.ui.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.meltavex.mobile.android.ui.BaseActivity;
import com.meltavex.mobile.android.ui.feed.process.ListViewScrollListener;
import com.meltavex.mobile.android.ui.profile.ProfileActivity;
import com.meltavex.mobile.android.view.LoadMoreViewItem;

import java.util.ArrayList;

import com.meltavex.mobile.android.ui.AvatarLoader;
import com.meltavex.mobile.android.ui.feed.FeedItem;
import com.meltavex.mobile.android.ui.feed.FeedItemView;
import com.meltavex.mobile.android.cache.image.ImageCache;
import com.meltavex.mobile.android.ui.feed.ViewCache;

public class NewsfeedAdapter extends BaseAdapter {

	private BaseActivity activity;
	private ListView listView;
	private LayoutInflater inflater;
	private ArrayList items;
	private boolean showFooter = true;
	private boolean loading = false;

	public boolean animated = true;
	public boolean notifyEnabled = true;

	public boolean footerVisible = false;
	public int viewType = 0;
	public int mode = 0;

	protected AvatarLoader imageLoader;
	ListViewScrollListener scrollListener;

	public NewsfeedAdapter(BaseActivity activity, ListView listView, LoadMoreViewItem loadMoreView) {
		super();
		this.activity = activity;
		this.listView = listView;
		this.inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each adapter builds its own avatar loader, and the scroll listener created next shares
		// that same loader.
		if (imageLoader == null) {
			imageLoader = new AvatarLoader(activity, this);
		}
		scrollListener = new ListViewScrollListener(imageLoader, this, loadMoreView);
		this.listView.setOnScrollListener(scrollListener);
		this.listView.setOnTouchListener(scrollListener);
	}
	
	public void refresh() {
		super.notifyDataSetChanged();
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	/**
	 * Only changes the item. The list shows the new count once onFeedItemUpdated, refresh or
	 * notifyDataSetChanged runs.
	 */
	public void incrementReplyCount(FeedItem item) {
		item.setReplyCount((item.getReplyCount() + 1));
	}

	/** Called when a feed item shown here changed elsewhere (for example a reply was posted). */
	public void onFeedItemUpdated(FeedItem item) {
		notifyDataSetChanged();
	}

	public void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public void setAnimated(boolean animated) {
		this.animated = animated;
	}

	public ListView getListView() {
		return this.listView;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
	
	public void setFooterVisible(boolean footerVisible) {
		this.footerVisible = footerVisible;
	}

	public AvatarLoader getImageLoader() {
		return imageLoader;
	}

	public void setShowFooter(boolean showFooter) {
		this.showFooter = showFooter;
	}
	
	/**
	 * Both caches are cleared through static calls, so the clear is not limited to this adapter's
	 * rows.
	 */
	public void clearCaches() {
		ImageCache.clear();
		ViewCache.clear();
	}
	
	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public int getCount() {
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return( items == null || position<0 || position >= items.size()) ? null : 
				items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the feed items, so an id follows its item when rows move. Unlike getItem,
		// this needs a non-null list and a valid position.
		FeedItem item = (FeedItem) items.get(position);
		return item.getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedItemView itemView = null;
		// A new row gets a fresh FeedItemView, and a recycled row gets back the FeedItemView
		// stored in its tag. bind receives the possibly null convertView, and the view returned
		// afterwards is read from rootView.
		if (convertView == null) {
			itemView = new FeedItemView(activity, inflater);
		} else {
			itemView = (FeedItemView) convertView.getTag();
		}
		itemView.setAdapter(this);
		itemView.bind(convertView, (FeedItem) items.get(position), showFooter, loading, footerVisible);
		// On a profile screen, every row is given that profile's owner.
		if(activity instanceof ProfileActivity) {
			itemView.setProfileOwner(((ProfileActivity)activity).profileInfo.owner);
		}
		View view = itemView.rootView;
		// Storing the FeedItemView in the returned view's tag is what lets a recycled convertView
		// find it again.
		view.setTag(itemView);

		return view;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// notifyEnabled is false while refresh runs, so any call back into this method during it
		// does nothing. Because the flag is public, callers can also clear it to hold back
		// redraws.
		if(notifyEnabled) {
			notifyEnabled = false;
			refresh();
			notifyEnabled = true;
		}
	}
	
}
