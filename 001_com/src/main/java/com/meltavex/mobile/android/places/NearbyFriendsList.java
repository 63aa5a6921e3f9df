/*
 * Shows a paged list of nearby friends, always found through a location check rather than an id
 * from the intent. onCreate and refresh both start the check through bindLocationService, and
 * loadPage sends the current pageNo and then advances it. handleRequestError and onLocateFinished
 * read the checking, autoLocate, forceLocate and locationPending flags shared with the inherited
 * location code, and hand their UI updates to the main thread with runOnUiThread.
 */
package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.utils.json.JsonObject;

public class NearbyFriendsList extends PlacesBaseActivity {
	/**
	 * Page to send next; refresh and a reset load put it back to 1, and each request moves it on
	 * by one.
	 */
	int pageNo = 1;
	LoadMoreViewItem loadMoreView;
	PlacesListAdapter adapter;
	int listOffset;
	private ListView listView3;

	void bindLocationService() {
		checkLocation(autoLoad, new NearbyFriendsLocateListener(this));
	}

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, NearbyFriendsList.class);
		activity.startActivity(intent);
	}

	/**
	 * Error code 20401 during a running, unforced check retries with the restored location under
	 * lock, 20401 otherwise shows the locate-error state, and any other code shows the general
	 * error state and clears checking.
	 */
	final void handleRequestError(JsonObject error) {
		int errorCode = (int) error.getNum("error_code");
		String errorMsg = error.getString("error_msg");
		if (errorCode == 20401) {
			// while a location check is running, retry with the restored location
			if (checking && !forceLocate) {
				// The flags are read again while holding lock, so that the check and the reload
				// cannot be split by another thread.
				synchronized (lock) {
					autoLocate = false;
					if (locationPending && !forceLocate) {
						restoreLocation();
						loadPage(true, false);
					}
				}
			} else {
				runOnUiThread(new NearbyFriendsLocateErrorRunnable(this));
				Methods.showToast(errorMsg, false);
			}
		} else {
			runOnUiThread(new NearbyFriendsErrorRunnable(this));
			Methods.showToast(errorMsg, false);
			checking = false;
		}
	}

	final void loadPage(boolean reset, boolean checking) {
		if (reset) {
			pageNo = 1;
		}
		this.checking = checking;
		NearbyFriendsResponseHandler callback = new NearbyFriendsResponseHandler(this, reset);
		// Both coordinates must be set for the GPS request; otherwise placeResult goes out with
		// 255000000L in both coordinates. Either call sends pageNo and then advances it, e.g. the
		// first call sends 1 and leaves 2.
		if (lonGps != 255000000L && latGps != 255000000L) {
			ServiceClient.getNearbyFriends(null, lonGps,
					latGps, deflectFlag, pageNo++, 20,
					0, "distance", "near", callback, false);
		} else {
			ServiceClient.getNearbyFriends(placeResult,
					255000000L, 255000000L, deflectFlag, pageNo++, 20,
					0, "distance", "near", callback, false);
		}
	}

	@Override
	public final void refresh() {
		// Every reload goes through a new location check: flags and page are cleared,
		// resetLocation unsets the fix and autoLoad, then bindLocationService starts again.
		locationPending = false;
		autoLocate = true;
		checking = false;
		forceLocate = false;
		pageNo = 1;
		progressDialog.show();
		titleBar.setProgressVisible(true);
		resetLocation();
		bindLocationService();
	}

	@Override
	public final void returnToTop() {
		listView3.setSelection(0);
		super.returnToTop();
	}

	@Override
	protected final void onLocateFinished() {
		// Returns unless a check is running and autoLocate has been cleared, the state
		// handleRequestError leaves when it cannot retry.
		if (!checking || autoLocate) {
			return;
		}
		runOnUiThread(new Runnable() {
			public void run() {
				progressDialog.hide();
				titleBar.setProgressVisible(false);
				loadMoreView.setVisibility(View.GONE);
				loadMoreView.setState(LoadMoreViewItem.STATE_NONE);
				MotionEvent motionEvent = null;
				try {
					// Cancels the list's current touch with two ACTION_CANCEL events 50 ms apart
					// that share one down time, then scrolls to the top.
					motionEvent = MotionEvent.obtain(0,
							SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
					listView3.dispatchTouchEvent(motionEvent);
					Thread.sleep(50);
					motionEvent = MotionEvent.obtain(motionEvent.getDownTime(),
							SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
					listView3.dispatchTouchEvent(motionEvent);
					listView3.setSelection(0);
				} catch (InterruptedException e) {
					// Uninterruptable
				} finally {
					if (motionEvent != null) {
						motionEvent.recycle();
					}
				}
				// The list is emptied before the failure toast is shown.
				adapter.makeList(null, 0);
				Methods.showToast("定位失败，请刷新重试。", true);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar.setTitle("附近好友");
		titleBar.setRightButtonVisible(false);
		listView3 = (ListView) findViewById(R.id.list_view);
		// getListView returns the list built in PlacesBaseActivity.onCreate, and that list is the
		// one kept in listView3.
		listView3 = getListView();
		listView3.setItemsCanFocus(true);
		listView3.setVerticalFadingEdgeEnabled(false);
		loadMoreView = LoadMoreViewItem.create(NearbyFriendsList.this);
		loadMoreView.setVisibility(View.INVISIBLE);
		// No header view is passed to this adapter.
		adapter = new PlacesListAdapter(null, loadMoreView, this, listView3);
		listView3.setAdapter(adapter);
		loadMoreView.setOnLoadListener(new NearbyFriendsLoadMoreListener(this));
		titleBar.setLeftButtonListener(new NearbyFriendsLeftButtonListener(this));
		titleBar.setRefreshListener(new NearbyFriendsRefreshListener(this));
		// The first page is not requested here; it waits for the location check.
		bindLocationService();
		progressDialog.show();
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
