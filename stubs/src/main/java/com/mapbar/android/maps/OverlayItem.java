// Stand-in for the Mapbar map SDK (com.mapbar.android.maps): a marked place with title and text;
// a() is the title, b() the text and c() the point.
package com.mapbar.android.maps;

public class OverlayItem {
    private final GeoPoint point;
    private final String title;
    private final String snippet;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    /** Title. */
    public String a() { return title; }

    /** Text. */
    public String b() { return snippet; }

    /** Point. */
    public GeoPoint c() { return point; }
}
