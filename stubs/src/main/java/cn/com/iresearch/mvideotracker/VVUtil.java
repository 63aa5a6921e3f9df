// Stand-in for the iResearch video tracker (cn.com.iresearch.mvideotracker): builds the report of
// one play as a URL-encoded query string ("vv?..."), which IRVideo records.
package cn.com.iresearch.mvideotracker;

import android.content.Context;
import android.net.Uri;

public class VVUtil {
    private VVUtil() {
    }

    public static String a(Context context, VideoPlayInfo info, String pageId) {
        Uri.Builder b = new Uri.Builder().path("vv")
                .appendQueryParameter("pkg", context.getPackageName())
                .appendQueryParameter("page", pageId)
                .appendQueryParameter("vid", info.videoId == null ? "" : info.videoId)
                .appendQueryParameter("uid", info.customerId == null ? "" : info.customerId)
                .appendQueryParameter("ch", info.channel == null ? "" : info.channel)
                .appendQueryParameter("act", info.action == null ? "" : info.action)
                .appendQueryParameter("st", String.valueOf(info.startTime))
                .appendQueryParameter("du", String.valueOf(info.duration));
        return b.build().toString();
    }
}
