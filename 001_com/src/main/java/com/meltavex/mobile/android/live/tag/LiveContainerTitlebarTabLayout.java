/*
 * Title bar tab strip that shows tab titles in a horizontal list whose adapter highlights the
 * selected index. setTabInfo copies the titles, inflates the tab layout, then setupTabList
 * attaches the adapter and click handling; a tap goes through onTabSelected, which updates the
 * highlight and then notifies the listener. Calls made before setTabInfo has built the layout do
 * nothing, because each step checks tabListLayout or tagAdapter for null.
 */
package com.meltavex.mobile.android.live.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.AdapterView;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.titlebarIndicator.TitlebarWithTabLayout;
import com.meltavex.mobile.android.viewpagerIndicator.ITabPageOnSelectable;

public class LiveContainerTitlebarTabLayout extends TitlebarWithTabLayout {

    private LiveTagTypeAdapter tagAdapter;
    protected OnTabClickListener tabClickListener;
    private HListView tabListView;

    /**
     * Stored because setupTabList builds the adapter with it later.
     */
    private Context context;

    public LiveContainerTitlebarTabLayout(Context context) {
        super(context);
        this.context = context;
    }

    public LiveContainerTitlebarTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public LiveContainerTitlebarTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Ignores taps before the tab list exists; the highlight changes before the listener hears
     * about it.
     */
    @Override
    protected void onTabSelected(int index) {
        if (tabListLayout == null) {
            return;
        }
        setCurrentIndex(index);
        if (tabClickListener != null) {
            tabClickListener.onTabClicked(index);
        }
    }

    @Override
    protected void setupTabList() {
        if (tabListLayout == null) {
            return;
        }
        // The layout passed to setTabInfo must have an HListView as its root, or this cast fails.
        tabListView = (HListView) tabListLayout;
        tabListView.setSelector(R.color.transparent);
        tagAdapter = new LiveTagTypeAdapter(context, tabTitles);
        tabListView.setAdapter(tagAdapter);

        tabListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onTabSelected(position);
            }
        });

    }

    /**
     * Does nothing until setupTabList has created the adapter.
     */
    public void setCurrentIndex(int currentIndex) {
        if(tagAdapter == null) return;
        tagAdapter.setSelectedIndex(currentIndex);

    }

    public void setTabClickListener(OnTabClickListener onTabClickListener) {
        this.tabClickListener = onTabClickListener;
    }

    /**
     * 设置结点信息,比如文本,layoutId等
     *
     * @param tabTitle     结点文本
     * @param layoutId     结点LayoutId
     * @param selectedIndex  选中的结点
     * @param onTabPageSelectable 要绑定的滑动事件
     */
    @Override
    public void setTabInfo(String[] tabTitle, int layoutId, int selectedIndex, final ITabPageOnSelectable onTabPageSelectable) {

        // Cloning means later changes to the caller's array don't alter the tabs; null titles
        // return before anything is inflated.
        tabTitles = tabTitle == null ? null : tabTitle.clone();
        if (tabTitles == null) {
            return;
        }
        tabPageSelectable = onTabPageSelectable;
        currentTabIndex = selectedIndex;
        // Inflated without attaching, because it is added below with an explicit width.
        tabListLayout = (ViewGroup) layoutInflater.inflate(layoutId, tabContainer, false);
        setupTabList();
        refreshTabs();
        // The strip is the portrait screen width minus 140 dp wide, the same span the line
        // indicator splits into eighths.
        tabContainer.addView(tabListLayout, Variables.screenWidthForPortrait - Methods.dpToPx(140), ViewGroup.LayoutParams.MATCH_PARENT);
        tabContainer.invalidate();
        requestLayout();
    }

    public interface OnTabClickListener {
        void onTabClicked(int index);
    }
}
