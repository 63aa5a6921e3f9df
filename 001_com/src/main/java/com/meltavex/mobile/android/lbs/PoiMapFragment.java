/*
 * Shows a map page centred at a fixed microdegree point with one marker overlay, opened inside a
 * DesktopActivity or TerminalIAcitvity host. onPageCreate keeps the host activity in the activity
 * field, and PoiMapFragment$1$1 later reads that field to call popFragment on the host.
 * createPageView inflates the layout, centres and zooms the map through its controller, and adds a
 * PoiMapFragment$OverItemT built with the navigation icon. The static launchMode, set by either
 * launch overload, decides which title k_ places in the header next to a close button.
 */
package com.meltavex.mobile.android.lbs;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mapbar.android.maps.GeoPoint;
import com.mapbar.android.maps.MapController;
import com.mapbar.android.maps.MapView;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;

import java.util.List;

public class PoiMapFragment extends BaseSecondFragment {
	/**
	 * Static, so it is shared by every instance: 1 and 2 select a title in k_, and any other
	 * value, including the initial 0, leaves the title empty.
	 */
	private static int launchMode = 0;

	private LinearLayout rootLayout;
	
	protected Activity activity;
	
	private String pid;
	
	private MapView mapView;
	private MapController mapController;
	private GeoPoint centerPoint;
	
	private View view;
	
	private PopupWindow popupWindow;
	
	private LayoutInflater layoutInflater;
	
	private Resources resources;
	  
  @Override
  public final void onPageCreate(Bundle savedInstanceState) {
	  super.onPageCreate(savedInstanceState);
	  // PoiMapFragment$1$1 reads this field through the close listener to pop the page from its
	  // host.
	  activity = pageActivity;
	  getFragmentResources();
	  activity.getResources().getString(R.string.sharefuli_1);
  }
  
  @Override
  protected final View createPageView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootLayout = (LinearLayout) inflater.inflate(
			R.layout.poi_map_view, container, false);
    rootLayout.findViewById(R.id.zp_map_container);
    
    mapView = (MapView) rootLayout.findViewById(R.id.map);
    
	/**
	 * 获取地图控制器
	 */
	mapController = mapView.b();

	/**
	 * 设置地图中心点
	 */
	centerPoint = new GeoPoint(39921830, 116347530);
	mapController.b(centerPoint);

	/**
	 * 设置地图默认的缩放等级
	 */
	mapController.a(20);
	
	/**
	 * 给MapView添加标注覆盖物
	 */
	Drawable drawable = getFragmentResources().getDrawable(R.drawable.ic_map_nav_fixed);
	// Bounds are set to the drawable's intrinsic size before the drawable is handed to the
	// overlay.
	drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
	drawable.getIntrinsicHeight());
	List list = mapView.e();
	// The overlay is appended to the list returned by mapView.e().
	list.add(new PoiMapFragment$OverItemT(this, drawable));
    
     return rootLayout;
  }
  
	@Override
	public final BaseFlipperHead$Mode k_() {
		String title = "";
		if(launchMode == 2){
			title = Variables.context.getResources().getString(R.string.poimapview_title_filter);
		}
		else if (launchMode == 1) {
			title = Variables.context.getResources().getString(R.string.poimapview_title);
		}
		// The right button carries the close string and is wired to a new PoiMapFragment$1 that
		// holds this fragment.
		return new BaseFlipperHead$ModeBuilder().setType(1).setTitle(title).setRightVisible(true)
				.setRightText(Variables.context.getResources().getString(R.string.global_close)).setRightClickListener(new PoiMapFragment$1(this)).build();
	 }


	private static void launch(int mode, Activity activity, String pid,
			int htf) {
		// launchMode is written before the page is opened; this overload always stores the
		// 255000000L sentinel for lat and lon.
		PoiMapFragment.launchMode = mode;
		Bundle bundle = new Bundle();
		bundle.putString("pid", pid);
		bundle.putInt("htf", htf);
		bundle.putLong("lat", 255000000L);
		bundle.putLong("lon", 255000000L);
		if (activity instanceof DesktopActivity) {
			((DesktopActivity) activity).openPage(PoiMapFragment.class, bundle,
					null);
		} else if (activity instanceof TerminalIAcitvity) {
			((TerminalIAcitvity) activity).openPage(
					PoiMapFragment.class, bundle, null);
		}
	}

	private static void launch(int mode, Activity activity, String pid,
			long lat, long lon, int htf) {
		PoiMapFragment.launchMode = mode;
		Bundle bundle = new Bundle();
		bundle.putString("pid", pid);
		bundle.putInt("htf", htf);
		bundle.putLong("lat", 255000000L);
		bundle.putLong("lon", 255000000L);
		if (activity instanceof DesktopActivity) {
			((DesktopActivity) activity).openPage(PoiMapFragment.class, bundle,
					null);
		} else if (activity instanceof TerminalIAcitvity) {
			((TerminalIAcitvity) activity).openPage(
					PoiMapFragment.class, bundle, null);
		}
	}
    
}
