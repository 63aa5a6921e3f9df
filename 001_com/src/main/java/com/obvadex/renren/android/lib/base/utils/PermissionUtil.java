/*
 * Checks and requests Android runtime permissions. Below API 23 every permission counts as granted
 * and no request is made.
 */
package com.obvadex.renren.android.lib.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtil {

    /**
     * Request codes passed to requestPermissions; the same code comes back in the activity's
     * permission result callback so the requests can be told apart.
     */
    public static final int PERMISSION_CAMERA = 1000;
    public static final int PERMISSION_READ_EXTERNAL_STORAGE = 1000001;
    public static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 1000002;
    public static final int PERMISSION_RECORD_AUDIO = 1000003;
    public static final int PERMISSION_WRITE_SETTINGS = 1004;
    public static final int PERMISSION_READ_PHONE_STATE = 1005;
    public static final int PERMISSION_ACCESS_COARSE_LOCATION = 1006;

    public static boolean hasPermission(Context context, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 nothing is requested, so no result callback follows.
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
