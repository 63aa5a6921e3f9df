/*
 * Title bar whose tab strip is a horizontal list of music category labels. setTabInfo inflates the
 * strip and then calls initTabs, which attaches the label adapter and the click forwarder. A click
 * on a tab goes to onTabSelected, which moves the highlight and then notifies the tab click
 * listener. Until setTabInfo has run, both onTabSelected and setCurrentIndex do nothing.
 */
package com.meltavex.mobile.android.video.edit.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.titlebarIndicator.TitlebarWithTabLayout;
import com.meltavex.mobile.android.viewpagerIndicator.ITabPageOnSelectable;

public class VideoEditTitleBarTabLayout extends TitlebarWithTabLayout {

    private VideoEditTitleBarTabLayout$OnVideoMusicTabClickListener tabClickListener;
    private HListView listView;
    private VideoEditMusicTypeAdapter typeAdapter;
    /**
     * Kept for building the label adapter.
     */
    private Context context;

    public VideoEditTitleBarTabLayout(Context context) {
        super(context);
        this.context = context;
    }

    public VideoEditTitleBarTabLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public VideoEditTitleBarTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected final void initTabs() {
        if (tabView == null) {
            return;
        }
        // The inflated strip's root must be an HListView.
        this.listView = (HListView) tabView;
        // The adapter reads the cloned titles array that setTabInfo stored.
        this.typeAdapter = new VideoEditMusicTypeAdapter(context, tabTitles);
        this.listView.setAdapter(this.typeAdapter);
        this.listView.setOnItemClickListener(new VideoEditTitleBarTabLayout$1(this));
    }

    @Override
    protected final void onTabSelected(int index) {
        if (tabView == null) {
            return;
        }
        // The highlight is updated before the listener is told of the click.
        setCurrentIndex(index);
        if (this.tabClickListener != null) {
            this.tabClickListener.onTabClick(index);
        }
    }

    @Override
    public void setTabInfo(String[] titles, int layoutRes,
                              int defaultTabIndex, ITabPageOnSelectable iTabPageOnSelectable) {

        // Cloning keeps later changes to the caller's array out of the tabs. Null titles return
        // early and leave the existing strip as it was.
        tabTitles = titles == null ? null : titles.clone();
        if (tabTitles == null) {
            return;
        }
        this.tabPageSelectable = iTabPageOnSelectable;
        // layoutRes is the layout resource for the strip and defaultTabIndex is the default tab.
        this.defaultTab = defaultTabIndex;
        // Inflated with attachToRoot false, because the view is added to the container explicitly
        // below.
        tabView = (ViewGroup) mInflater.inflate(layoutRes, tabContainer, false);
        // Must run after tabView is assigned, because initTabs returns early while it is null.
        initTabs();
        // Full portrait screen width and MATCH_PARENT height.
        tabContainer.addView(tabView, Variables.screenWidthForPortrait, ViewGroup.LayoutParams.MATCH_PARENT);
        tabContainer.invalidate();
        requestLayout();
    }

    /**
     * Moves only the highlight and does not notify the tab click listener. It does nothing before
     * setTabInfo has built the adapter.
     */
    public void setCurrentIndex(int index) {
        if (this.typeAdapter == null) {
            return;
        }
        this.typeAdapter.setCurrentIndex(index);
    }

    public void setTabClickListener(VideoEditTitleBarTabLayout$OnVideoMusicTabClickListener videoMusicTabClickListener) {
        this.tabClickListener = videoMusicTabClickListener;
    }
}
