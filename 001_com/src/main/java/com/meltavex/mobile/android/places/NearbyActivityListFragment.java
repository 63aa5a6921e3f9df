/*
 * Fragment that lists nearby events, filtered by one of four event types picked from a popup menu.
 * Each type keeps its own item list, next page number, server count and last refresh time.
 * currentType selects which set the helpers read and write, and currentList points at that type's
 * list. loadData either re-shows a cached list or sends a paged request by place id, coordinates
 * or stored location, and the callback fills the list and posts UI steps. Without a place id or
 * coordinates, a location fix comes first. Failures are routed through handleLoadError.
 */
package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

@BackTop(method = "returnTopScroll")
public class NearbyActivityListFragment extends PlacesBaseFragment implements
		MenuEvent.RefreshCallback,
		MenuEvent.ReturnTopCallback,
		ScrollOverListView.OnPullDownListener {

	/**
	 * Event type codes. Each one selects a list, page counter, count field and refresh slot, and
	 * is passed to the service calls as the request type.
	 */
	private static final int TYPE_ONE = 1;
	private static final int TYPE_TWO = 2;
	private static final int TYPE_THREE = 3;
	private static final int TYPE_FOUR = 4;

	/**
	 * Fixed extra argument in both service calls. It equals TYPE_TWO but is a separate parameter.
	 */
	private static final int TYPE_SECOND_ALIAS = 2;

	private String placeId;
	/**
	 * Both are set once in onEnterAnimationEnd; when either is true, loads and refreshes skip
	 * locating.
	 */
	private boolean hasPlaceId;
	private boolean hasLocation;
	
	int currentType;
	String currentTitle;
	String errorText;
	
	/**
	 * Each pageSizeTypeN holds the last count field returned by the server for that type, starting
	 * at 20. It is compared with item totals to decide whether more pages remain.
	 */
	int pageSizeType1 = 20;
	int pageSizeType4 = 20;
	/**
	 * Next page to request for each type, starting at 1. loadData advances it as soon as a request
	 * is sent.
	 */
	private int pageType1 = 1;
	private int pageType4 = 1;
	
	private int pageType2 = 1;
	private int pageType3 = 1;
	int pageSizeType2 = 20;
	int pageSizeType3 = 20;

	private boolean pendingRefresh;
	private int entryFlag = 0;
	ScrollOverListView listView;
	private ListViewScrollListener scrollListener;
	/**
	 * Set when the next completion should scroll to the top; the response's final UI step clears
	 * it after scrolling.
	 */
	boolean needsReturnTop = false;

	private ArrayList listType4 = new ArrayList();
	private ArrayList listType1 = new ArrayList();
	private ArrayList listType2 = new ArrayList();
	private ArrayList listType3 = new ArrayList();
	
	/**
	 * Indexed directly by types 1 to 4, so slot 0 is never written.
	 */
	long[] lastRefreshTimes = new long[5];

	/**
	 * The selected type's stored list itself, not a copy, so adding to or clearing it changes that
	 * type's cache.
	 */
	ArrayList currentList;
	NearbyActivityListFragment$ActivityListAdapter adapter;

	DisplayMetrics displayMetrics = new DisplayMetrics();
	int screenWidth, screenHeight;
	float density;
	int topOffset;
	/**
	 * Set by onRefresh when it must locate first. The next switchType loads once with isRefresh
	 * true and then clears it.
	 */
	boolean reloadOnNextLoad = false;

	PopupWindow filterPopup;
	View filterPopupView;

	LayoutInflater inflater;

	TextView menuItem1Text, menuItem2Text, menuItem3Text, menuItem4Text;
	ImageView menuItem1Icon, menuItem2Icon, menuItem3Icon, menuItem4Icon;
	ImageView menuItem1Check, menuItem2Check, menuItem3Check, menuItem4Check;

	private View.OnClickListener actionClickListener = new NearbyActivityListFragment$7(this);

	/**
	 * Opens the screen without coordinates; 255000000 for both is the value the fragment treats as
	 * unset.
	 */
	public static void show(Activity activity, String placeId, int entryFlag) {
		show(activity, placeId, 255000000L, 255000000L, entryFlag);
	}

	/**
	 * Pushes the fragment with these arguments onto the host. Hosts other than the two activity
	 * types checked get nothing pushed.
	 */
	public static void show(Activity activity, String placeId, long latitude,
			long longitude, int entryFlag) {
		Bundle b = new Bundle();
		b.putString("pid", placeId);
		b.putInt("htf", entryFlag);
		b.putLong("lat", latitude);
		b.putLong("lon", longitude);
		if (activity instanceof DesktopActivity) {
			((DesktopActivity) activity).pushFragment(
					NearbyActivityListFragment.class, b, null);
		} else if (activity instanceof TerminalIAcitvity) {
			((TerminalIAcitvity) activity).pushFragment(
					NearbyActivityListFragment.class, b, null);
		}
	}

	/**
	 * Creates the adapter and reuses it for the scroll listener. This must run before loadData,
	 * which uses both listView and adapter.
	 */
	private void initListView() {
		listView = getListView();
		listView.setOnPullDownListener(this);
		listView.setItemsCanFocus(true);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setScrollingCacheEnabled(false);

		adapter = new NearbyActivityListFragment$ActivityListAdapter(this,
				null, null, this.activity, listView);
		listView.setAdapter(adapter);
		scrollListener = new ListViewScrollListener(adapter);
		listView.setOnScrollListener(scrollListener);
	}

	@Override
	public final void onLocationReady() {
		onRefresh();
	}

	/**
	 * Page counter for currentType; an unknown type yields 1.
	 */
	final int currentPage() {
		int page = 1;
		switch (currentType) {
		case TYPE_ONE:
			page = this.pageType1;
			break;
		case TYPE_TWO:
			page = this.pageType2;
			break;
		case TYPE_THREE:
			page = this.pageType3;
			break;
		case TYPE_FOUR:
			page = this.pageType4;
			break;
		}
		return page;
	}

	/**
	 * Stored server count for currentType; an unknown type yields 20.
	 */
	final int getCurrentPageSize() {
		int pageSize = 20;
		switch (currentType) {
		case TYPE_ONE:
			pageSize = this.pageSizeType1;
			break;
		case TYPE_TWO:
			pageSize = this.pageSizeType2;
			break;
		case TYPE_THREE:
			pageSize = this.pageSizeType3;
			break;
		case TYPE_FOUR:
			pageSize = this.pageSizeType4;
			break;

		}
		return pageSize;
	}

	private void refreshListIfIdle() {
		if (this.locationHelper.isRetryAllowed()
				&& !this.locationHelper.isLocating()) {
			this.activity.runOnUiThread(new NearbyActivityListFragment$3(this));
		}
	}

	@Override
	public final void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		this.currentType = TYPE_FOUR;
		this.currentTitle = Variables.context.getResources().getString(
				2131100285);
		this.errorText = this.activity.getResources().getString(
				2131099888);
	}

	/**
	 * Reads the launch arguments. A missing lat or lon falls back to the unset value, so
	 * hasLocation needs both coordinates to be set.
	 */
	@Override
	public final void onEnterAnimationEnd(Animation animation) {
		Bundle b = this.args;
		placeId = b.getString("pid");
		entryFlag = b.getInt("htf", entryFlag);
		latitudeGps = b.getLong("lat", 255000000L);
		longitudeGps = b.getLong("lon", 255000000L);

		if (latitudeGps != 255000000L
				&& longitudeGps != 255000000L) {
			this.hasLocation = true;
		}

		this.hasPlaceId = !TextUtils.isEmpty(placeId);

		// With a place id or coordinates, the first page loads at once; otherwise the location
		// callback starts the load after a fix.
		if (this.hasPlaceId || this.hasLocation)
			loadData(false, false, false);
		else
			locateAndLoad(false, false);
	}

	/**
	 * Returns the stored list for currentType. An unknown type gets a fresh list that is kept
	 * nowhere.
	 */
	final ArrayList listForCurrentType() {
		ArrayList list;
		switch (this.currentType) {
		case TYPE_ONE:
			list = listType1;
			break;
		case TYPE_TWO:
			list = listType2;
			break;
		case TYPE_THREE:
			list = listType3;
			break;
		case TYPE_FOUR:
			list = listType4;
			break;
		default:
			list = new ArrayList();
			break;
		}
		return list;
	}

	void handleLoadError(JsonObject json, boolean reloadOnError,
			boolean isAppend) {
		int errorCode = (int) json.getNum("error_code");
		String errorMessage = json.getString("error_msg");
		// Code 20401 allows one location retry. Retry is disabled under the helper's lock before
		// reloading, so a second 20401 takes the early path, which refreshes the list and toasts
		// the message.
		if (errorCode == 20401) {
			if (!this.locationHelper.isRetryAllowed()
					|| this.locationHelper.isCancelled()) {
				this.activity.runOnUiThread(new NearbyActivityListFragment$4(this));
				Methods.showToast(errorMessage, false);
				return;
			}
			synchronized (this.locationHelper.getLock()) {
				this.locationHelper
						.setRetryAllowed(false);
				if (this.locationHelper
						.hasLocation()
						&& !this.locationHelper
								.isCancelled()) {
					// Set before the reload so that its completion step returns the list to the
					// top.
					this.needsReturnTop = true;
					invalidateLocation();
					loadData(true, false, false);
				}
			}
		} else if (errorCode == -99 || errorCode == -97) {
			this.activity.runOnUiThread(new NearbyActivityListFragment$5(this,
					reloadOnError, isAppend));
		} else {
			this.activity.runOnUiThread(new NearbyActivityListFragment$6(this));
			Methods.showToast(errorMessage,
					false);
			this.locationHelper.setRefreshing(false);
		}

	}

	/**
	 * Asks the helper for a fix. The callback stores it and calls loadData with reloadOnError and
	 * false for append.
	 */
	private void locateAndLoad(final boolean reloadOnError,
			final boolean isAppend) {
		this.locationHelper.requestLocation(this.locationEnabled,
				new NearbyActivityListFragment$1(this, reloadOnError, false));
	}

	/**
	 * Shows the current type's items and sends a request only when reloading, appending, or when
	 * nothing is cached. isRefresh is passed on to the location helper's refreshing flag.
	 */
	void loadData(final boolean reloadOnError, final boolean isAppend,
			final boolean isRefresh) {
		// A visible error tip is marked hidden for ordinary loads but kept during a reload.
		if (ErrorMessageUtils.isShown()
				&& !reloadOnError)
			ErrorMessageUtils.setShown(false);
		if (reloadOnError || isAppend || this.currentList == null
				|| this.currentList.size() == 0) {
			// A reload restarts from page 1; the callback then clears the cached list, because
			// clearExisting equals reloadOnError.
			if (reloadOnError) {
				this.setCurrentPage(1);
				if (this.needsReturnTop)
					if (this.hasMoreData()) {
						resetList();
					}
			} else {
				// First load of an empty type: the footer is hidden and currentList is shown
				// before the request returns.
				if (!isAppend) {
					if (this.hasMoreData())
						resetList();
					this.listView.setHideFooter();
					this.adapter.replaceItems(this.currentList);
				}
			}

			this.locationHelper.setRefreshing(isRefresh);
			INetResponse rspCallback = new NearbyActivityListFragment$2(this,
					isAppend, reloadOnError);
			// The request's type and page are captured here, before the counter moves.
			int realType = currentType;
			int pageNum = currentPage();
			// A place id takes priority, then known coordinates, then the stored locationInfo with
			// both coordinates unset.
			if (this.hasPlaceId)
				ServiceProvider.getPlaceEvents(placeId,
						pageNum, 20, realType, TYPE_SECOND_ALIAS, 0,
						rspCallback, entryFlag, false);
			else if (longitudeGps != 255000000L
					&& latitudeGps != 255000000L) {
				ServiceProvider.getNearbyEvents(null, longitudeGps, latitudeGps,
						needDeflect, pageNum, 20, realType, TYPE_SECOND_ALIAS,
						0, rspCallback, this.activity, locationStored, entryFlag, false);
			} else {
				// No coordinates known: request with the stored location info
				ServiceProvider.getNearbyEvents(locationInfo, 255000000L,
						255000000L, needDeflect, pageNum, 20,
						realType, TYPE_SECOND_ALIAS, 0, rspCallback, this.activity,
						locationStored, entryFlag, false);
			}
			// The counter advances now rather than in the callback, which is what the response's
			// currentPage() - 1 relies on. Sending page 1 leaves the counter at 2.
			this.setCurrentPage(pageNum + 1);
		} else {
			// Cached path: no request is sent, the stored items are shown, and the list scrolls to
			// the top unless appending.
			adapter.replaceItems(this.currentList);
			if (!isAppend)
				this.returnTop();
			// The footer hides once the cache holds the server count. With a count of 45, 45
			// cached items hide it and 40 show it.
			if (this.currentList.size() >= this.getCurrentPageSize()) {
				this.listView.setHideFooter();
			} else {
				this.listView.setShowFooter();
			}
			if (this.isListVisible())
				this.refreshList();
		}
	}

	/**
	 * Compares the request's event_type field with currentType, so responses for a type the user
	 * has left are dropped.
	 */
	boolean matchesCurrentType(INetRequest request) {
		int typeFromRequest = (int) request.getData().getNum("event_type");
		return this.currentType == typeFromRequest;
	}

	private void setCurrentPage(int newPage) {
		switch (this.currentType) {
		case TYPE_ONE:
			this.pageType1 = newPage;
			break;
		case TYPE_TWO:
			this.pageType2 = newPage;
			break;
		case TYPE_THREE:
			this.pageType3 = newPage;
			break;
		case TYPE_FOUR:
			this.pageType4 = newPage;
			break;
		}
	}

	void setCurrentPageSize(int newPageSize) {
		switch (this.currentType) {
		case TYPE_ONE:
			this.pageSizeType1 = newPageSize;
			break;
		case TYPE_TWO:
			this.pageSizeType2 = newPageSize;
			break;
		case TYPE_THREE:
			this.pageSizeType3 = newPageSize;
			break;
		case TYPE_FOUR:
			this.pageSizeType4 = newPageSize;
			break;
		}
	}

	/**
	 * Un-highlights the entry for fromType and highlights the one for toType by swapping text
	 * colour, icon and check mark. Types outside 1 to 4 change nothing. The menu views must
	 * already have been bound by showFilterPopup.
	 */
	void updateMenuSelection(int fromType, int toType) {
		if (fromType == TYPE_FOUR) {
			this.menuItem4Text.setTextColor(this.getResources().getColor(
					2131361794));
			this.menuItem4Icon.setImageResource(2130837896);
			this.menuItem4Check.setVisibility(View.GONE);
		} else if (fromType == TYPE_TWO) {
			this.menuItem2Text.setTextColor(this.getResources().getColor(
					2131361794));
			this.menuItem2Icon.setImageResource(2130837898);
			this.menuItem2Check.setVisibility(View.GONE);
		} else if (fromType == TYPE_ONE) {
			this.menuItem1Text.setTextColor(this.getResources().getColor(
					2131361794));
			this.menuItem1Icon.setImageResource(2130837900);
			this.menuItem1Check.setVisibility(View.GONE);
		} else if (fromType == TYPE_THREE) {
			this.menuItem3Text.setTextColor(this.getResources().getColor(
					2131361794));
			this.menuItem3Icon.setImageResource(2130837894);
			this.menuItem3Check.setVisibility(View.GONE);
		}

		if (toType == TYPE_FOUR) {
			this.menuItem4Text.setTextColor(this.getResources().getColor(
					2131361843));
			this.menuItem4Icon
					.setImageResource(2130837897);
			this.menuItem4Check.setVisibility(View.VISIBLE);
		} else if (toType == TYPE_TWO) {
			this.menuItem2Text.setTextColor(this.getResources().getColor(
					2131361843));
			this.menuItem2Icon
					.setImageResource(2130837899);
			this.menuItem2Check.setVisibility(View.VISIBLE);
		} else if (toType == TYPE_ONE) {
			this.menuItem1Text.setTextColor(this.getResources().getColor(
					2131361843));
			this.menuItem1Icon
					.setImageResource(2130837901);
			this.menuItem1Check.setVisibility(View.VISIBLE);
		} else if (toType == TYPE_THREE) {
			this.menuItem3Text.setTextColor(this.getResources().getColor(
					2131361843));
			this.menuItem3Icon
					.setImageResource(2130837895);
			this.menuItem3Check.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Does nothing when toType is already selected. Otherwise currentList is pointed at the new
	 * type's list, which must happen after currentType changes, and that list is loaded.
	 */
	void switchType(int toType) {
		if (this.currentType != toType) {
			this.currentType = toType;
			this.currentList = listForCurrentType();
			updateMenuSelection(this.currentType, toType);
			// The first switch after a locating refresh loads with isRefresh true, then the flag
			// is cleared.
			if (this.reloadOnNextLoad) {
				loadData(false, false, true);
				this.reloadOnNextLoad = false;
			} else
				loadData(false, false, false);
			// The header title is applied from currentTitle, which the menu handlers set before
			// calling this.
			this.setTitle(this.currentTitle);
		}
	}

	void recordRefreshTime(final long nowDate, int forType) {
		switch (forType) {
		case TYPE_ONE:
			this.lastRefreshTimes[TYPE_ONE] = nowDate;
			break;
		case TYPE_TWO:
			this.lastRefreshTimes[TYPE_TWO] = nowDate;
			break;
		case TYPE_THREE:
			this.lastRefreshTimes[TYPE_THREE] = nowDate;
			break;
		case TYPE_FOUR:
			this.lastRefreshTimes[TYPE_FOUR] = nowDate;
			break;
		}
	}

	/**
	 * Returns 0 for a type that was never refreshed or lies outside 1 to 4.
	 */
	private long getRefreshTime(int forType) {
		long rc = 0l;
		switch (forType) {
		case TYPE_ONE:
			rc = this.lastRefreshTimes[TYPE_ONE];
			break;
		case TYPE_TWO:
			rc = this.lastRefreshTimes[TYPE_TWO];
			break;
		case TYPE_THREE:
			rc = this.lastRefreshTimes[TYPE_THREE];
			break;
		case TYPE_FOUR:
			rc = this.lastRefreshTimes[TYPE_FOUR];
			break;
		}
		return rc;
	}

	/**
	 * Re-measures the screen and, if the popup was ever created, resizes it the same way
	 * showFilterPopup sizes it; adding 0.5 rounds before the int cast.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		if (filterPopup != null) {
			filterPopup.update(0, (int) (topOffset * density + 0.5),
					screenWidth,
					screenHeight - (int) (25.0f * density + 0.5) - topOffset,
					true);
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public final void onDestroyFragment() {
		releaseResources();
		super.onDestroyFragment();
	}

	/**
	 * Drops the adapter items, detaches the list's adapter and scroll listener, and clears child
	 * tags so rows release their ViewHolders. It then empties and nulls every per-type list.
	 */
	private void releaseResources() {
		if (adapter != null)
			this.adapter.clearItems();

		if (this.listView != null)
			this.listView.setHideFooter();

		displayMetrics = null;

		if (this.listView != null) {
			this.listView.setAdapter(null);

			for (int i = 0; i < this.listView.getChildCount(); i++)
				this.listView.getChildAt(i).setTag(null);

			this.listView.setOnScrollListener(null);
			scrollListener = null;

			this.listView = null;
		}

		if (this.lastRefreshTimes != null)
			this.lastRefreshTimes = null;
		if (this.currentList != null) {
			this.currentList.clear();
			this.currentList = null;
		}
		if (this.listType4 != null) {
			this.listType4.clear();
			this.listType4 = null;
		}
		if (this.listType1 != null) {
			this.listType1.clear();
			this.listType1 = null;
		}
		if (this.listType2 != null) {
			this.listType2.clear();
			this.listType2 = null;
		}
		if (this.listType3 != null) {
			this.listType3.clear();
			this.listType3 = null;
		}
	}

	/**
	 * The header uses mode 1 with currentTitle, and its right button opens the filter popup.
	 */
	@Override
	public final BaseFlipperHead$Mode getFlipperHeadMode() {
		return new BaseFlipperHead$ModeBuilder().setMode(
				1).setTitle(this.currentTitle).setRightListener(
				this.actionClickListener).build();
	}

	/**
	 * Resets the location helper's flags. It then reloads from page 1 directly when a place id or
	 * coordinates were given, or clears the location and locates first.
	 */
	@Override
	public final void onRefresh() {
		this.locationHelper.setLocateFinished(false);
		this.locationHelper.setRetryAllowed(true);
		this.locationHelper.setRefreshing(false);
		this.locationHelper.setCancelled(false);
		if (this.hasPlaceId || this.hasLocation)
			loadData(true, false, false);
		else {
			this.reloadOnNextLoad = true;
			clearLocation();
			locateAndLoad(true, false);
		}
	}

	/**
	 * Pull-up load: requests the next page of currentType and appends it.
	 */
	@Override
	public final void onMore() {
		loadData(false, true, false);
	}

	/**
	 * Rebuilds the popup on every call: it measures the screen, inflates a fresh menu view, and
	 * binds its clicks and views before the window is shown.
	 */
	void showFilterPopup() {
		this.activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		density = displayMetrics.density;
		topOffset = (int) getResources().getDimension(
				2131230737);
		filterPopupView = inflater.inflate(
				2130903195, null);
		// Bind click actions
		bindMenuClicks();
		// Bind text and image views
		bindMenuViews();
		// The height is the screen height minus 25 dp and topOffset. With density 2 and topOffset
		// 96, that is the screen height minus 50 minus 96, and the y offset below is 192.
		filterPopup = new PopupWindow(filterPopupView, screenWidth,
				screenHeight - (int) (25.0f * density + 0.5) - topOffset);
		filterPopup.setBackgroundDrawable(new BitmapDrawable());
		filterPopup.setFocusable(true);
		filterPopup.setOutsideTouchable(true);
		filterPopup.setAnimationStyle(2131165243);
		filterPopup
				.showAtLocation(
						getListView(),
						Gravity.CENTER,
						0,
						(int) (topOffset * density + 0.5));
	}

	/**
	 * Each menu layout gets the handler for the type with the same number.
	 */
	private void bindMenuClicks() {
		((LinearLayout) filterPopupView
				.findViewById(R.id.places_nearby_menu_item4))
				.setOnClickListener(new NearbyActivityListFragment$8(this));
		((LinearLayout) filterPopupView
				.findViewById(R.id.places_nearby_menu_item2))
				.setOnClickListener(new NearbyActivityListFragment$9(this));
		((LinearLayout) filterPopupView
				.findViewById(R.id.places_nearby_menu_item1))
				.setOnClickListener(new NearbyActivityListFragment$10(this));
		((LinearLayout) filterPopupView
				.findViewById(R.id.places_nearby_menu_item3))
				.setOnClickListener(new NearbyActivityListFragment$11(this));
	}

	private void bindMenuViews() {
		menuItem4Text = (TextView) filterPopupView
				.findViewById(R.id.activity_menu_text_4);
		menuItem4Icon = (ImageView) filterPopupView
				.findViewById(R.id.activity_menu_icon_4);
		menuItem4Check = (ImageView) filterPopupView
				.findViewById(R.id.activity_menu_check_4);

		menuItem2Text = (TextView) filterPopupView
				.findViewById(R.id.activity_menu_text_2);
		menuItem2Icon = (ImageView) filterPopupView
				.findViewById(R.id.activity_menu_icon_2);
		menuItem2Check = (ImageView) filterPopupView
				.findViewById(R.id.activity_menu_check_2);

		menuItem1Text = (TextView) filterPopupView
				.findViewById(R.id.activity_menu_text_1);
		menuItem1Icon = (ImageView) filterPopupView
				.findViewById(R.id.activity_menu_icon_1);
		menuItem1Check = (ImageView) filterPopupView
				.findViewById(R.id.activity_menu_check_1);

		menuItem3Text = (TextView) filterPopupView
				.findViewById(R.id.activity_menu_text_3);
		menuItem3Icon = (ImageView) filterPopupView
				.findViewById(R.id.activity_menu_icon_3);
		menuItem3Check = (ImageView) filterPopupView
				.findViewById(R.id.activity_menu_check_3);
	}

	/**
	 * Sets currentList and inflater before the base view is built and creates the list and
	 * adapter. It then makes the list the only child of the inflated root before the root is
	 * handed to ErrorMessageUtils and initProgressBar.
	 */
	@Override
	protected final View createView(LayoutInflater layoutInflater,
			ViewGroup viewGroup, Bundle savedInstanceState) {
		currentList = this.listForCurrentType();
		inflater = layoutInflater;

		super.createView(layoutInflater, viewGroup, savedInstanceState);
		FrameLayout rootView = (FrameLayout) layoutInflater.inflate(
				2130903094, viewGroup, false);

		locationHelper.setup(true, true);
		initListView();

		rootView.removeAllViews();
		rootView.addView(listView);
		ErrorMessageUtils.attach(activity,
				rootView, listView);
		this.initProgressBar(rootView);
		return rootView;
	}

	/**
	 * Tags the view with the url, then shows a cached bitmap at once, or clears the view and asks
	 * ImagePool for the url along with listView.
	 */
	public final void loadImage(ImageView iv, String url) {
		iv.setTag(url);

		Bitmap pic = ImagePool.getCachedBitmap(url);
		if (pic != null) {
			iv.setImageBitmap(pic);
		} else {
			iv.setImageDrawable(null);
			ImagePool.requestBitmap(url, listView);
		}
	}
}
