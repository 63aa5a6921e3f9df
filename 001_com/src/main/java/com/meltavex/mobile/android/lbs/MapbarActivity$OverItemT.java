/*
 * Map overlay holding three fixed places, built once in the constructor from hard-coded degree
 * pairs and kept in a plain list, so valid indices are 0 to 2. The a() and a(int) overrides serve
 * the list's size and its items to the base class. The drawing override writes a text string from
 * each item above its projected point before the base drawing runs. A tap on index i hands that
 * item to MapbarActivity.showPopup.
 */
package com.meltavex.mobile.android.lbs;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.mapbar.android.maps.GeoPoint;
import com.mapbar.android.maps.ItemizedOverlay;
import com.mapbar.android.maps.MapView;
import com.mapbar.android.maps.OverlayItem;
import com.mapbar.android.maps.Projection;

import java.util.ArrayList;
import java.util.List;

/**
 * 类OverItemT用来处理需要在地图上显示的提示点
 */
class MapbarActivity$OverItemT extends ItemizedOverlay {

	private List items;
	private Drawable marker;// 创建该OverItemT中单个提示点的Drawable对象
	private MapbarActivity activity;// 调用外部类的变量

	/*
	 * 设定需要在地图上显示的三个提示点的坐标
	 */
	private double firstLatitude = 39.92183; // 第一个点，纬度
	private double firstLongitude = 116.34753;// 第一个点，经度

	private double secondLatitude = 39.89494; // 第二个点，纬度
	private double secondLongitude = 116.31526; // 第二个点，经度

	private double thirdLatitude = 39.92183; // 第三个点，纬度
	private double thirdLongitude = 116.30906; // 第三个点，经度

	/**
	 * 初始化一个MapbarActivity$OverItemT
	 */
	public MapbarActivity$OverItemT(MapbarActivity mapbaractivity, Drawable marker1) {
		super(a(marker1));
		items = new ArrayList();
		activity = mapbaractivity;
		marker = marker1;
		// 创建三个GeoPoint对象,分别对应上面的三个点
		GeoPoint geopoint = new GeoPoint((int) (firstLatitude * 1000000),
				(int) (firstLongitude * 1000000));
		// Degrees are scaled by 1,000,000 and cast to int, truncating toward zero; the first pair
		// 39.92183, 116.34753 gives about 39921830, 116347530, the same center MapbarActivity
		// passes to its controller.
		GeoPoint geopoint1 = new GeoPoint((int) (secondLatitude * 1000000),
				(int) (secondLongitude * 1000000));
		GeoPoint geopoint2 = new GeoPoint((int) (thirdLatitude * 1000000),
				(int) (thirdLongitude * 1000000));

		// 将以上三个GeoPoint结合对应的文本说明创建为OverlayItem
		OverlayItem overlayitem = new OverlayItem(geopoint, "北京图为先科技有限公司",
				"北京市西城区阜成门外大街2号万通大厦B座1606室");
		OverlayItem overlayitem1 = new OverlayItem(geopoint1, "北京西站",
				"北京市丰台区莲花池东路");
		OverlayItem overlayitem2 = new OverlayItem(geopoint2, "人民大学",
				"海淀区中关村大街59号");

		// 将地图返回信息添加进提示点对应的集合中
		items.add(overlayitem);
		items.add(overlayitem1);
		items.add(overlayitem2);

		b();
	}

	@Override
	public final int a() {
		return items.size();
	}

	@Override
	protected final OverlayItem a(int i) {
		return (OverlayItem) items.get(i);
	}

	/**
	 * 通过OverlayItem中的文本来描述地图上的某个位置
	 */
	@Override
	public final void a(Canvas canvas, MapView mapview, boolean flag) {
		Projection projection = mapview.f();
		// Walks indices from last to first, drawing each string in black at size 15, 25 pixels
		// above the item's projected screen point; the base class drawing runs only after all
		// labels.
		for (int i = a() - 1; i >= 0; i--) {
			OverlayItem overlayitem = b(i);
			String s = overlayitem.a();
			Point point = projection.a(overlayitem.c(), null);
			Paint paint = new Paint();
			paint.setColor(Color.BLACK);
			paint.setTextSize(15);
			canvas.drawText(s, point.x, point.y - 25, paint);
		}

		super.a(canvas, mapview, flag);
		a(marker);
	}

	/**
	 * 点击标注图标时,弹出该点的信息面板
	 */
	@Override
	protected final boolean c(int i) {
		// The same index i picks the item handed to a(...) and the one shown in the popup panel;
		// true is returned for every index.
		a((OverlayItem) items.get(i));
		MapbarActivity.showPopup(activity, (OverlayItem) items.get(i));
		return true;
	}

}
