package com.meltavex.mobile.android.publisher.photo;

import android.text.TextUtils;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.statisticsLog.OpLog;

/**
 * Records which filter a photo or video was published with: one "Cf" operation log entry with the
 * filter's name as its extra. The plain photo (no filter) is not logged.
 */
public class FilterLogUtil {

    private static final String LOG_KEY = "Cf";
    private static final String LOG_TYPE_FILTER = "Fi";

    /** The name of a filter by its ordinal in FilterType; "" for an unknown index. */
    public static String getFilterName(int filterType) {
        if (filterType < 0 || filterType >= FilterType.values().length) {
            return "";
        }
        return FilterType.values()[filterType].name();
    }

    public static void logFilter(FilterType filterType) {
        if (filterType != null && filterType != FilterType.NORMAL) {
            logFilter(filterType.name());
        }
    }

    public static void logFilter(String filterName) {
        if (TextUtils.isEmpty(filterName) || FilterType.NORMAL.name().equals(filterName)) {
            return;
        }
        OpLog.create(LOG_KEY).setType(LOG_TYPE_FILTER).setExtra(filterName).submit();
    }

    /** Same as logFilter(String). */
    public static void log(String filterName) {
        logFilter(filterName);
    }
}
