// Stand-in for the Mapbar map SDK (com.mapbar.android.maps, not served by Maven Central): a map
// view with a centre and zoom level that draws its overlays (no map tiles: those come from the
// map service) and passes taps to them. b() is its controller, e() its overlays, f() its
// projection.
package com.mapbar.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    private final Projection projection = new Projection(this);
    private GeoPoint center = new GeoPoint(0, 0);
    private int zoom = 10;
    private boolean builtInZoomControls;

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public void setBuiltInZoomControls(boolean on) {
        builtInZoomControls = on;
    }

    public boolean hasBuiltInZoomControls() {
        return builtInZoomControls;
    }

    /** The controller. */
    public MapController b() {
        return controller;
    }

    /** The overlays, drawn in order. */
    public List<Overlay> e() {
        return overlays;
    }

    /** The projection. */
    public Projection f() {
        return projection;
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    public int getZoomLevel() {
        return zoom;
    }

    void setCenter(GeoPoint point) {
        center = point;
        invalidate();
    }

    int setZoom(int level) {
        zoom = Math.max(1, Math.min(20, level));
        invalidate();
        return zoom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Overlay o : overlays) {
            o.a(canvas, this, true);
        }
        for (Overlay o : overlays) {
            o.a(canvas, this, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = overlays.size() - 1; i >= 0; i--) {
                if (overlays.get(i).onTap((int) event.getX(), (int) event.getY(), this)) {
                    return true;
                }
            }
        }
        return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }
}
