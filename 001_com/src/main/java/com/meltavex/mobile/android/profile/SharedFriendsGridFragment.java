/*
 * Shows the friends that the viewer and another user share, as a list. openFriendsGrid starts it
 * with the uid in its arguments, and onCreateView reads them and builds the list, empty view and
 * progress bar. The first load starts only when the enter animation ends; pull-to-refresh repeats
 * the same request. friendListResponse then works on the UI thread. It rebuilds friendItems and
 * hands them to the adapter, or shows an empty or network-error view. Finally it ends the refresh
 * and progress states.
 */
package com.meltavex.mobile.android.profile;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.friends.FriendFactory;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.RenrenBaseListView;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

// 个人主页的共同好友列表
public class SharedFriendsGridFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {

	private ArrayList<FriendItem> friendItems = new ArrayList<FriendItem>();
	private FriendGridAdapter adapter;
	private FrameLayout container;
	private BaseActivity activity;
	private RenrenBaseListView listView;
	private long userId;
	private ProfileEmptyView emptyView;
	private ListViewScrollListener scrollListener;

	/**
	 * Set true before each load; the response clears friendItems only while it is set.
	 */
	private AtomicBoolean isRefreshing = new AtomicBoolean(false);
	/**
	 * Screen height minus the container's top, filled by calcRemainingHeight.
	 */
	int remainingHeight = 0;

	/**
	 * 计算容器顶部到屏幕底部的距离
	 */
	private void calcRemainingHeight() {
		// Example: a 1920-pixel-tall display with the container's top at y = 300 gives 1620. It is
		// called once the enter animation ends, when the container has its on-screen position.
		int[] location = new int[2];
		container.getLocationOnScreen(location);
		int top = location[1];

		remainingHeight = getResources().getDisplayMetrics().heightPixels - top;
	}

	/**
	 * Fails fast: a null activity throws NullPointerException and a negative uid throws
	 * IllegalArgumentException; uid 0 is accepted.
	 */
	public static void openFriendsGrid(BaseActivity fm, long uid) {
		Objects.requireNonNull(fm, "Application context must not be null!");
		if (uid < 0) {
			throw new IllegalArgumentException("Illegal user id!");
		} else {
			Bundle bundle = new Bundle();
			bundle.putLong("uid", uid);
			TerminalIAcitvity.startFragment(fm, SharedFriendsGridFragment.class, bundle,
					null);
		}
	}

	/**
	 * Must run after initArgs and after container is inflated, since it uses activity, userId and
	 * container; the list replaces any children of the container.
	 */
	public void initListView() {
		listView = new RenrenBaseListView(activity);
		listView.setOnPullDownListener(this);
		listView.setItemsCanFocus(true);
		listView.setFocusable(false);
		listView.setAddStatesFromChildren(true);
		listView.setFocusableInTouchMode(false);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setDivider(null);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		setFooterVisible(false);
		adapter = new FriendGridAdapter(activity, userId);
		scrollListener = new ListViewScrollListener(adapter);
		listView.setOnScrollListener(scrollListener);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(adapter);
		container.removeAllViews();
		container.addView(listView);

		ThemeManager.getInstance().applyTheme(listView, "setBackgroundColor",
					R.color.vc_0_0_1_newsfeed_border_color, int.class);
	}

	public void initArgs() {
		activity = getActivity();
		// args should hold the uid that openFriendsGrid put there; Bundle.getLong returns 0 if the
		// key is absent.
		userId = args.getLong("uid");
	}

	/**
	 * Replaces friendItems with one parsed item per array element, using friend type 3; a null
	 * array leaves the list untouched. Every element must be a JsonObject, or the cast throws.
	 */
	public void fillFriendItems(final JsonArray jArray) {
		if (jArray == null)
			return;
		friendItems.clear();
		int size = jArray.size();
		LinkedList tempItems = new LinkedList();
		for (int i = 0; i < size; i++) {
			tempItems.add(FriendFactory.parseFriendByType((JsonObject) jArray.get(i),
					3));
		}
		friendItems.addAll(tempItems);
	}

	class FriendGridAdapter extends ProfileAbstractGridAdapter<FriendItem> {

		public FriendGridAdapter(BaseActivity activity, long uid) {
			super(activity, uid);
		}

		@Override
		public int getDeltaValue() {
			// Five density-independent pixels converted to pixels; at density 3.0 this gives 15.
			DisplayMetrics metrics = RenrenApplication.getContext().getResources().getDisplayMetrics();
			// 将 5dp 转换为像素
			return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, metrics);
		}

		/**
		 * Binds the name, the network text and the head image, and makes the whole cell open that
		 * friend's profile with its uid, name and head URL.
		 */
		@Override
		public void setConvertView(FriendItem item, LinearLayout baseLayout, AutoAttachRecyclingImageView head,
								   AutoAttachRecyclingImageView decorateView, TextView protrait, TextView info) {
			final String name = item.name;
			final long uid = item.userId;
			final String headUrl = item.headUrl;
			final String detailInfo = item.network;

			protrait.setText(name);
			info.setText(detailInfo);

			setPortrait(head, headUrl);

			baseLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UserFragment2.openProfileWithHead(SharedFriendsGridFragment.this.getActivity(), uid, name, headUrl);
				}
			});
		}
	}

	protected void setFooterVisible(final boolean show) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (show) {
					listView.setShowFooter();
				} else {
					listView.setHideFooter();
				}
			}
		});
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
		initArgs();
		container = (FrameLayout) inflater.inflate(R.layout.vc_0_0_1_profile_visitor_container, root, false);

		initListView();
		emptyView = new ProfileEmptyView(activity, container, listView);
		initProgressBar(container);

		return container;
	}


	@Override
	public void onDestroy() {
		if (friendItems != null) {
			friendItems.clear();
		}
		// Dropping emptyView means a reply that arrives after destruction skips the empty-state
		// calls, which are guarded by null checks.
		if (emptyView != null) {
			emptyView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onEnterAnimationEnd(Animation animation) {
		// The first load starts here rather than in onCreateView, and the remaining height is
		// measured at the same point.
		isRefreshing.set(true);
		showProgressBar();

		calcRemainingHeight();
		ServiceProvider.getSharedFriends(userId, 1, 2000,
				friendListResponse, false, 2);
	}

	@Override
	public void clear() {

	}

	@Override
	public void onRefresh() {
		// Refresh reuses the initial request but shows no progress bar; the response ends the
		// list's refresh state.
		isRefreshing.set(true);
		ServiceProvider.getSharedFriends(userId, 1, 2000,
				friendListResponse, false, 2);
	}

	@Override
	public void onMore() {

	}

	INetResponse friendListResponse = new INetResponse() {
		@Override
		public void response(final INetRequest request,
							 final JsonValue obj, Throwable arg2) {
			// The cast runs on the calling thread; the rest is posted to the UI thread because it
			// touches the adapter and views.
			final JsonObject object = (JsonObject) obj;

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (Methods.noError(request, object)) {
						if (isRefreshing.get()) {
							friendItems.clear();
						}
						JsonArray jArray = object.getJsonArray("friend_list");
						if (jArray != null && jArray.size() > 0) {
							fillFriendItems(jArray);
							adapter.setItems(friendItems);
						} else {
							if (emptyView != null)
								emptyView.showEmpty(ProfileEmptyView.EmptyType.EMPTY);
						}
					} else if (Methods.isNetworkError(object)) {
						setFooterVisible(false);
						if (emptyView != null)
							emptyView.showEmpty(ProfileEmptyView.EmptyType.NETERROR);
					}

					// Runs on every outcome, including errors that are not network errors, so the
					// list's refresh and load-more states and the progress bar always end.
					if (listView != null) {
						listView.refreshComplete();
						listView.loadMoreComplete();
					}
					dismissProgressBar();
				}
			});
		}
	};

	@Override
	public String onSetTitleString() {
		return "共同好友";
	}
}
