/*
 * Converts dp to pixels with the view's display density, rounding half up: 10 dp at density 1.5
 * gives 15.
 */
package com.meltavex.mobile.android.shortvideo.util;

import android.content.res.Resources;
import android.view.View;

public class CanvasUtils {
	public static int dpToPx(View view, float dp) {
	    Resources r = view.getResources();
	    return (int) (dp * r.getDisplayMetrics().density + 0.5f);
	}
}
