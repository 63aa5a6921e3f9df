/*
 * Hosts the three-page popularity ranking: a ViewPager of DiscoverPopularitySingleFragment pages
 * and three header TextViews acting as tabs. Tapping a tab and swiping both end in the shared
 * click listener, which moves the pager, records selectedTab, recolors the tabs (blue for
 * selected, grey otherwise) and logs an OpLog action for the tab. onViewCreated must bind the
 * views before building the pager, and the fragments array built there is what refreshData reads
 * on every resume to reload only the selected page.
 */
package com.meltavex.mobile.android.discover;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;

/**
 * 发现页人气榜，包含三个分页
 */
public class DiscoverPopularityFragment extends BaseFragment{
    private ViewPager viewPager;
    private FrameLayout rootView;
    private int selectedTab;
    /**
     * Fixes the number of pages, tab views and fragment slots at three.
     */
    private final int tabCount = 3;
    private RRFragmentAdapter pagerAdapter;
    private BaseActivity activity;
    /**
     * Filled lazily by the pager adapter, so an entry stays null until its page is first
     * requested.
     */
    private DiscoverPopularitySingleFragment[] fragments;
    /**
     * Page shown first; setupPager resets any value outside 0 to 2 to 0.
     */
    private int currentIndex = 0;
    private TextView[] tabViews = new TextView[tabCount];

    public DiscoverPopularityFragment() {
        selectedTab = 0;
    }

    public static DiscoverPopularityFragment newInstance() {
        DiscoverPopularityFragment fragment = new DiscoverPopularityFragment();
        return fragment;
    }
    // 设置点击事件监听
    private View.OnClickListener tabClickListener = null;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleBarEnable = false;
        activity = getActivity();
        // rootView is kept so bindViews can find the pager and tab views after onCreateView
        // returns.
        rootView = (FrameLayout) inflater.inflate(R.layout.discover_popularity_layout, null);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on each resume, so returning to the screen reloads the selected page.
        refreshData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run first because setupPager uses the viewPager it finds.
        bindViews();

        setupPager();
    }

    @Override
    public void refreshData() {
        // Skips the refresh when the selected page's fragment has not been created yet.
        if(fragments[selectedTab] != null){
            fragments[selectedTab].refreshData();
        }
    }

    private void setupPager() {
        if(currentIndex < 0 || currentIndex > 2){
            currentIndex = 0;
        }
        // With three pages, a limit of 3 keeps every page alive once created instead of destroying
        // off-screen ones.
        viewPager.setOffscreenPageLimit(3);
        fragments = new DiscoverPopularitySingleFragment[tabCount];
        pagerAdapter = new RRFragmentAdapter(activity){
            @Override
            public BaseFragment getFragment(int position) {
                if(fragments[position] == null){
                    // The position doubles as the argument to newInstance, so page 0 is created
                    // with 0.
                    fragments[position] = DiscoverPopularitySingleFragment.newInstance(position);
                }
                return fragments[position];
            }

            @Override
            public int getCount() {
                return tabCount;
            }
        };

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe is routed through the tab's click handler so both paths update
                // selection, colors and logging the same way.
                if(tabViews[position] != null){
                    tabViews[position].performClick();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setAdapter(pagerAdapter);
        // Jumps without animation; the following logTabClick records the initially selected tab.
        viewPager.setCurrentItem(currentIndex, false);
        logTabClick();
    }

    private void bindViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.discover_popularity_layout_contentpager);
        tabViews[0] = (TextView)this.rootView.findViewById(R.id.discover_rank_header_textview1);
        // Tags hold the page index that the click listener reads back.
        tabViews[0].setTag(0);
        tabViews[1] = (TextView)this.rootView.findViewById(R.id.discover_rank_header_textview2);
        tabViews[1].setTag(1);
        tabViews[2] = (TextView)this.rootView.findViewById(R.id.discover_rank_header_textview3);
        tabViews[2].setTag(2);

        tabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                // Taps on the already selected tab are ignored, so it is not recolored or logged
                // again.
                if(index != selectedTab){
                    // The old tab is greyed before selectedTab changes, since afterwards the index
                    // points at the new tab.
                    tabViews[selectedTab].setTextColor(Color.rgb(0xa0, 0xa0, 0xa0));
                    viewPager.setCurrentItem(index);
                    selectedTab = index;
                    tabViews[selectedTab].setTextColor(Color.rgb(0x35, 0xa2, 0xe7));
                    logTabClick();
                }
            }
        };
        tabViews[0].setOnClickListener(tabClickListener);
        tabViews[1].setOnClickListener(tabClickListener);
        tabViews[2].setOnClickListener(tabClickListener);
        // Highlights the initial tab, as the listener only recolors on a change.
        tabViews[selectedTab].setTextColor(Color.rgb(0x35, 0xa2, 0xe7));
    }

    private void logTabClick() {
        // Tabs 0, 1 and 2 log actions Ac, Ad and Ah under the same Bs event; any other value logs
        // nothing.
        if (selectedTab == 0) {
            OpLog.create("Bs").setAction("Ac").submit();
        } else if (selectedTab == 1) {
            OpLog.create("Bs").setAction("Ad").submit();
        } else if (selectedTab ==2){
            OpLog.create("Bs").setAction("Ah").submit();
        }
    }

	@Override
	public boolean createNew(Bundle bundle) {
		return false;
	}
}
