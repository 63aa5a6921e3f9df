package com.meltavex.mobile.android.view.titlebarIndicator;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.viewpagerIndicator.ITabPageOnSelectable;

/**
 * 标题栏里的标签条的基类。setTabInfo 把标签布局放进 tabContainer，子类在 initViews / bindViews /
 * findTabViews / setupTabList / initTabs 中找出各标签；标签的 tag 是它的序号，点击走 tabItemClickListener。
 * 绑定 ViewPager 后，翻页与点标签互相同步。
 */
public class TitlebarWithTabLayout extends RelativeLayout implements ViewPager.OnPageChangeListener {

    protected Context context;
    protected LayoutInflater layoutInflater;
    protected LayoutInflater mInflater;
    /** 放标签布局的容器 */
    protected ViewGroup tabContainer;
    protected String[] tabTitles = new String[0];
    protected int currentIndex;
    protected int selectedIndex;
    protected int currentTabIndex;
    protected int defaultTab;
    /** setTabInfo 展开的标签布局，几个名字指向同一个视图 */
    protected ViewGroup titleBarView;
    protected ViewGroup contentView;
    protected ViewGroup tabLayoutView;
    protected ViewGroup tabListLayout;
    protected ViewGroup tabView;
    protected ITabPageOnSelectable tabPageSelectable;
    protected ViewPager viewPager;

    /** 标签点击：view 的 tag 为标签序号 */
    protected final View.OnClickListener tabItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag instanceof Integer) {
                selectTab(((Integer) tag).intValue());
            }
        }
    };
    protected final View.OnClickListener onClickListener = tabItemClickListener;

    public TitlebarWithTabLayout(Context context) {
        super(context);
        init(context);
    }

    public TitlebarWithTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitlebarWithTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        mInflater = layoutInflater;
        FrameLayout container = new FrameLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(container, params);
        tabContainer = container;
    }

    /**
     * @param tabs        标签文字
     * @param tabLayoutId 标签布局
     * @param tabIndex    初始选中的标签
     * @param l           选中标签时回调
     */
    public void setTabInfo(String[] tabs, int tabLayoutId, int tabIndex, ITabPageOnSelectable l) {
        if (tabs == null) {
            return;
        }
        tabTitles = tabs.clone();
        tabPageSelectable = l;
        currentIndex = tabIndex;
        selectedIndex = tabIndex;
        currentTabIndex = tabIndex;
        defaultTab = tabIndex;
        ViewGroup tabs2 = (ViewGroup) layoutInflater.inflate(tabLayoutId, tabContainer, false);
        titleBarView = tabs2;
        contentView = tabs2;
        tabLayoutView = tabs2;
        tabListLayout = tabs2;
        tabView = tabs2;
        initViews();
        bindViews();
        findTabViews();
        setupTabList();
        initTabs();
        tabContainer.removeAllViews();
        tabContainer.addView(tabs2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabContainer.invalidate();
        requestLayout();
    }

    /** 子类在此找出标签视图（titleBarView） */
    protected void initViews() {
    }

    /** 子类在此找出标签视图（contentView） */
    protected void bindViews() {
    }

    /** 子类在此找出标签视图（tabLayoutView） */
    protected void findTabViews() {
    }

    /** 子类在此建标签列表（tabListLayout） */
    protected void setupTabList() {
    }

    /** 子类在此建标签（tabView） */
    protected void initTabs() {
    }

    /** 选中标签后刷新样式，子类实现 */
    protected void onTabSelected(int index) {
    }

    /** 按当前选中项刷新各标签 */
    protected void refreshTabs() {
        onTabSelected(currentIndex);
    }

    /** 点标签：翻到该页，刷新样式并回调 */
    protected void selectTab(int index) {
        setIndex(index);
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index);
        }
        onTabSelected(index);
        if (tabPageSelectable != null) {
            tabPageSelectable.onTabSelected(index);
        }
    }

    private void setIndex(int index) {
        currentIndex = index;
        selectedIndex = index;
        currentTabIndex = index;
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setIndex(position);
        onTabSelected(position);
        if (tabPageSelectable != null) {
            tabPageSelectable.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
