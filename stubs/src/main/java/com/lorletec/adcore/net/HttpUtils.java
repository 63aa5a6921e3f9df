// Stand-in for a missing part of the Lorletec ad SDK (com.lorletec), whose views and landing page
// the app holds: the SDK's small helpers - its log lines, dp to pixels, the
// screen's bounds, and opening a link in the app that handles it.
package com.lorletec.adcore.net;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;

public class HttpUtils {
    private static final String TAG = "Lorletec";

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logWarning(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    /** Opens the link in the app that handles it; false when none does. */
    public static boolean openUrl(Context context, String url) {
        if (url == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            logWarning("no app opens " + url);
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    public int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public Rect getScreenBounds(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Rect(0, 0, dm.widthPixels, dm.heightPixels);
    }
}
