package com.meltavex.mobile.android.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * 横竖屏切换时调整标题栏/底栏高度的工具
 */
public class ViewUtils {

    /**
     * 把栏的高度设为 heightDp; landscape 为 true 时子 View 的高度也压到不超过栏高
     */
    public static void resizeBar(ViewGroup bar, int heightDp, Context context, boolean landscape) {
        if (bar == null || context == null) {
            return;
        }
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
                context.getResources().getDisplayMetrics());
        ViewGroup.LayoutParams lp = bar.getLayoutParams();
        if (lp != null) {
            lp.height = height;
            bar.setLayoutParams(lp);
        } else {
            bar.setMinimumHeight(height);
        }
        if (landscape) {
            for (int i = 0; i < bar.getChildCount(); i++) {
                View child = bar.getChildAt(i);
                ViewGroup.LayoutParams clp = child.getLayoutParams();
                if (clp != null && clp.height > height) {
                    clp.height = height;
                    child.setLayoutParams(clp);
                }
            }
        }
    }

    public static void adjustHeight(ViewGroup bar, int heightDp, Context context, boolean landscape) {
        resizeBar(bar, heightDp, context, landscape);
    }

    public static void setTitleBarHeight(ViewGroup bar, int heightDp, Context context, boolean landscape) {
        resizeBar(bar, heightDp, context, landscape);
    }
}
