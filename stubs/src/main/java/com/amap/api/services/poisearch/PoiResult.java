// Stand-in for the AMap search SDK (com.amap.api.services.poisearch): one page of places found.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {
    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> items;
    private final int pageCount;

    PoiResult(PoiSearch.Query query, ArrayList<PoiItem> items, int pageCount) {
        this.query = query;
        this.items = items;
        this.pageCount = pageCount;
    }

    /** The places of this page. */
    public ArrayList<PoiItem> e() { return items; }

    public int getPageCount() { return pageCount; }

    public PoiSearch.Query getQuery() { return query; }
}
