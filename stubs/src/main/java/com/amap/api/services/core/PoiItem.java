// Stand-in for the AMap search SDK (com.amap.api.services.core): one place found by a search.
package com.amap.api.services.core;

public class PoiItem {
    private final String id;
    private final LatLonPoint point;
    private final String title;
    private final String snippet;
    private String typeCode = "";
    private String provinceName = "";
    private String cityName = "";
    private String adName = "";
    private String adCode = "";

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        this.id = id;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public PoiItem setArea(String typeCode, String provinceName, String cityName, String adName, String adCode) {
        this.typeCode = typeCode == null ? "" : typeCode;
        this.provinceName = provinceName == null ? "" : provinceName;
        this.cityName = cityName == null ? "" : cityName;
        this.adName = adName == null ? "" : adName;
        this.adCode = adCode == null ? "" : adCode;
        return this;
    }

    public String getPoiId() { return id; }
    public String getSnippet() { return snippet; }
    public String getTypeCode() { return typeCode; }

    /** The place's position. */
    public LatLonPoint o() { return point; }

    /** Province name. */
    public String y() { return provinceName; }

    /** City name. */
    public String f() { return cityName; }

    /** District name. */
    public String A() { return adName; }

    /** District code. */
    public String G() { return adCode; }

    /** Title. */
    public String t() { return title; }
}
