/*
 * Converts dp to pixels with the view's display density, adding 0.5 before truncating, so 10 dp at
 * density 2.75 gives 28.
 */
package com.meltavex.mobile.android.shortvideo.util;

import android.view.View;

public class CanvasUtils {
	 /** 
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
     */  
    public static int dpToPx(View view, float dipValue) {  
        return (int) (0.5f + dipValue * view.getResources().getDisplayMetrics().density);
    }  
}
