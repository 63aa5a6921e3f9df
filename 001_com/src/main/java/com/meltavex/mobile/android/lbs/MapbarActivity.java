/*
 * Map screen that reads a "maptitle" string from the starting Intent, builds a header and a close
 * button whose listeners both end the activity, gives the map controller a fixed center point and
 * adds one overlay of three marked places. A tap on a marker calls back through showPopup into
 * showItemPopup, which inflates a fresh panel and shows it in a PopupWindow anchored to the root
 * layout. The static close and showPopup methods give the listener and overlay classes access to
 * private methods. The back key is routed through the close button, so every exit takes the same
 * animated path.
 */
package com.meltavex.mobile.android.lbs;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mapbar.android.maps.GeoPoint;
import com.mapbar.android.maps.MapActivity;
import com.mapbar.android.maps.MapController;
import com.mapbar.android.maps.MapView;
import com.mapbar.android.maps.OverlayItem;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;

/**
 * 使用厂商提供的地图接口,在Activity中显示一个点的标注，点击标注 时字符地提示该点的信息
 */
public class MapbarActivity extends MapActivity {

	private ImageView backButton;//返回按键
	private TextView titleView;//标题视图
	private ImageView iconLeft;//标题前图片按钮
	private ImageView iconRight;//标题后图片按钮
	
	private TextView addressView;
	private TextView phoneView;
	private String poiName, poiAddress;
	private long duration, startTime, elapsedTime;
	
	private String title;//地图标题
	private Drawable markerDrawable;
	
	private GeoPoint centerPoint;
	private MapView mapView;
	private MapController mapController; //MapController从MapView控件获得
	private Resources resources;
	private String unusedText;

	
	// PopUp Dialog
	View anchorView;
	/**
	 * popupView and popupWindow are replaced on each marker tap; anchorView must already be set by
	 * onCreate before any popup shows, since showAtLocation uses it as the anchor.
	 */
	View popupView;
	PopupWindow popupWindow;
	
	/**
	 * @see com.mapbar.android.maps.MapActivity#a()
	 */
	@Override
	protected final boolean a() {
		return false;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		// setContentView must run before any findViewById; anchorView and backButton are filled
		// here because showItemPopup and onKeyDown rely on them later.
		setContentView(R.layout.mapview_mapbar);
		getResources();
		getResources().getString(
				R.string.mapview_mapbar_enabledmylocation_false);
		
		//找到accessing需要的view
		anchorView = findViewById(R.id.mapview_mapbar_layout);
		// A missing "maptitle" extra leaves title null, and that null is handed to the header as
		// is.
		title = getIntent().getStringExtra("maptitle");
		
		((BaseFlipperHead) findViewById(R.id.lbs_location_head)).setMode(
				new BaseFlipperHead$ModeBuilder().setType(1)
				.setTitle(title)
				.setRightButtonVisible(false)
				.setLeftButtonVisible(true)
				.setLeftText(getString(R.string.back))
				.setLeftClickListener(new MapbarActivity$1(this))
				.setRightTextVisible(false).build());
		
		backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setImageResource(R.drawable.upload_btn_close_selector);
		backButton.setClickable(true);
		backButton.setOnClickListener(new MapbarActivity$2(this));
		
		// 第一步初始化地图,选择合适类型，并设置中心点和显示级别
		mapView = (MapView) findViewById(R.id.mapview);
		mapView.setBuiltInZoomControls(true);
		mapController = mapView.b();
		// 设置地图中心点坐标，其中前一个参数为纬度乘以1E6，后一个为经度乘以1E6
		centerPoint = new GeoPoint(39921830, 116347530);
		mapController.b(centerPoint);
		// 设置地图级别
		mapController.a(20);
		// 创建一个Drawable对象
		Drawable drawable = getResources().getDrawable(R.drawable.mark);
		// Bounds span the intrinsic width and height from a top-left of 0,0; without this call the
		// drawable's bounds stay empty.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		// 为mapView设置创建一个OverItemT对象
		// 第二个参数是一个Drawable对象，此对象是OverItemT中提示点所显示的图标
		MapbarActivity$OverItemT overItemT = new MapbarActivity$OverItemT(this, drawable);
		// 使用mapView的getOverlays方法函数来设置提示点
		mapView.e().add(overItemT);
	}

	/**
	 * 关闭Activity
	 */
	private void closeActivity() {
		// finish comes first and overridePendingTransition right after it, so the given enter and
		// exit animations replace the default ones for this close.
		finish();
		overridePendingTransition(R.anim.flipper_view_security_in,
				R.anim.flipper_view_security_out);
	}

	/**
	 * 供监听器调用：关闭Activity
	 */
	static void close(MapbarActivity activity) {
		// Package-level bridge so MapbarActivity$1 and MapbarActivity$2 can reach the private
		// closeActivity.
		activity.closeActivity();
	}

	/**
	 * 供提示点调用：显示该提示点的信息面板
	 */
	static void showPopup(MapbarActivity activity, OverlayItem item) {
		// Bridge used by the overlay's tap handler to reach the private showItemPopup.
		activity.showItemPopup(item);
	}
	
	/**
	 * onKeyDown
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed through the back button so that it closes with
		// the same animation. Returning true consumes the key, so the default back handling does
		// not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backButton.performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * 获取从LBS搜索过来的地图标题
	 * @param intent
	 */
	private final void loadTitle(Intent intent) {
		// Overwrites title from the given intent; a missing extra sets it to null.
		title = intent.getStringExtra("maptitle");
	}
	
	/**
	 * 初始化页头
	 */
	private final void initHeader() {
		((BaseFlipperHead) findViewById(R.id.lbs_location_head)).setMode(
				new BaseFlipperHead$ModeBuilder().setType(1)
				.setTitle(title)
				.setRightButtonVisible(false)
				.setLeftButtonVisible(true)
				.setLeftText(getString(R.string.back))
				.setLeftClickListener(new MapbarActivity$1(this))
				.setRightTextVisible(false).build());
		
		// Same header and close-button set-up as onCreate; running it again installs new listener
		// instances over the old ones.
		backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setImageResource(R.drawable.upload_btn_close_selector);
		backButton.setClickable(true);
		backButton.setOnClickListener(new MapbarActivity$2(this));
	}
	
	/**
	 * 将地图中心移动到指定GeoPoint
	 * 
	 * @param geoPoint
	 */
	private void centerOn(GeoPoint geoPoint) {
		mapController.a(geoPoint);
	}

	/**
	 * 显示一个提示面板
	 * @param item
	 */
	private void showItemPopup(OverlayItem item) {
		// Each tap inflates a fresh panel with no parent and builds a new PopupWindow, replacing
		// the popupView and popupWindow fields.
		String name = item.a();
		String address = item.b();

		// 加载新布局 poi_popup
		popupView = LayoutInflater.from(MapbarActivity.this).inflate(
				R.layout.mapview_poi_popup, null);
		// 计算大小位置
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				popupView.getWidth(), popupView.getHeight());
		// popupView has not been measured at this point, so getWidth and getHeight report 0; the
		// window's FILL_PARENT width and WRAP_CONTENT height are passed separately below.
		params.gravity = Gravity.TOP;
		popupView.setLayoutParams(params);
		((LinearLayout) popupView.findViewById(R.id.poi_popup_background))
				.setOnClickListener(new MapbarActivity$4(this));
		// 查找面板上的按钮
		bindPopupButtons();
		// 创建和弹出式窗口
		popupWindow = new PopupWindow(popupView,
				WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle( android.R.style.Animation_Dialog);
		// Focusable and outside-touchable, together with the background drawable set below, let a
		// touch outside the panel dismiss it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Shown at the top of the anchor's window, 110 pixels down, at full width; the dismiss
		// listener is attached only after the window is already showing.
		popupWindow.showAtLocation(anchorView, Gravity.TOP, 0,
				110);
		popupWindow.setOnDismissListener(new MapbarActivity$3(this));
	}

	/**
	 * 查找提示面板上的按钮视图
	 */
	private void bindPopupButtons() {
		popupView.findViewById(R.id.PoiDetailed);
		popupView.findViewById(R.id.PoiBusLine);
		popupView.findViewById(R.id.PoiCollect);
		popupView.findViewById(R.id.PoiMessage);
		popupView.findViewById(R.id.PoiNavigation);
	}
	
	/**
	 * 初始化地图
	 */
	private void initMap() {
		// 第一步初始化地图,选择合适类型，并设置中心点和显示级别
		mapView = (MapView) findViewById(R.id.mapview);
		// Repeats the map set-up from onCreate; each run adds another new OverItemT instance to
		// the list mapView.e() returns.
		mapView.setBuiltInZoomControls(true);
		mapController = mapView.b();
		// 设置地图中心点坐标，其中前一个参数为纬度乘以1E6，后一个为经度乘以1E6
		centerPoint = new GeoPoint(39921830, 116347530);
		mapController.b(centerPoint);
		// 设置地图级别
		mapController.a(20);
		// 创建一个Drawable对象
		Drawable drawable = getResources().getDrawable(R.drawable.mark);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		// 为mapView设置创建一个OverItemT对象
		// 第二个参数是一个Drawable对象，此对象是OverItemT中提示点所显示的图标
		MapbarActivity$OverItemT overItemT = new MapbarActivity$OverItemT(this, drawable);
		// 使用mapView的getOverlays方法函数来设置提示点
		mapView.e().add(overItemT);
	}
	
	/**
	 * Same panel build and show as showItemPopup, but no OverlayItem is read; it also depends on
	 * anchorView already being set by onCreate.
	 */
	private void initPopup() {
		popupView = LayoutInflater.from(this).inflate(
				R.layout.mapview_poi_popup, null);
		// 计算大小位置
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				popupView.getWidth(), popupView.getHeight());
		params.gravity = Gravity.TOP;
		popupView.setLayoutParams(params);
		((LinearLayout) popupView.findViewById(R.id.poi_popup_background))
				.setOnClickListener(new MapbarActivity$4(this));
		// 查找面板上的按钮
		bindPopupButtons();
		// 创建和弹出式窗口
		popupWindow = new PopupWindow(popupView,
				WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow
				.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(anchorView, Gravity.TOP, 0,
				110);
		popupWindow.setOnDismissListener(new MapbarActivity$3(this));
	}

	/**
	 * 更新提示面板大小位置布局并重新绑定响应函数
	 */
	private void updatePopupLayout() {
		// 计算大小位置
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				popupView.getWidth(), popupView.getHeight());
		// Reapplies TOP-gravity layout params sized from popupView's current width and height and
		// attaches a new background listener; popupView must already be inflated, or this throws a
		// NullPointerException.
		params.gravity = Gravity.TOP;
		popupView.setLayoutParams(params);
		((LinearLayout) popupView.findViewById(R.id.poi_popup_background))
				.setOnClickListener(new MapbarActivity$4(this));
	}
	
}
