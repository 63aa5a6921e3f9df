package com.meltavex.mobile.android.ui.newui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 页面的基础布局：顶部标题栏，中间是层叠的页面容器，底部是主页的导航栏(默认隐藏)。
 */
public class BaseLayout extends LinearLayout {

    private FrameLayout titleBar;
    private StackLayout contentLayout;
    private NewDesktopTabHost tabHost;
    private boolean fragmentAnimationEnable = true;

    public BaseLayout(Context context) {
        super(context);
        init(context);
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        titleBar = new FrameLayout(context);
        addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout = new StackLayout(context);
        addView(contentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        tabHost = new NewDesktopTabHost(context);
        LayoutParams tabParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tabParams.gravity = Gravity.BOTTOM;
        addView(tabHost, tabParams);
        tabHost.setVisibility(View.GONE);
    }

    public ViewGroup getTitleBar() {
        return titleBar;
    }

    public StackLayout getContentLayout() {
        return contentLayout;
    }

    public NewDesktopTabHost getTabHost() {
        return tabHost;
    }

    public NewDesktopTabHost getTabBar() {
        return tabHost;
    }

    public void showTabHost(boolean show) {
        tabHost.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public boolean isTabHostShown() {
        return tabHost.getVisibility() == View.VISIBLE;
    }

    public void setTabItemClickListener(NewDesktopTabHost.TabItemClickListener listener) {
        tabHost.setTabItemClickListener(listener);
    }

    /** 关掉时页面切换不做动画, 也不能拖动返回 */
    public void setFragmentAnimationEnable(boolean enable) {
        fragmentAnimationEnable = enable;
        contentLayout.setDragEnabled(enable);
    }

    public boolean isFragmentAnimationEnable() {
        return fragmentAnimationEnable;
    }
}
