/*
 * Map overlay holding three fixed labelled points, which the constructor builds once from degree
 * pairs converted to integer microdegrees. The drawing override walks the items from last to
 * first, writing each title above its projected point, and then calls the superclass drawing.
 * c(int) passes the item at a position to a(OverlayItem).
 */
package com.meltavex.mobile.android.lbs;

import android.graphics.Canvas;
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

class PoiMapFragment$OverItemT extends ItemizedOverlay {
	private List items = new ArrayList();
	
	private Drawable marker;
	
	private PoiMapFragment mapFragment;
	  
	private double lat1 = 39.92183;
	
	private double lng1 = 116.34753;

	private double lat2 = 39.89494;
	
	private double lng2 = 116.31526;

	private double lat3 = 39.92183;
	
	private double lng3 = 116.30906;
	
	public PoiMapFragment$OverItemT(PoiMapFragment fragment,
			Drawable marker) {
		super(a(marker));
		this.marker = marker;
		// 坐标单位是微度 (度 * 1E6)
		GeoPoint point1 = new GeoPoint((int) (this.lat1 * 1000000.0D),
				(int) (this.lng1 * 1000000.0D));
		GeoPoint point2 = new GeoPoint((int) (this.lat2 * 1000000.0D),
				(int) (this.lng2 * 1000000.0D));
		GeoPoint point3 = new GeoPoint((int) (this.lat3 * 1000000.0D),
				(int) (this.lng3 * 1000000.0D));
		this.items.add(new OverlayItem(point1, "北京图为先科技有限公司",
				"北京市西城区阜成门外大街2号万通大厦B座1606室"));
		this.items.add(new OverlayItem(point2, "北京西站", "北京市丰台区莲花池东路"));
		this.items.add(new OverlayItem(point3, "人民大学", "海淀区中关村大街59号"));
		b();
	}

	@Override
	public final int a() {
		return this.items.size();
	}

	@Override
	protected final OverlayItem a(int position) {
		return (OverlayItem) this.items.get(position);
	}

	@Override
	public final void a(Canvas canvas, MapView mapView,
			boolean shadow) {
		Projection projection = mapView.f();
		// The loop counts down from last to 0; with no items, last is -1 and the superclass
		// drawing runs at once.
		int last = -1 + a();
		Paint paint;
		Point point;
		OverlayItem item;
		// 从后往前给每个标注绘制标题
		for (int index = last;; index--) {
			if (index < 0) {
				super.a(canvas, mapView, shadow);
				a(this.marker);
				return;
			}
			item = b(index);
			String title = item.a();
			point = projection.a(item.c(), null);
			// A new Paint is created for each item on each draw; titles are drawn at text size 15,
			// 25 pixels above the item's projected point.
			paint = new Paint();
			paint.setColor(-16777216);
			paint.setTextSize(15.0F);
			canvas.drawText(title, point.x, point.y - 25, paint);
		}
	}

	@Override
	protected final boolean c(int position) {
		// Reads the item straight from items and always returns true.
		a((OverlayItem) this.items.get(position));
		return true;
	}
}
