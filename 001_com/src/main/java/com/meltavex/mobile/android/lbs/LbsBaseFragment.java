package com.meltavex.mobile.android.lbs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meltavex.mobile.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.mobile.android.lbs.parser.LocateInfoData;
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
	@SuppressLint("NewApi")
	@Override
	protected View createContentView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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

		return null;
	}

	public ScrollOverListView getListView() {
		return listView;
	}

	/** Hook: reloads the fragment's data from the first page; list fragments override it. */
	public void refresh() {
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this.getActivity();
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
