// Stand-in for the Mapbar map SDK (com.mapbar.android.maps): turns map points into screen pixels
// of a MapView and back, with the spherical Mercator projection at the view's zoom level (256-pixel
// world at level 0, doubling each level) centred on the view's centre.
package com.mapbar.android.maps;

import android.graphics.Point;

public class Projection {
    private final MapView view;

    Projection(MapView view) {
        this.view = view;
    }

    static double worldSize(int zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    static double worldX(GeoPoint p, int zoom) {
        return (p.getLongitudeE6() / 1E6 + 180.0) / 360.0 * worldSize(zoom);
    }

    static double worldY(GeoPoint p, int zoom) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, p.getLatitudeE6() / 1E6));
        double s = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * worldSize(zoom);
    }

    /** The screen pixel of the point (written into out when it is given). */
    public Point a(GeoPoint point, Point out) {
        int zoom = view.getZoomLevel();
        GeoPoint c = view.getMapCenter();
        double x = worldX(point, zoom) - worldX(c, zoom) + view.getWidth() / 2.0;
        double y = worldY(point, zoom) - worldY(c, zoom) + view.getHeight() / 2.0;
        Point p = out == null ? new Point() : out;
        p.set((int) Math.round(x), (int) Math.round(y));
        return p;
    }

    /** The map point at a screen pixel. */
    public GeoPoint fromPixels(int x, int y) {
        int zoom = view.getZoomLevel();
        GeoPoint c = view.getMapCenter();
        double size = worldSize(zoom);
        double wx = worldX(c, zoom) + x - view.getWidth() / 2.0;
        double wy = worldY(c, zoom) + y - view.getHeight() / 2.0;
        double lng = wx / size * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
        return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lng * 1E6));
    }
}
