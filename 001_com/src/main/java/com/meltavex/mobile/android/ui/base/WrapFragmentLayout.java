package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Fragment 外层的容器。里面的横向滑动控件可以让它暂时不拦截触摸（例如左右翻页的广告）。
 */
public class WrapFragmentLayout extends FrameLayout {

    private boolean disallowIntercept;

    public WrapFragmentLayout(Context context) {
        super(context);
    }

    public WrapFragmentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapFragmentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 从 parent 往上找最近的 WrapFragmentLayout，设置它是否拦截触摸；找不到时什么也不做
     */
    public static void setDisallowInterceptTouch(ViewParent parent, boolean disallow) {
        ViewParent p = parent;
        while (p != null) {
            if (p instanceof WrapFragmentLayout) {
                ((WrapFragmentLayout) p).disallowIntercept = disallow;
                return;
            }
            p = p.getParent();
        }
    }

    public static void disallowParentIntercept(ViewParent parent, boolean disallow) {
        setDisallowInterceptTouch(parent, disallow);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (disallowIntercept) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
