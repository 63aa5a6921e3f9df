/*
 * Shows a list of nearby places and lets the user search, page through, pick or create one.
 * onCreate reads coordinates, place data and mode extras from the Intent, builds the search bar,
 * the list, two load-more footers and the create-place row, and then either starts a location
 * check or, when coordinates were passed, loads places directly. Load and search listeners fill
 * pendingPois, and refreshPoiList or showSearchResult moves that buffer into the adapter and
 * clears it. Static helpers such as onLoadError, searchPois and reloadPois let those listeners
 * drive the activity, and the inherited flags checking, autoLocate, locationPending and
 * forceLocate coordinate it with location callbacks.
 */
package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.ui.MyEditText;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.android.thirdparty.PushManager;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

/**
 * 地点列表
 */
public class C_PoiList extends PlacesBaseActivity {
	/**
	 * Compared with the "from" extra; bindLocationService picks row texts by these values, and
	 * onCreate switches the adapter into select mode for the photo-preview value.
	 */
	public static String fromUploadPhotoPreview = "FromUploadPhotoPreview";
	public static String fromRapidPubActivity = "FromRapidPubActivity";

	ListView poiListView;
	C_PoiListAdapter poiAdapter;
	LoadMoreViewItem footerLoadMore;
	LoadMoreViewItem searchFooterLoadMore;
	View addPoiItemView;
	MyEditText searchEditText;
	Handler handler3 = new Handler();
	/**
	 * Page sent with each normal getPoiList request; refresh resets it to 1.
	 */
	long pageNo = 1;
	long totalCount;
	long loadedCount;
	/**
	 * Separate page counter for keyword search, sent by searchPois and reset to 1 by
	 * showSearchResult and refresh.
	 */
	long searchPageNo = 1;
	long searchTotalCount;
	long searchLoadedCount;
	/**
	 * Places parsed by the listeners wait here; refreshPoiList and showSearchResult hand them to
	 * the adapter and then clear the buffer, so each batch is added once.
	 */
	ArrayList pendingPois = new ArrayList<Object>();
	/**
	 * 是否是从上传图片预览页跳转过来
	 */
	String fromSource = "";
	/**
	 * 从调用事件传进来的POI数据
	 */
	String poiData = null;
	String lbsData = null;

	private long paramLatitude;
	private long paramLongitude;
	/**
	 * 255000000L is the default when no photo coordinate is passed; refresh compares against it to
	 * choose between reloading from poiData and running a location check.
	 */
	private long photoLatitude = 255000000L;
	private long photoLongitude = 255000000L;

	private String selectedPid;
	private String selectedPname;

	/**
	 * Holds the "htf" extra and is passed to the adapter's constructor.
	 */
	int entryType = 0;

	private String title;

	/**
	 * Cleared at the start of each loadPois; refreshPoiList keeps the main footer while this is
	 * true or while the footer reports more.
	 */
	boolean loading = false;

	/**
	 * 初始化/重置 地点列表 header
	 */
	final void bindLocationService() {
		// Row text depends on whether the adapter holds at most two items and whether it is in
		// select mode; in select mode a photo-preview source replaces the text, while the
		// rapid-pub source leaves it unchanged.
		if (poiAdapter != null) {
			if (poiAdapter.getCount() <= 2) {
				if (poiAdapter.isSelectMode()) {
					setAddPoiText("定位成功,点击创建地点");
					if (!TextUtils.isEmpty(fromSource)) {
						if (fromSource.equals(fromUploadPhotoPreview))
							setAddPoiText("创建照片拍摄地点");
						else if (fromSource.equals(fromRapidPubActivity))
							;
					}
				} else {
					setAddPoiText("定位成功,创建所在地点并报到");
				}
			} else {
				if (poiAdapter.isSelectMode()) {
					setAddPoiText("创建所在地点");
					if (!TextUtils.isEmpty(fromSource)) {
						if (fromSource.equals(fromUploadPhotoPreview))
							setAddPoiText("创建照片拍摄地点");
						else if (fromSource.equals(fromRapidPubActivity))
							;
					}
				} else {
					setAddPoiText("没有所在地点?立即创建并报到");
				}
			}
		}
	}

	/**
	 * 普通跳转至地点列表
	 * @param activity 原Activity引用
	 */
	public static void start3(Activity activity, int type) {
		// Passes no coordinates, so onCreate sees the 255000000L defaults and begins with a
		// location check; type is stored under "htf".
		Intent intent = new Intent(activity, C_PoiList.class);
		intent.putExtra("htf", type);
		intent.putExtra("title", (String) null);
		activity.startActivity(intent);
	}

	/**
	 * 带坐标和地点数据跳转到地点列表界面，并等待返回结果
	 */
	public static void startWithLocation(Activity activity, long paramLat,
			long paramLon, long photoLat, long photoLon, int d,
			String poiData, String lbsData, String pid, String pname,
			String from, String title) {
		// onCreate reads each value back under the same key; "htf" is fixed at 383 and the result
		// returns under request code 128.
		Intent i = new Intent(activity, C_PoiList.class);
		i.putExtra("paramLat", paramLat);
		i.putExtra("paramLon", paramLon);
		i.putExtra("photoLat", photoLat);
		i.putExtra("photoLon", photoLon);
		i.putExtra("d", d);
		i.putExtra("from", from);
		i.putExtra("poiData", poiData);
		i.putExtra("lbsData", lbsData);
		i.putExtra("htf", 383);
		i.putExtra("title", title);
		i.putExtra("selectedPid", pid);
		i.putExtra("selectedPname", pname);
		activity.startActivityForResult(i, 128);
	}

	/**
	 * 地点加载失败的处理，20401 时在定位中则重新加载
	 */
	static void onLoadError(C_PoiList list, JsonObject result) {
		// Error 20401 during a check that is not forced turns autoLocate off and, if a location is
		// still pending, stops locating and reloads from poiData; 20401 otherwise shows a location
		// error. Every other code shows a load error and clears checking.
		int errorCode = (int) result.getNum("error_code");
		String errorMsg = result.getString("error_msg");
		if (errorCode == 20401) {
			if (list.checking && !list.forceLocate) {
				// Flags are changed under lock so a running locate cannot see autoLocate
				// and locationPending half updated.
				synchronized (list.lock) {
					list.autoLocate = false;
					// Tested again under the lock so the reload runs only when a location is still
					// pending and no forced locate has started.
					if (list.locationPending && !list.forceLocate) {
						list.stopLocating();
						list.loadPois(false, list.poiData, list.checking, 0);
					}
				}
			} else {
				list.runOnUiThread(new LocationErrorRunnable(list));
				Methods.showToast(errorMsg, false);
			}
		} else {
			list.runOnUiThread(new LoadErrorRunnable(list));
			Methods.showToast(errorMsg, false);
			list.checking = false;
		}
	}

	/**
	 * 按关键字搜索附近地点
	 */
	static void searchPois(C_PoiList list, String keyword) {
		// Uses searchPageNo instead of pageNo together with the current GPS values; the listener
		// also receives the keyword.
		PoiSearchListener listener = new PoiSearchListener(list, keyword);
		Methods.logInfo(null, "----------search poi list--------");
		ServiceClient.getPoiList(list.searchPageNo, list.latGps, list.lonGps,
				list.deflectFlag, list.placeResult, keyword, listener, 0);
	}

	static void reloadPois(C_PoiList list, boolean loadMore, boolean checking,
			int d) {
		// Null poiData makes loadPois request from the network instead of parsing supplied data.
		list.loadPois(loadMore, null, checking, d);
	}

	private void setAddPoiText(String text) {
		// Does nothing once onDestroy has set the row view to null.
		if (addPoiItemView != null) {
			TextView tv = (TextView) addPoiItemView
					.findViewById(R.id.poi_list_add_poi_item_text);
			tv.setText(text);
		}
	}

	final void loadPois(boolean loadMore, String poiData, boolean checking, int d) {
		// Supplied poiData is parsed on a separate thread; otherwise pageNo is requested from
		// getPoiList. Both paths report to the same PoiLoadListener, which also receives loadMore.
		this.checking = checking;
		loading = false;
		PoiLoadListener listener = new PoiLoadListener(this, loadMore);
		if (poiData != null) {
			new PoiDataParseThread(this, poiData, listener).start();
		} else {
			ServiceClient.getPoiList(pageNo, latGps, lonGps, deflectFlag,
					placeResult, null, listener, d);
		}
	}

	/**
	 * 显示搜索结果
	 */
	static void showSearchResult(C_PoiList list, String keyword) {
		// Puts the adapter into search mode with the search footer and keyword and makes the
		// create row offer the keyword; in select mode, keyword cafe gives 创建"cafe...". An empty
		// keyword falls back to refreshPoiList, which restores the normal footer and texts.
		// Pending places are then flushed and searchPageNo returns to 1.
		if (list.poiAdapter != null) {
			PushManager.getInstance().onListUpdated();
			if (list.footerLoadMore != null) {
				list.footerLoadMore.stopLoading();
			}
			list.poiAdapter.setSearchKeyword(keyword);
			list.poiAdapter.setFooter(list.searchFooterLoadMore);
			if (list.poiAdapter.isSelectMode()) {
				list.setAddPoiText("创建\"" + keyword + "...\"");
			} else {
				list.setAddPoiText("创建\"" + keyword + "...\"并报到");
			}
			if (TextUtils.isEmpty(keyword)) {
				list.refreshPoiList();
			} else {
				list.setupSearchFooter();
				list.poiAdapter.setFooter(list.searchFooterLoadMore);
			}
			list.setupSearchFooter();
			list.poiAdapter.addPois(list.pendingPois);
			list.pendingPois.clear();
			list.searchPageNo = 1;
		}
	}

	/**
	 * 初始化/重置 搜索底部列表
	 */
	final void setupSearchFooter() {
		// Returns the search footer to its idle hint with no progress; it is called after loads
		// and refreshes as well as at setup.
		searchFooterLoadMore.setHintText("搜索附近");
		searchFooterLoadMore.setProgressVisible(false);
		searchFooterLoadMore.setBackgroundColor(getResources().getColor(
				R.color.places_layout_item_bg));
		searchFooterLoadMore.setOnLoadListener(new SearchFooterLoadListener(this));
		searchFooterLoadMore.setClickable(false);
		searchFooterLoadMore.setFocusable(false);
	}

	/** 该方法是地点列表主要的刷新数据的方法 */
	final synchronized void refreshPoiList() {
		// Synchronized on the activity, so two calls cannot flush pendingPois at the same time.
		// The main footer is attached only while loading or when more pages remain; otherwise null
		// removes it.
		boolean enableFooter = loading || footerLoadMore.hasMore();
		poiAdapter.setFooter(enableFooter ? footerLoadMore : null);
		bindLocationService();
		setupSearchFooter();
		poiAdapter.addPois(pendingPois);
		pendingPois.clear();
		PushManager.getInstance().onListUpdated();
		/**
		 * 在整个地点获取完成后，关闭SearchFooterLoadMore的动画【界面上转圈的进度】
		 */
		if (null != searchFooterLoadMore) {
			searchFooterLoadMore.stopLoading();
		}
	}

	/**
	 * 刷新
	 */
	@Override
	public final void refresh() {
		// Clears the search text, both page counters and the list, and resets the location flags
		// so the next load starts as an automatic locate.
		searchEditText.setText("");
		pageNo = 1;
		searchPageNo = 1;
		poiAdapter.clearPois();
		progressDialog.show();
		setupSearchFooter();
		locationPending = false;
		autoLocate = true;
		checking = false;
		forceLocate = false;
		// If either photo coordinate differs from 255000000L, places reload from poiData without
		// locating; otherwise RefreshLocationCallback continues after a location check.
		if (photoLongitude != 255000000L
				|| photoLatitude != 255000000L) {
			loadPois(false, poiData, false, 0);
		} else
			checkLocation(false, new RefreshLocationCallback(this));
		super.refresh();
	}

	/**
	 * 返回顶部
	 */
	@Override
	public final void returnToTop() {
		if (poiListView != null) {
			// setSelection(0) is skipped when the list is empty.
			if (poiListView.getCount() > 0) {
				poiListView.setSelection(0);
			}
		}
		super.returnToTop();
	}

	/**
	 * 定位结束后的处理
	 */
	@Override
	protected final void onLocateFinished() {
		// Only a check running with autoLocate off continues here, on the UI thread; while
		// autoLocate is true nothing happens.
		if (checking) {
			if (!autoLocate) {
				runOnUiThread(new LocateFinishedRunnable(this));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only request 256 with RESULT_OK and non-null data. In select mode the created
		// place, its coordinates and the current GPS position are returned as JSON and the screen
		// closes; otherwise the place is added to the list and its detail screen opens.
		switch (requestCode) {
		case 256:
			switch (resultCode) {
			case Activity.RESULT_OK:
				if (data != null) {
					if (poiAdapter.isSelectMode()) {
						Methods.logInfo(null,
								"========create poi result ok=======");
						JsonObject pd = new JsonObject();
						pd.put("lat", data.getLongExtra("lat_gps",
								255000000L));
						pd.put("lon", data.getLongExtra("lon_gps",
								255000000L));
						pd.put("poi_name", data.getStringExtra("poi_name"));
						pd.put("street_name", data.getStringExtra("street_name"));
						pd.put("pid", data.getStringExtra("pid"));
						pd.put("local_lat", latGps);
						pd.put("local_lon", lonGps);
						Intent i = new Intent();
						i.putExtra("created", true);
						i.putExtra("poiData", pd.toJsonString());
						setResult(RESULT_OK, i);
						finish();
					} else {
						PoiItem poi = new PoiItem();
						poi.pid = data.getStringExtra("pid");
						poi.latitude = data.getLongExtra("lat_gps",
								255000000L);
						poi.longitude = data.getLongExtra("lon_gps",
								255000000L);
						poi.name = data.getStringExtra("poi_name");
						poi.address = data.getStringExtra("street_name");
						poiAdapter.addPoi(poi);
						C_Poi.start(
								this, poi.pid,
								data.getIntExtra("d", 0), poi.latitude, poi.longitude,
								poi.name);
					}
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLocationFlags(true, true);
		// 检查额外参数
		Intent i = getIntent();
		if (i != null) {
			// Absent extras give 255000000L for coordinates and 0 for d and "htf"; fromSource and
			// the strings may be null, which is why later tests use TextUtils.isEmpty or an
			// explicit null check.
			paramLatitude = i.getLongExtra("paramLat",
					255000000L);
			paramLongitude = i.getLongExtra("paramLon",
					255000000L);
			poiData = i.getStringExtra("poiData");
			lbsData = i.getStringExtra("lbsData");

			deflectFlag = i.getIntExtra("d", 0);

			fromSource = i.getStringExtra("from");
			entryType = i.getIntExtra("htf", 0);
			title = i.getStringExtra("title");
			selectedPid = i.getStringExtra("selectedPid");
			selectedPname = i.getStringExtra("selectedPname");

			photoLatitude = i.getLongExtra("photoLat",
					255000000L);
			photoLongitude = i.getLongExtra("photoLon",
					255000000L);
		}

		progressDialog.setOnCancelListener(new ProgressCancelListener(this));
		progressDialog.show();
		poiListView = new ListView(this);
		poiListView.setItemsCanFocus(false);
		poiListView.setFocusable(true);
		poiListView
				.setDivider(getResources().getDrawable(R.drawable.divider_new));
		poiListView.setClickable(true);
		poiListView.setSelector(R.color.background);
		poiListView.setVerticalFadingEdgeEnabled(false);

		LayoutInflater inflater = getLayoutInflater();
		View searchTitleLayout = inflater.inflate(R.layout.search_title_layout,
				null);
		searchEditText = (MyEditText) searchTitleLayout
				.findViewById(R.id.search_edit_text);
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		searchEditText.setListener(new SearchEditListener(this));
		searchEditText.setHint("搜索或创建附近地点");
		// The IME option and label turn the enter key into a search action, which
		// SearchEditorActionListener receives.
		searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEditText.setImeActionLabel("搜索", EditorInfo.IME_ACTION_SEARCH);
		searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));

		Button searchTitleButton = (Button) searchTitleLayout
				.findViewById(R.id.search_title_button);
		searchTitleButton.setOnClickListener(new SearchButtonClickListener(this));

		// foot view
		footerLoadMore = LoadMoreViewItem.create(this);
		footerLoadMore.setBackgroundColor(getResources().getColor(
				R.color.places_layout_item_bg));
		footerLoadMore.setOnLoadListener(new FooterLoadListener(this));
		footerLoadMore.setClickable(false);
		footerLoadMore.setFocusable(false);

		// Must exist before setupSearchFooter runs, since that method uses it without a null
		// check.
		searchFooterLoadMore = LoadMoreViewItem.create(this);
		setupSearchFooter();

		// add poi item
		addPoiItemView = inflater.inflate(R.layout.c_poi_list_add_poi_item,
				null);
		addPoiItemView.setBackgroundColor(getResources().getColor(
				R.color.places_layout_item_bg));
		addPoiItemView.setClickable(false);
		addPoiItemView.setFocusable(false);

		// The adapter gets the list view and entry type and also serves as the item click
		// listener.
		poiAdapter = new C_PoiListAdapter(this, poiListView, entryType);
		poiAdapter.setOnPoiClickListener(new PoiClickListener(this));
		poiAdapter.setSelectedPid(selectedPid);
		poiAdapter.setSelectedPname(selectedPname);
		poiListView.setAdapter(poiAdapter);
		poiListView.setOnItemClickListener(poiAdapter);
		/*
		 * 关闭footer的分隔线
		 */
		poiListView.setFooterDividersEnabled(false);

		// Stacks the search bar above the list, both filling the header content.
		LinearLayout ll = new LinearLayout(this);
		ll.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView(searchTitleLayout);
		ll.addView(poiListView);

		setHeaderContent(ll);

		// The null check is needed because the "from" extra may be absent.
		if (fromSource != null && fromSource.equals(fromUploadPhotoPreview)) {
			poiAdapter.setSelectMode();
		}

		// If either coordinate is missing, InitLocationCallback continues after a location check;
		// with both given they become the GPS position, select mode is forced, and places load
		// from poiData or, when it is null, the network.
		if (paramLatitude == 255000000L
				|| paramLongitude == 255000000L) {
			checkLocation(true, new InitLocationCallback(this));
		} else {
			latGps = paramLatitude;
			lonGps = paramLongitude;
			poiAdapter.setSelectMode();
			loadPois(false, poiData, false, 0);
		}
		titleBar.setTitleBarListener(new TitleBarListener(this));
		if (!TextUtils.isEmpty(title)) {
			titleBar.setTitle(title);
		}
		titleBar.setTitle("附近地点");
		titleBar.setRightButtonVisible(false);
	}

	@Override
	protected void onDestroy() {
		// Views are dropped and the buffer emptied before the adapter releases its resources.
		footerLoadMore = null;
		addPoiItemView = null;
		searchFooterLoadMore = null;
		pendingPois.clear();
		if (poiAdapter != null) {
			poiAdapter.release();
		}
		super.onDestroy();
	}
}
