package com.meltavex.mobile.android.lbs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.mobile.android.lbs.parser.LocateInfoData;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Holds the current coordinates; 255000000 in either one means no location yet.
 */
public class LbsBaseFragment extends MiniPublishFragment {

	private ScrollOverListView listView;

	public JsonObject locationJson = null;
	public BDMapLocationImpl locationService;
	protected boolean useCache;

	public long latGps = 255000000;
	public long lonGps = 255000000;
	public int need2deflect = 0;

	/**
	 * Starts the location service and builds a list view but returns null; subclasses build and
	 * return their own root.
	 */
	@Override
	protected View createContentView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createPageView(inflater, container, savedInstanceState);
	}

	/**
	 * Starts the location service and builds a list view but returns null; subclasses build and
	 * return their own root.
	 */
	@SuppressLint("NewApi")
	protected View createPageView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		locationService = new BDMapLocationImpl(activity.getApplicationContext());
		locationService.start();
		locationService.setLocateOptions(true,false);
		locationService.setOptionEnabled(true);
		locationService.setExtraOptionEnabled(false);
		listView = new ScrollOverListView(activity);
		listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		listView.setAddStatesFromChildren(true);
		listView.setItemsCanFocus(true);
		// setOverScrollMode exists only from API level 9.
		if (Methods.isApiLevelAtLeast(9)) {
			listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		}
		listView.setDivider(null);
		listView.setFocusableInTouchMode(false);
		listView.setCacheColorHint(0);
		listView.setFadingEdgeLength(0);
		pageListView = listView;

		return null;
	}

	public ScrollOverListView getListView() {
		return listView;
	}

	/** Hook: reloads the fragment's data from the first page; list fragments override it. By default it runs onMenuRefresh(). */
	public void refresh() {
		onMenuRefresh();
	}

	/**
	 * 此处处理的是从外界调用的设置位置的方法
	 * 
	 * @param locate
	 *            是否需要纠偏的信息
	 * @param useCache
	 *            使用客户端缓存的纠偏信息还是服务端返回的纠偏数据
	 */
	public void setLocation(long latGps, long lonGps, JsonObject locate, int need2deflect, boolean useCache) {
		this.latGps = latGps;
		this.lonGps = lonGps;
		this.locationJson = locate;
		this.footPrint = locate;
		this.useCache = useCache;
		this.need2deflect = need2deflect;
	}

	/**
	 * 此处用于处理服务端传递过来的位置信息
	 */
	public void parseLocation(JsonObject json) {
		if (json != null) {
			long latGps = 0xffffffffl & 255000000;
			long lonGps = 0xffffffffl & 255000000;
			int need2deflect = 0;
			if (json.containsKey("locateInfo")) {
				JsonObject jobj = json.getJsonObject("locateInfo");
				LocateInfoData data = LocateInfoData.fromJson(jobj);
				// Both arms yield data.latGps; a 255000000 value is passed on and then rejected by
				// applyLocation.
				latGps = data.latGps == 255000000 ? 255000000 : data.latGps;
				lonGps = data.lonGps != 255000000 ? data.lonGps : 255000000;
				need2deflect = data.need2Deflect;
			} else {
				// A missing key gives 255000000; the mask leaves 255000000 unchanged, so the
				// fallback is the same sentinel.
				latGps = json.containsKey("lat_gps") ? json.getNum("lat_gps", 0xfffffff & 255000000) : 255000000;
				lonGps = json.containsKey("lon_gps") ? json.getNum("lon_gps", 0xfffffff & 255000000) : 255000000;
				need2deflect = json.containsKey("need2deflect") ? (int) json.getNum("need2deflect") : 0;
			}

			applyLocation(latGps, lonGps, need2deflect);
		}

	}

	/**
	 * 用于处理最原始的在当前页面定位获取了地址的操作
	 */
	public void applyLocation(long latGps, long lonGps, int need2deflect) {
		// BUG的处理，如果服务端返回255000000则代码不应应用这种脏数据作为地址信息而加以纠偏的情况。
		if (latGps != 255000000 && lonGps != 255000000 && this.latGps == 255000000 && this.lonGps == 255000000) {
			// Only the first valid fix, accepted while both stored coordinates are unset, may be
			// written to LocationCache.
			this.latGps = latGps;
			this.lonGps = lonGps;
			this.locationJson = null;
			this.need2deflect = need2deflect;
			Methods.logInfo(null, "=====lat==" + latGps + " lon " + lonGps + " store " + !useCache);

			// 只有该类型需要储存到缓存中，上面的两种其实都是对于纠偏信息的一种客户端临时保存
			if (!useCache) {
				LocationCache data = new LocationCache();
				data.time = System.currentTimeMillis();
				data.latGps = latGps;
				data.lonGps = lonGps;
				data.need2deflect = need2deflect;
				LocationCache.save(data, activity, false);
			}
			// From here on, later fixes take the second branch and are never cached.
			this.useCache = true;
		} else if (latGps != 255000000 && lonGps != 255000000) {
			this.latGps = latGps;
			this.lonGps = lonGps;
			this.locationJson = null;
			this.need2deflect = need2deflect;
			this.useCache = true;
		}
	}

	/**
	 * 从定位服务读取缓存标记和纠偏标记
	 */
	public void loadLocation() {
		// Overwrites only the two flags; the coordinates stay as they were.
		useCache = locationService.isCacheUsed();
		need2deflect = locationService.getNeed2deflect();

	}

	public Activity activity;

	/** The host activity, set in onCreate (the names pages of the older layout use). */
	protected Activity pageActivity;
	protected Activity ownerActivity;
	/** The list view built in createPageView() (older name; the same object as getListView()). */
	protected ScrollOverListView pageListView;
	/** The page arguments (older name). */
	protected Bundle f_;
	/** The locate helper (older name; the same object as loadController). */
	protected BaseLocationImpl locateHelper;
	/** The page's foot print sent with place requests: the fix as JSON, the same as locationJson. */
	protected JsonObject footPrint;

	/** Locate helper of the pages that locate before each load (the same object as loadController). */
	protected BaseLocationImpl locationImpl;
	/** Whether a locate may answer with the stored fix. */
	protected boolean locateMode = true;
	/** Where the page was opened from ("htf" argument), sent with its requests. */
	protected int htf = 0;

	/** The page arguments, read in onCreate. */
	protected Bundle arguments;

	/** Locate state of list pages that locate before each load (created by initialize). */
	protected BaseLocationImpl loadController;
	/** The same locate helper, under the name the topic list uses. */
	protected BaseLocationImpl locator;
	/** Whether the topic list's locate may answer with the stored fix. */
	protected boolean locationConfig = true;
	/** The host activity, set in onCreate. */
	protected Activity hostActivity;
	/** The fix as sent to the server, the same as locationJson. */
	protected JsonObject locationData;

	/** The fix the page loads with (degrees times 1e6, 255000000 for none) and where it came from. */
	protected long latitude = 255000000;
	protected long longitude = 255000000;
	protected int locationType = 0;
	protected boolean fromGooglePlay = false;

	private View contentView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this.getActivity();
		this.arguments = getArguments();
		this.pageActivity = this.activity;
		this.ownerActivity = this.activity;
		this.hostActivity = this.activity;
		this.f_ = this.arguments;
		if (arguments != null) {
			htf = arguments.getInt("htf", 0);
		}
		initialize();
		onPageCreate(savedInstanceState);
	}

	/** Creation hook of pages of the older layout: runs at the end of onCreate. */
	public void onPageCreate(Bundle savedInstanceState) {
	}

	/** Hook run when the page's enter animation has ended. */
	public void onEnterAnimation(android.view.animation.Animation animation) {
	}

	@Override
	public void onEnterAnimationEnd(android.view.animation.Animation animation) {
		super.onEnterAnimationEnd(animation);
		onEnterAnimation(animation);
		afterEnterAnimation(animation);
	}

	/** Hook run when the page's view is destroyed. */
	public void onPageViewDestroy() {
	}

	@Override
	public void onDestroyView() {
		onPageViewDestroy();
		super.onDestroyView();
	}

	/** The host activity while attached, else null. */
	public Activity getCurrentActivity() {
		return getActivity();
	}

	/** Sets up the locate state; pages call it from onCreate. */
	protected void initialize() {
		if (loadController == null && activity != null) {
			loadController = new BaseLocationImpl(activity.getApplicationContext());
		}
		locationImpl = loadController;
		locator = loadController;
		locateHelper = loadController;
	}

	/** Older name: locates with the page's locate helper; the fix goes to updateLocation. */
	public void locateForPage() {
		if (locateHelper == null) {
			return;
		}
		locateHelper.startLocate(useCache, new LocateToPageListener());
	}

	/** Hands a fix of locateForPage() to the page. */
	private class LocateToPageListener implements BaseLocationImpl$LocateStatusListener {
		@Override
		public void onLocateSuccess(long latitude, long longitude, JsonObject locationJson, int locateType,
				boolean fromCache, boolean needDeflect) {
			need2deflect = needDeflect ? 1 : 0;
			updateLocation(latitude, longitude, locationJson, locateType, false);
		}
	}

	/** Hook: refresh from the menu (older name). */
	public void onMenuRefresh() {
	}

	/** Hook: pull-down refresh of pages of the older layout. */
	public void refreshPage() {
	}

	/** Hook: load-more of pages of the older layout. */
	public void loadMorePage() {
	}

	/** End of the pull-down chain for pages that override none of its names: runs refreshPage(). */
	public void onPullDownToRefresh() {
		refreshPage();
	}

	/** End of the load-more chain for pages that override none of its names: runs loadMorePage(). */
	public void onPullUpRefresh() {
		loadMorePage();
	}

	/** Hook: the enter animation ended (older name). */
	public void afterEnterAnimation(android.view.animation.Animation animation) {
	}

	/** Hook: saves the page's state (older name); runs from onSaveInstanceState. */
	public void onSavePageState(Bundle outState) {
	}

	/** Hook: the title bar mode (older name); getHeadMode's default. */
	public BaseFlipperHead$Mode k_() {
		return null;
	}

	/** Shows the page's title (from getHeadMode) in the title bar. */
	protected void initTitleBar() {
		BaseFlipperHead$Mode mode = getHeadMode();
		if (mode != null && mode.title != null) {
			setTitle(mode.title);
		}
	}

	/** Runs the task on the UI thread. */
	public void postOnUi(Runnable task) {
		runOnUiThread(task);
	}

	protected void resetLocation() {
		resetLocateData();
	}

	protected void relocate() {
		prepareRelocate();
	}

	public boolean isProgressEnabled() {
		return canShowProgress();
	}

	/** Forgets the fix, so the next locate starts afresh. */
	protected void resetLocate() {
		resetLocateData();
	}

	/** After the server rejected the location: locate anew before the next load. */
	protected void retryLocate() {
		prepareRelocate();
	}

	/** Takes a new fix from a locate callback. */
	public void updateLocation(long latitude, long longitude, JsonObject locationJson, int locationType, boolean fromGooglePlay) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.locationJson = locationJson;
		this.locationData = locationJson;
		this.footPrint = locationJson;
		this.locationType = locationType;
		this.fromGooglePlay = fromGooglePlay;
		applyLocation(latitude, longitude, need2deflect);
	}

	/** Forgets the page's fix, so the next load waits for a new one. */
	protected void resetLocateData() {
		latitude = 255000000;
		longitude = 255000000;
		locationJson = null;
		locationData = null;
		locationType = 0;
		fromGooglePlay = false;
	}

	/** Before reloading after the server rejected the location: locate anew, not from the stored fix. */
	protected void prepareRelocate() {
		if (loadController != null) {
			loadController.setLocated(false);
			loadController.setNeedRelocate(true);
			loadController.setLoading(false);
		}
		resetLocateData();
	}

	public Activity getAttachedActivity() {
		return activity;
	}

	/** The page's root; a frame-like root also gets the loading layer. */
	protected void setContentView(View view) {
		contentView = view;
		if ((view instanceof FrameLayout || view instanceof RelativeLayout) && !isInitProgressBar()) {
			initProgressBar((ViewGroup) view);
		}
	}

	public View getContentView() {
		return contentView;
	}

	public boolean canShowProgress() {
		return canShowProgressBar();
	}

	public void showProgress() {
		showProgressBar();
	}

	public boolean isProgressShowing() {
		return isProgressBarShowing();
	}

	public void dismissProgress() {
		dismissProgressBar();
	}

	/** The title bar mode of the page; pages override it. */
	public BaseFlipperHead$Mode getHeadMode() {
		return k_();
	}

	@Override
	public BaseFlipperHead$Mode createFlipperHeadMode() {
		return getHeadMode();
	}

	@Override
	public void clear() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putLong("latGps", latGps);
		outState.putLong("lonGps", lonGps);
		outState.putInt("need2deflect", need2deflect);
		onSavePageState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		// locationService is created in createContentView, so this relies on the view having been
		// built.
		locationService.onStop();
	}

	public void returnTop() {
		ListView listView = this.listView;
		if (listView != null)
			listView.setSelection(0);
	}

	public void onLocationCleared() {

	}
}
