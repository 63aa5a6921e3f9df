/*
 * Three-tab title bar on TitlebarWithTabLayout that overrides its initViews and onTabSelected
 * hooks. initViews finds three container views and three title views inside the inherited
 * titleBarView. It sets each title from the inherited tabTitles, styled by currentIndex, and
 * gathers the titles into tabTitleViews. It then tags the containers 0 to 2 and gives them the
 * inherited tabItemClickListener. Later selection changes only restyle those titles through
 * setTitleStyle.
 */
package com.meltavex.mobile.android.newsfeed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.view.titlebarIndicator.TitlebarWithTabLayout;

public class BaseTitlebarThreeTabLayout extends TitlebarWithTabLayout {
    private RelativeLayout tabContainer0;
    private RelativeLayout tabContainer1;
    private RelativeLayout tabContainer2;
    private TextView tabTitle0;
    private TextView tabTitle1;
    private TextView tabTitle2;
    /**
     * Index-aligned with tabTitles; null until initViews runs.
     */
    private TextView[] tabTitleViews;
    private BaseTitlebarThreeTabLayout$OnTabClickListener tabClickListener;

    private static final int SELECTED_TEXT_COLOR = 0xFF35A2E7;
    private static final int UNSELECTED_TEXT_COLOR = 0xFF282828;
    private static final int TITLE_TEXT_SIZE = 18;
    private static final int TAB_TEXT_SIZE = 18;

    public BaseTitlebarThreeTabLayout(Context context) {
        super(context);
    }
    public BaseTitlebarThreeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTitlebarThreeTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void initViews() {
        this.tabContainer0 = (RelativeLayout) titleBarView.findViewById(2131302501);
        this.tabContainer1 = (RelativeLayout) titleBarView.findViewById(2131302502);
        this.tabContainer2 = (RelativeLayout) titleBarView.findViewById(2131302503);
        this.tabTitle0 = (TextView) titleBarView.findViewById(2131302508);
        this.tabTitle1 = (TextView) titleBarView.findViewById(2131302509);
        this.tabTitle2 = (TextView) titleBarView.findViewById(2131302510);


        // applyTabTitle reads tabTitles[0] to tabTitles[2], so tabTitles needs at least three
        // entries whenever these views are found.
        applyTabTitle(this.tabTitle0, 0);
        applyTabTitle(this.tabTitle1, 1);
        applyTabTitle(this.tabTitle2, 2);
        // Sized by tabTitles, so with more than three titles the extra slots stay null, and
        // setTitleStyle skips them. With fewer titles, the loop fills only the slots that exist.
        this.tabTitleViews = new TextView[tabTitles.length];

        for (int counter = 0; counter < this.tabTitleViews.length; ++counter) {
            if (counter == 0) {
                this.tabTitleViews[0] = this.tabTitle0;
            }

            if (counter == 1) {
                this.tabTitleViews[1] = this.tabTitle1;
            }

            if (counter == 2) {
                this.tabTitleViews[2] = this.tabTitle2;
            }
        }

        bindTabClicks();
    }

    private void bindTabClicks() {
        // Each container's tag is its tab index, set before the shared tabItemClickListener is
        // attached to all three.
        this.tabContainer0.setTag(0);
        this.tabContainer1.setTag(1);
        this.tabContainer2.setTag(2);
        this.tabContainer0.setOnClickListener(this.tabItemClickListener);
        this.tabContainer1.setOnClickListener(this.tabItemClickListener);
        this.tabContainer2.setOnClickListener(this.tabItemClickListener);
    }

    private void applyTabTitle(TextView tab, int index) {
        if (tab == null) {
            return;
        }
        setTitleStyle(tab, this.currentIndex == index);
        tab.setText(this.tabTitles[index]);
    }

    @Override
    protected final void onTabSelected(int index) {
        // Returns quietly when called before initViews has built tabTitleViews. Unlike
        // setSelectedTab, it leaves currentIndex unchanged.
        if (this.tabTitleViews == null) {
            return;
        }
        for (int i = 0; i < this.tabTitleViews.length; ++i) {
            setTitleStyle(this.tabTitleViews[i], i == index);
        }

    }

    /**
     * Stores the index in currentIndex and restyles every title. There is no null check, so it
     * must run after initViews.
     */
    private void setSelectedTab(int index) {
        this.currentIndex = index;
        for (int i = 0; i < this.tabTitleViews.length; ++i) {
            setTitleStyle(this.tabTitleViews[i], this.currentIndex == i);
        }

    }

    private TextView getTabView(int index) {
        // Indexes outside the array give null; for example, index 3 with three title views returns
        // null.
        if (index >= 0 && index < this.tabTitleViews.length) {
            return this.tabTitleViews[index];
        } else {
            return null;
        }
    }

    private static int getColor(int resId) {
        return RenrenApplication.getContext().getResources().getColor(resId);
    }

    /**
     * Colors are ARGB literals. The size is 18sp. Null
     * views are ignored.
     */
    public static void setTitleStyle(TextView textView, boolean isTabSelected) {
        if (textView == null) {
            return;
        }
        textView.setTextColor(isTabSelected ? SELECTED_TEXT_COLOR : UNSELECTED_TEXT_COLOR);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE);
    }

    public void setTabClickListener(BaseTitlebarThreeTabLayout$OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

}
