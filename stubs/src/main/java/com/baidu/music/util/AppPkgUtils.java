// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.util): the app's version code.
package com.baidu.music.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppPkgUtils {
    private AppPkgUtils() {
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("the app's own package is unknown", e);
        }
    }
}
