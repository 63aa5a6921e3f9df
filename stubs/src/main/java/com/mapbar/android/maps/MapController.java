// Stand-in for the Mapbar map SDK (com.mapbar.android.maps): moves and zooms a MapView.
package com.mapbar.android.maps;

public class MapController {
    private final MapView view;

    MapController(MapView view) {
        this.view = view;
    }

    /** Sets the centre. */
    public void b(GeoPoint center) {
        view.setCenter(center);
    }

    /** Moves the centre to the point. */
    public void a(GeoPoint center) {
        view.setCenter(center);
    }

    /** Sets the zoom level (clamped to 1..20); returns the level set. */
    public int a(int zoom) {
        return view.setZoom(zoom);
    }
}
