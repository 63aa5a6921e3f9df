/*
 * Two-tab title bar built on TitlebarWithTabLayout. bindViews looks up the two tab layouts and
 * their text views in contentView. It sets each text from tabTitles, styles it by selectedIndex
 * and wires both layouts to the shared onClickListener. Selection changes arrive through
 * onTabSelected, which restyles every tab and then notifies the optional OnTabClickListener, or
 * through setSelectedTab, which restyles without notifying. bindViews must run before
 * getTabTextView or setSelectedTab, since both read tabTextViews.
 */
package com.meltavex.mobile.android.newsfeed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.view.titlebarIndicator.TitlebarWithTabLayout;

/**
 * <p/>
 * 二个Tab的TitleBar
 * Tab的标题,需要传入字符串
 * <p/>
 */
public class BaseTitlebarTwoTabLayout extends TitlebarWithTabLayout {

    /**
     * tab点击事件
     */
    protected OnTabClickListener tabClickListener;

    /**
     * 回调
     */
    public interface OnTabClickListener {
        /**
         * Receives the index of the tab passed to onTabSelected: 0 for the first tab, 1 for the
         * second.
         */
        public void onTabClick(int which);
    }

    public BaseTitlebarTwoTabLayout(Context context) {
        super(context);
    }

    public BaseTitlebarTwoTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTitlebarTwoTabLayout(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
    }


    private RelativeLayout tabLayout1, tabLayout2;
    private TextView tabText1, tabText2;
    private TextView[] tabTextViews;


    /**
     * The tags carry each layout's tab index, 0 and 1, since both layouts share one click
     * listener.
     */
    private void bindClickListeners() {
        tabLayout1.setTag(0);
        tabLayout2.setTag(1);
        tabLayout1.setOnClickListener(onClickListener);
        tabLayout2.setOnClickListener(onClickListener);
    }


    /**
     * Resolves a color resource through the application context, so no view instance is needed.
     */
    public static int getColorById(int id) {
        return RenrenApplication.getContext().getResources().getColor(id);
    }

    /**
     * Tab选择效果
     */
    private static final int selectedColor = 0xFF35A2E7;


    /**
     * Tab未选择效果
     */
    private static final int unselectedColor = 0xFF282828;
    /**
     * 选中的字体尺寸
     */
    private static final int selectedTextSize = 18;
    /**
     * 未选择的字体尺寸
     */
    private static final int unselectedTextSize = 18;


    /**
     * A null view is skipped; otherwise the tab is styled, then given the title from tabTitles at
     * the same index.
     */
    private void updateTab(TextView textView, int tabIndex) {
        if (textView == null) return;
        setTitleStyle(textView, selectedIndex == tabIndex);
        textView.setText(tabTitles[tabIndex]);
    }

    /**
     * 设置Tab样式
     */
    public static void setTitleStyle(TextView textView, boolean isSelected) {
        if (textView == null) return;
        // Selected and unselected sizes are both 18sp, so only the text color shows which tab is
        // selected.
        if (isSelected) {
            textView.setTextColor(selectedColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedTextSize);
        } else {
            textView.setTextColor(unselectedColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, unselectedTextSize);
        }
    }


    @Override
    protected void onTabSelected(int which) {
        // Does nothing until bindViews has built tabTextViews; the listener is called only after
        // every tab has been restyled.
        if (tabTextViews == null) return;
        for (int index = 0; index < tabTextViews.length; index++) {
            setTitleStyle(tabTextViews[index], (index == which));
        }
        if (tabClickListener != null) {
            tabClickListener.onTabClick(which);
        }
    }

    @Override
    protected void bindViews() {
        tabLayout1 = (RelativeLayout) contentView.findViewById(R.id.title_bar_tab_layout_1);
        tabLayout2 = (RelativeLayout) contentView.findViewById(R.id.title_bar_tab_layout_2);

        tabText1 = (TextView) contentView.findViewById(R.id.title_bar_tab_text_1);
        tabText2 = (TextView) contentView.findViewById(R.id.title_bar_tab_text_2);

        updateTab(tabText1, 0);
        updateTab(tabText2, 1);

        // Sized by tabTitles, so any slot past index 1 stays null; setTitleStyle skips nulls when
        // tabs are restyled.
        tabTextViews = new TextView[tabTitles.length];
        for (int index = 0; index < tabTextViews.length; index++) {
            if (index == 0) {
                tabTextViews[index] = tabText1;
            }
            if (index == 1) {
                tabTextViews[index] = tabText2;
            }
        }
        bindClickListeners();
    }

    /**
     * 获取Tab上文字的TextView对象
     */
    public TextView getTabTextView(int index) {
        // Out-of-range indexes, including negatives, give null instead of throwing.
        if (index < 0 || index >= tabTextViews.length) return null;
        return tabTextViews[index];
    }

    /**
     * 设置选择某项Tab
     *
     * @param selectedInedx
     */
    public void setSelectedTab(int selectedInedx) {
        // Stores the index and restyles the tabs but does not call tabClickListener, so selecting
        // a tab from code gives no callback.
        selectedIndex = selectedInedx;
        for (int index = 0; index < tabTextViews.length; index++) {
            setTitleStyle(tabTextViews[index], (selectedIndex == index));
        }
    }

    /**
     * 设置Tab列表的事件
     *
     * @param onTabClickListener
     */
    public void setTabClickListener(OnTabClickListener onTabClickListener) {
        this.tabClickListener = onTabClickListener;
    }


}
