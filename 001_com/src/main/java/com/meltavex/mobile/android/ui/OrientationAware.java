package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 带标题栏的页面骨架: 竖直的根布局, 顶部是标题栏(左按钮, 标题, 右按钮), 下面放内容.
 * 横竖屏切换时 BaseActivity 调 setPortrait, 标题栏高度随之变化(竖屏 45dp, 横屏 38dp).
 */
public class OrientationAware {

    private static final int PORTRAIT_HEIGHT_DP = 45;
    private static final int LANDSCAPE_HEIGHT_DP = 38;

    private final Context context;
    private final LinearLayout rootLayout;
    private final RelativeLayout titleLayout;
    private View leftButton;
    private View rightButton;
    private View titleView;
    private boolean portrait = true;

    public OrientationAware(Context context) {
        this.context = context;
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout = new RelativeLayout(context);
        rootLayout.addView(titleLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(PORTRAIT_HEIGHT_DP)));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private void replace(View old, View view, int rule) {
        if (old != null) {
            titleLayout.removeView(old);
        }
        if (view == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(rule);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLayout.addView(view, lp);
    }

    public void setLeftButton(View button) {
        replace(leftButton, button, RelativeLayout.ALIGN_PARENT_LEFT);
        leftButton = button;
    }

    public void setRightButton(View button) {
        replace(rightButton, button, RelativeLayout.ALIGN_PARENT_RIGHT);
        rightButton = button;
    }

    public void setTitleView(View view) {
        replace(titleView, view, RelativeLayout.CENTER_HORIZONTAL);
        if (view instanceof android.widget.TextView) {
            ((android.widget.TextView) view).setGravity(Gravity.CENTER);
        }
        titleView = view;
    }

    /** 标题栏 */
    public ViewGroup getTitleLayout() {
        return titleLayout;
    }

    public ViewGroup getTitleBarLayout() {
        return titleLayout;
    }

    public ViewGroup getTitleBar() {
        return titleLayout;
    }

    /** 顶部容器(标题栏), 横竖屏切换时调高度 */
    public ViewGroup getTopContainer() {
        return titleLayout;
    }

    /** 内容布局(根布局): 标题栏之下追加内容 */
    public LinearLayout getContentLayout() {
        return rootLayout;
    }

    /** 根布局: 标题栏之下追加内容 */
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    public LinearLayout getLayout() {
        return rootLayout;
    }

    public LinearLayout getContentRoot() {
        return rootLayout;
    }

    public boolean isPortrait() {
        return portrait;
    }

    /** 横竖屏变化时调整标题栏高度 */
    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
        ViewGroup.LayoutParams lp = titleLayout.getLayoutParams();
        if (lp != null) {
            lp.height = dp(portrait ? PORTRAIT_HEIGHT_DP : LANDSCAPE_HEIGHT_DP);
            titleLayout.setLayoutParams(lp);
        }
    }
}
