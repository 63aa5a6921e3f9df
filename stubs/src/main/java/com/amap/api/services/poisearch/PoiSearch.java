// Stand-in for the AMap search SDK (com.amap.api.services.poisearch, not served by Maven Central):
// searches the places known on this machine (added with addPlace, by a test or the app's setup),
// by keyword in the title or by type codes, within the query's city and the bound's circle, nearest
// first, one page at a time; the answer comes on the main thread with code 1000 (success).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    public static final int CODE_SUCCESS = 1000;
    private static final List<PoiItem> places = new ArrayList<PoiItem>();

    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        final String keyword;
        final String types;
        final String city;
        boolean cityLimit;
        int pageSize = 20;
        int pageNum;
        int distanceLimit;

        public Query(String keyword, String types, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.types = types == null ? "" : types;
            this.city = city == null ? "" : city;
        }

        /** Keeps the results to the query's city. */
        public void s(boolean limit) { cityLimit = limit; }

        /** Places per page (1 to 50). */
        public void x(int size) { pageSize = Math.max(1, Math.min(50, size)); }

        /** Farthest distance, in metres, from the bound's centre (0: the bound's own radius). */
        public void w(int metres) { distanceLimit = Math.max(0, metres); }

        public void setPageNum(int num) { pageNum = Math.max(0, num); }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radiusMetres) {
            this.center = center;
            this.radius = radiusMetres;
        }
    }

    public PoiSearch(Context context, Query query) throws AMapException {
        if (query == null) {
            throw new AMapException("query is null");
        }
        if (query.keyword.length() == 0 && query.types.length() == 0) {
            throw new AMapException("a query needs a keyword or type codes");
        }
        this.context = context;
        this.query = query;
    }

    /** Adds a place the searches can find. */
    public static void addPlace(PoiItem item) {
        synchronized (places) {
            places.add(item);
        }
    }

    public static void clearPlaces() {
        synchronized (places) {
            places.clear();
        }
    }

    /** Sets the bound. */
    public void j(SearchBound b) { bound = b; }

    /** Sets the listener. */
    public void l(OnPoiSearchListener l) { listener = l; }

    /** Searches; the answer goes to the listener on the main thread. */
    public void g() {
        final PoiResult result = search();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    PoiResult search() {
        List<PoiItem> hits = new ArrayList<PoiItem>();
        String[] typeCodes = query.types.length() == 0 ? new String[0] : query.types.split("\\|");
        double limit = bound == null ? 0 : bound.radius;
        if (bound != null && query.distanceLimit > 0) {
            limit = Math.min(limit, query.distanceLimit);
        }
        synchronized (places) {
            for (PoiItem p : places) {
                if (query.keyword.length() > 0 && (p.t() == null || !p.t().contains(query.keyword))) {
                    continue;
                }
                if (typeCodes.length > 0 && !hasType(p, typeCodes)) {
                    continue;
                }
                if (query.cityLimit && query.city.length() > 0 && !query.city.equals(p.f()) && !query.city.equals(p.y())) {
                    continue;
                }
                if (bound != null && bound.center.distanceTo(p.o()) > limit) {
                    continue;
                }
                hits.add(p);
            }
        }
        if (bound != null) {
            final LatLonPoint c = bound.center;
            Collections.sort(hits, new Comparator<PoiItem>() {
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(c.distanceTo(a.o()), c.distanceTo(b.o()));
                }
            });
        }
        int from = Math.min(hits.size(), query.pageNum * query.pageSize);
        int to = Math.min(hits.size(), from + query.pageSize);
        int pages = (hits.size() + query.pageSize - 1) / query.pageSize;
        return new PoiResult(query, new ArrayList<PoiItem>(hits.subList(from, to)), pages);
    }

    private static boolean hasType(PoiItem p, String[] codes) {
        for (String code : codes) {
            if (code.length() > 0 && p.getTypeCode().startsWith(code.replaceAll("0+$", ""))) {
                return true;
            }
        }
        return false;
    }
}
