// Stand-in for the Mapbar map SDK (com.mapbar.android.maps): something drawn over a MapView.
package com.mapbar.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {
    /** Draws the overlay; shadow is true for the shadow pass. */
    public abstract void a(Canvas canvas, MapView mapView, boolean shadow);

    /** A tap at the pixel; true when the overlay took it. */
    abstract boolean onTap(int x, int y, MapView mapView);
}
