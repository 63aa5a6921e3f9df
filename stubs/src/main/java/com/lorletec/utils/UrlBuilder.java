// Stand-in for a missing part of the Lorletec ad SDK (com.lorletec), whose views the app holds; no ad is
// fetched here. Builds the ad request's address from the setting "lorletec.ad.base" (empty unless
// set) with the slot id, the next ad id, the app's package and the last known position.
package com.lorletec.utils;

import android.content.Context;
import android.location.Location;
import android.net.Uri;

public class UrlBuilder {
    private UrlBuilder() {
    }

    /** The address of a slot's rule and ad. */
    public static String build(String slotId, Context context, String nextAid) {
        return url("slot", slotId, context, nextAid);
    }

    /** The address of a native ad. */
    public static String buildAdUrl(String slotId, Context context, String adId) {
        return url("native", slotId, context, adId);
    }

    private static String url(String path, String slotId, Context context, String aid) {
        if (LocationHelper.context == null && context != null) {
            LocationHelper.init(context);
        }
        Uri.Builder b = Uri.parse(System.getProperty("lorletec.ad.base", "")).buildUpon().appendPath(path)
                .appendQueryParameter("slotid", slotId)
                .appendQueryParameter("pkg", context == null ? "" : context.getPackageName())
                .appendQueryParameter("os", "android");
        if (aid != null && aid.length() > 0) {
            b.appendQueryParameter("aid", aid);
        }
        Location l = LocationHelper.last;
        if (l != null) {
            b.appendQueryParameter("lat", String.valueOf(l.getLatitude()));
            b.appendQueryParameter("lng", String.valueOf(l.getLongitude()));
        }
        return b.build().toString();
    }
}
