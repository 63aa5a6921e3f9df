package com.meltavex.mobile.android.ui;

import android.app.Activity;
import android.view.View;

/**
 * RenRenBaseActivity 的一页: 自己的标题栏和内容 View
 */
public abstract class BaseTab {

    protected final Activity activity;
    protected final TitleBar titleBar;

    public BaseTab(Activity activity) {
        this.activity = activity;
        this.titleBar = new TitleBar(activity);
    }

    /** 这一页的内容 */
    public abstract View getView();

    public TitleBar getTitleBar() {
        return titleBar;
    }

    /** 开始加载数据 */
    public void load() {
    }

    public void refresh() {
        load();
    }

    public void scrollToTop() {
    }

    /** 切换到这一页时调用 */
    public void onSelected() {
    }

    public void trimMemory() {
    }

    /** 按关键字筛选这一页的内容; 不能筛选的页不处理 */
    public void filter(String key) {
    }

    public void destroy() {
    }
}
