/*
 * Main places screen: a header with a nearby-activity count, a nearby-friend count, progress and
 * error areas, above a list of all friends loaded page by page. bindLocationService clears the
 * location flags, starts a location check and requests the first all-friends page at the same
 * time, each step given a helper object bound to this activity. showProgress and showError each
 * hide every other header part, while the two count views hide only progress and error, so both
 * counts can show together. activityState, friendState and nearbyState hold bit flags across
 * requests, and refresh clears them together with the pages, the offsets and the fix before
 * binding again.
 */
package com.meltavex.mobile.android.places;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.net.INetRequest;

public class PlacesNewActivity extends PlacesBaseActivity {
	final INetRequest[] requestTasks = new INetRequest[2];
	LoadMoreViewItem loadMoreView;
	PlacesListAdapter adapter;
	int activityOffset = 0;
	int friendOffset = 0;
	/**
	 * Next page of the all-friends list; loadAllFriends sends it and then advances it, and refresh
	 * sets it back to 1.
	 */
	int timePage = 1;
	int pendingCount;
	private LinearLayout headerView;
	private LinearLayout activityListEntry;
	private LinearLayout friendsListEntry;
	private LinearLayout progressLayout;
	private TextView progressText;
	private LinearLayout errorLayout;
	private ImageView errorIcon;
	private TextView errorText;
	private ListView listView;
	ImageView allFriendsLoadingImg;
	TextView allFriendsLoadingText;
	LinearLayout allFriendsLoadingLayout;
	ProgressBar allFriendsLoadingProgress;
	ImageView warningIcon;
	private final int stateLocating = 1;
	private final int stateLoadingFriends = 2;
	private final int stateError = 3;
	private final int stateNone = 1;
	private final int stateEmpty = 0;

	/**
	 * refresh clears all three of these; requestNearbyFeeds, when not checking, keeps only bit 4
	 * of activityState and nearbyState.
	 */
	int activityState = 0;
	int friendState = 0;
	int nearbyState = 0;

	boolean loaded = false;
	private final int refreshFlagA = 1;
	private final int refreshFlagB = 1;
	private final int refreshFlagC = 1;
	private final int retryFlagA = 2;
	private final int retryFlagB = 2;
	private final int retryFlagC = 2;
	private final int emptyFlagA = 4;
	private final int emptyFlagB = 4;
	private final int emptyFlagC = 4;
	private TextSwitcher activityCountSwitcher;

	private Handler uiHandler = new Handler();
	Handler resultHandler = new PlacesResultHandler(this);

	/**
	 * When not checking, clears friendState and drops every bit but 4 from nearbyState and
	 * activityState, e.g. 6 becomes 4 and 3 becomes 0. The request then uses the GPS pair when
	 * both are set, or placeResult with the unset marker otherwise, and both branches pass page 1
	 * and the same fixed arguments.
	 */
	INetRequest requestNearbyFeeds(boolean checking) {
		this.checking = checking;
		if (!checking) {
			friendState = 0;
			// keep only the "empty" flag (4) of the earlier results
			if ((nearbyState & 4) == 4) {
				nearbyState = 4;
			} else {
				nearbyState = 0;
			}
			if ((activityState & 4) == 4) {
				activityState = 4;
			} else {
				activityState = 0;
			}
		}
		NearbyFeedsResponseHandler callback = new NearbyFeedsResponseHandler(this);
		return lonGps != 255000000L && latGps != 255000000L
				? ServiceClient.getNearbyFriends(null, lonGps, latGps, deflectFlag, 1, 0, 1, "", "near",
						callback, true)
				: ServiceClient.getNearbyFriends(placeResult, 255000000L, 255000000L, deflectFlag, 1, 0, 1, "",
						"near", callback, true);
	}

	/**
	 * The shared flags are cleared before checkLocation so the previous check's state does not
	 * carry over. The all-friends load starts at once without waiting for the fix, so its first
	 * request may still carry 255000000L coordinates.
	 */
	void bindLocationService() {
		locationPending = false;
		autoLocate = true;
		checking = false;
		forceLocate = false;
		checkLocation(autoLoad, new PlacesLocateListener(this));
		loadAllFriends(true);
	}

	/**
	 * Empties the list and switches the all-friends area from its loading look to the empty image,
	 * warning icon and message; refresh puts the loading look back.
	 */
	void showAllFriendsError(String message) {
		adapter.clearList();
		warningIcon.setVisibility(View.VISIBLE);
		allFriendsLoadingProgress.setVisibility(View.GONE);
		allFriendsLoadingImg.setImageResource(R.drawable.places_empty_img);
		allFriendsLoadingLayout.setVisibility(View.VISIBLE);
		allFriendsLoadingText.setText(message);
	}

	/**
	 * Enabling hides both counts and the error line first; the message reaches showError too, but
	 * it is only shown here through progressText.
	 */
	private void showProgress(boolean enabled, final String message) {
		if (enabled == true) {
			showFriendCount(false, 0);
			showActivityCount(false, 0);
			showError(false, message, 0);
			progressText.setText(message);
			progressLayout.setVisibility(View.VISIBLE);
		} else {
			progressLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Enabling hides progress and error but not the friend count, so both counts can be visible at
	 * once.
	 */
	void showActivityCount(boolean enabled, int count) {
		if (enabled == true) {
			showProgress(false, "");
			showError(false, "", 0);
			activityListEntry.setVisibility(View.VISIBLE);
			activityCountSwitcher.setText(String.valueOf(count));
		} else {
			activityListEntry.setVisibility(View.GONE);
		}
	}

	/**
	 * Icon 0 selects the warning image and any other value the error image; onLocateFinished
	 * passes 1.
	 */
	final void showError(boolean enabled, final String message,
			final int icon) {
		if (enabled == true) {
			showFriendCount(false, 0);
			showActivityCount(false, 0);
			showProgress(false, "");
			errorText.setText(message);
			errorLayout.setVisibility(View.VISIBLE);
			errorIcon.setVisibility(View.VISIBLE);
			if (icon == 0) {
				errorIcon.setImageResource(R.drawable.warning_icon);
			} else {
				errorIcon.setImageResource(R.drawable.error_icon);
			}
		} else {
			errorLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Like showActivityCount, enabling hides only progress and error; the count is looked up in
	 * the header on each call.
	 */
	final void showFriendCount(boolean enabled, int count) {
		if (enabled == true) {
			showProgress(false, "");
			showError(false, "", 0);
			friendsListEntry.setVisibility(View.VISIBLE);
			((TextView) headerView.findViewById(R.id.near_friends_list_count))
					.setText("" + count);
		} else {
			friendsListEntry.setVisibility(View.GONE);
		}
	}

	/**
	 * Always sends the current lonGps and latGps, with no placeResult branch, and advances
	 * timePage, e.g. the first call after refresh sends page 1 and leaves 2.
	 */
	final void loadAllFriends(final boolean tryLocate) {
		AllFriendsResponseHandler callback = new AllFriendsResponseHandler(this, tryLocate);

		ServiceClient.getNearbyFriends(null, lonGps, latGps,
				deflectFlag, timePage++, 20, 0, "time", "all", callback, false);
	}

	/**
	 * Picks the location the same way as requestNearbyFeeds: the GPS pair when both are set,
	 * otherwise placeResult with the unset marker. Page 1 and the other fixed arguments are the
	 * same in both branches, and the request is returned to the caller.
	 */
	INetRequest requestNearbyActivities() {
		NearbyActivitiesResponseHandler callback = new NearbyActivitiesResponseHandler(this);
		INetRequest request;
		if (lonGps != 255000000L && latGps != 255000000L) {
			request = ServiceClient.getNearbyActivities(null, lonGps, latGps, deflectFlag, 1, 0, 1,
					callback, 0, true);
		} else {
			request = ServiceClient.getNearbyActivities(placeResult, 255000000L, 255000000L, deflectFlag,
					1, 0, 1, callback, 0, true);
		}
		return request;
	}

	void hideAllFriendsLoading() {
		allFriendsLoadingLayout.setVisibility(View.GONE);
	}

	@Override
	public final void refresh() {
		// Pages, offsets and all state bits go back to their starting values, and the adapter's
		// center is set to the unset marker.
		timePage = 1;
		activityOffset = 0;
		friendOffset = 0;
		activityState = 0;
		friendState = 0;
		nearbyState = 0;
		adapter.setCenter(255000000L,
				255000000L);
		// Refresh is turned off at the start of the reload, as onCreate also does.
		titleBar.setRefreshEnabled(false);
		// resetLocation also sets autoLoad false, which bindLocationService then passes to
		// checkLocation.
		resetLocation();
		titleBar.setProgressVisible(true);
		showProgress(true, "正在定位...");
		// The all-friends area is put back to its loading look, undoing showAllFriendsError.
		allFriendsLoadingText.setText("正在加载好友位置...");
		allFriendsLoadingProgress.setVisibility(View.VISIBLE);
		warningIcon.setVisibility(View.GONE);
		allFriendsLoadingImg.setImageResource(R.drawable.places_loading_img);
		progressDialog.show();
		bindLocationService();
	}


	@Override
	public final void returnToTop() {
		listView.setSelection(0);
		super.returnToTop();
	}

	@Override
	protected final void onLocateFinished() {
		// The error is shown only while a check is running and autoLocate has been cleared.
		if (checking && !autoLocate) {
			titleBar.setProgressVisible(false);
			showError(true, "定位失败，请刷新重试", 1);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar.setTitle("位置");
		titleBar.setRightButtonText("报到");
		headerView = (LinearLayout) getLayoutInflater().inflate(
				R.layout.places_listview_head, null);
		activityListEntry = (LinearLayout) headerView
				.findViewById(R.id.places_listview_head_activitylist);
		friendsListEntry = (LinearLayout) headerView
				.findViewById(R.id.places_listview_head_friendslist);
		progressLayout = (LinearLayout) headerView
				.findViewById(R.id.places_listview_head_progress);
		progressText = (TextView) headerView
				.findViewById(R.id.places_listview_head_progress_text);
		errorLayout = (LinearLayout) headerView
				.findViewById(R.id.places_listview_head_error_message);
		errorIcon = (ImageView) headerView
				.findViewById(R.id.places_listview_head_error_icon);
		errorText = (TextView) headerView
				.findViewById(R.id.places_listview_head_error_text);
		allFriendsLoadingLayout = (LinearLayout) headerView
				.findViewById(R.id.places_all_friends_loading_layout);
		allFriendsLoadingProgress = (ProgressBar) headerView
				.findViewById(R.id.places_all_friends_loading_progress);
		allFriendsLoadingText = (TextView) headerView
				.findViewById(R.id.places_all_friends_loading_text);
		allFriendsLoadingImg = (ImageView) headerView
				.findViewById(R.id.places_all_friends_loading_img);
		warningIcon = (ImageView) headerView
				.findViewById(R.id.places_all_friends_loading_warning_icon);
		activityCountSwitcher = (TextSwitcher) headerView
				.findViewById(R.id.nearby_activity_count);
		// The factory builds each TextView the switcher alternates between, so a new count fades
		// in over the old one.
		TextSwitcher tSwitcher = activityCountSwitcher;
		tSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

			@Override
			public View makeView() {
				TextView tView = new TextView(PlacesNewActivity.this);
				tView.setTextAppearance(PlacesNewActivity.this, R.style.text_large_black);
				return tView;
			}

		});
		Animation animIn = AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in);
		Animation animOut = AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out);

		tSwitcher.setInAnimation(animIn);
		tSwitcher.setOutAnimation(animOut);

		// The list comes from PlacesBaseActivity.onCreate, so super.onCreate must run before this
		// line.
		listView = getListView();
		listView.setItemsCanFocus(true);
		listView.setVerticalFadingEdgeEnabled(false);
		loadMoreView = LoadMoreViewItem.create(PlacesNewActivity.this);
		titleBar.setProgressVisible(true);
		titleBar.setRefreshEnabled(false);
		// The header starts in the same locating state that refresh sets.
		showProgress(true, "正在定位...");
		loadMoreView.setOnLoadListener(new PlacesLoadMoreListener(this));
		titleBar.setRightButtonListener(new PlacesRightButtonListener(this));
		titleBar.setRefreshListener(new PlacesRefreshListener(this));
		activityListEntry.setOnClickListener(new ActivityListEntryClickListener(this));
		friendsListEntry.setOnClickListener(new FriendsListEntryClickListener(this));
		loadMoreView.setVisibility(View.GONE);
		// Unlike NearbyFriendsList, this adapter is given the header built above.
		adapter = new PlacesListAdapter(headerView, loadMoreView, this, listView);
		listView.setAdapter(adapter);
		// Listeners and the adapter are all in place before locating and the first all-friends
		// request start.
		bindLocationService();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

}
