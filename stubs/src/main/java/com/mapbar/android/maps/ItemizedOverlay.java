// Stand-in for the Mapbar map SDK (com.mapbar.android.maps): an overlay of marked places. The
// subclass answers how many (a()) and which (a(int)); b() takes them in; the base draws each
// place's marker at its projected pixel and passes a tap on a marker to c(int).
package com.mapbar.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay extends Overlay {
    private final Drawable defaultMarker;
    private final List<OverlayItem> items = new ArrayList<OverlayItem>();
    private OverlayItem focus;

    public ItemizedOverlay(Drawable defaultMarker) {
        this.defaultMarker = defaultMarker;
    }

    /** Sets the marker's bounds so that its bottom centre is at the place. */
    protected static Drawable a(Drawable marker) {
        if (marker != null) {
            int w = marker.getIntrinsicWidth();
            int h = marker.getIntrinsicHeight();
            marker.setBounds(-w / 2, -h, w - w / 2, 0);
        }
        return marker;
    }

    /** How many places. */
    public abstract int a();

    /** Makes the place at the index. */
    protected abstract OverlayItem a(int index);

    /** Takes in the subclass's places. */
    protected final void b() {
        items.clear();
        int n = a();
        for (int i = 0; i < n; i++) {
            items.add(a(i));
        }
    }

    /** The place at the index, as taken in. */
    public final OverlayItem b(int index) {
        return items.get(index);
    }

    /** Focuses the place. */
    public void a(OverlayItem item) {
        focus = item;
    }

    public OverlayItem getFocus() {
        return focus;
    }

    /** A tap on the place at the index; true when handled. */
    protected boolean c(int index) {
        a(items.get(index));
        return true;
    }

    @Override
    public void a(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow || defaultMarker == null) {
            return;
        }
        Projection projection = mapView.f();
        Point p = new Point();
        for (int i = items.size() - 1; i >= 0; i--) {
            projection.a(items.get(i).c(), p);
            canvas.save();
            canvas.translate(p.x, p.y);
            defaultMarker.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    boolean onTap(int x, int y, MapView mapView) {
        if (defaultMarker == null) {
            return false;
        }
        Projection projection = mapView.f();
        Point p = new Point();
        Rect bounds = defaultMarker.getBounds();
        for (int i = 0; i < items.size(); i++) {
            projection.a(items.get(i).c(), p);
            if (bounds.contains(x - p.x, y - p.y)) {
                return c(i);
            }
        }
        return false;
    }
}
