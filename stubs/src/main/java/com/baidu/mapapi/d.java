// Stand-in for the missing part of the Baidu map SDK (com.baidu.mapapi): the screen facts the map
// engine draws with (size and density), read from the context when the manager starts.
package com.baidu.mapapi;

import android.content.Context;
import android.util.DisplayMetrics;

public class d {
    public static int screenWidth;
    public static int screenHeight;
    public static float density = 1f;

    private d() {
    }

    public static void a(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }
}
