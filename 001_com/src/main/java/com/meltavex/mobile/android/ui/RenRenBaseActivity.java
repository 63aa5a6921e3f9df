package com.meltavex.mobile.android.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;

/**
 * 带标题栏和页签的页面: 子类在 onSetupTabs 里 addTab, 或 setSingleTab 只放一页,
 * 或 setHeaderContent 直接放自己的内容(用 titleBar 作标题)
 */
public abstract class RenRenBaseActivity extends BaseActivity {

    protected TitleBar titleBar;
    protected TabController tabController;
    /** 页签是否平分宽度(不滚动) */
    protected boolean useFixedTabs;

    /** 页面的加载进度框: 子类可在 super.onCreate 前自己建, 否则这里建一个 */
    public ProgressDialog progressDialog;

    /** 子类在 onPrepareTabMenu 里用它加载菜单 */
    protected MenuInflater menuInflater;

    private LinearLayout rootLayout;
    private FrameLayout titleContainer;
    private FrameLayout contentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menuInflater = getMenuInflater();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.loading));
        }
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        titleContainer = new FrameLayout(this);
        contentContainer = new FrameLayout(this);
        titleBar = new TitleBar(this);
        titleContainer.addView(titleBar);
        tabController = new TabController(this, titleContainer, contentContainer);
        rootLayout.addView(titleContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootLayout.addView(tabController.getTabStrip(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootLayout.addView(contentContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(rootLayout);
        onSetupTabs();
        tabController.setFixedTabs(useFixedTabs);
        if (tabController.getTabCount() > 0 && tabController.getCurrentIndex() < 0) {
            tabController.selectTab(0);
        }
    }

    @Override
    protected ViewGroup getTopContainer() {
        return titleContainer;
    }

    /** 子类在这里 addTab */
    public void onSetupTabs() {
    }

    protected void addTab(String title, BaseTab tab) {
        tabController.addTab(title, tab);
    }

    protected void setSingleTab(BaseTab tab) {
        tabController.setSingleTab(tab);
    }

    protected boolean hasTabs() {
        return tabController != null && tabController.getTabCount() > 0;
    }

    protected void selectTab(int index) {
        tabController.selectTab(index);
    }

    public BaseTab getCurrentTab() {
        return tabController.getCurrentTab();
    }

    /** 标题栏显示或隐藏 */
    protected void setTitleBarVisible(boolean visible) {
        if (titleContainer != null) {
            titleContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** 页签条显示或隐藏; animate 为 true 时淡入淡出 */
    protected void setTabBarVisible(boolean visible, boolean animate) {
        if (tabController == null) {
            return;
        }
        View strip = tabController.getTabStrip();
        if (animate) {
            AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(200);
            strip.startAnimation(fade);
        }
        strip.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** 底栏(getBottomView)显示或隐藏 */
    protected void setBottomBarVisible(boolean visible) {
        ViewGroup bottom = getBottomView();
        if (bottom != null) {
            bottom.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** 切换到第 index 页 */
    public void showTab(int index) {
        selectTab(index);
    }

    public int getTabCount() {
        return tabController == null ? 0 : tabController.getTabCount();
    }

    /** 第 index 页, 没有时为 null */
    public BaseTab getTab(int index) {
        return tabController == null ? null : tabController.getTab(index);
    }

    /** 不用页签, 内容区直接放 view, 上面是 titleBar */
    protected void setHeaderContent(View view) {
        titleContainer.removeAllViews();
        titleContainer.addView(titleBar);
        contentContainer.removeAllViews();
        contentContainer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 同 setHeaderContent */
    protected void setContentLayout(View view) {
        setHeaderContent(view);
    }

    /** 切换到第 index 页后调用 */
    protected void onTabSelected(int index) {
    }

    protected void onPrepareTabMenu(Menu menu) {
    }

    protected void onTabOptionsItemSelected(MenuItem item) {
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        onPrepareTabMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onTabOptionsItemSelected(item);
        return super.onOptionsItemSelected(item);
    }
}
