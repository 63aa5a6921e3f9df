/*
 * Shows one gift's weekly ranking as two swipeable pages under two tab labels, and titles the
 * screen with the gift name plus a fixed suffix. onCreateView reads the gift id, the name and the
 * starting page from the arguments. onViewCreated then wires the tabs before it builds the pager.
 * Each page is a WeekStarGiftDetailListSingleFragment whose type is its position, so page 0 gets
 * the default type and page 1 the week-star type. Tab clicks and pager swipes both go through one
 * click handler, which keeps selectedTab, the pager position and the tab colours in step.
 */
package com.meltavex.mobile.android.discover.weekstar;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

public class WeekStarGiftDetailListFragment extends BaseFragment {
    public static final String ARG_GIFT_ID = "GIFT_ID";

    public static final String ARG_GIFT_NAME = "GIFT_NAME";
    public static final String ARG_SUB_WEEK_INDEX = "SUB_WEEK_INDEX";

    private static final String WEEK_STAR_TITLE_SUFFIX = "周星榜";

    private BaseActivity activity;
    private ViewGroup rootView;
    private ViewPager contentPager;
    private int currentIndex = 0;

    private WeekStarGiftDetailListSingleFragment[] pages;
    private RRFragmentAdapter pagerAdapter;

    private String giftId;
    private String giftName;

    public WeekStarGiftDetailListFragment() {
        super();
    }

    /**
     * Opens this page in a terminal activity with the given arguments.
     */
    public static void show(Context context, Bundle bundle) {
        TerminalIAcitvity.show(context, WeekStarGiftDetailListFragment.class, bundle);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.discover_week_star_layout, container, false);
        activity = getActivity();
        giftId = args.getString(ARG_GIFT_ID);
        giftName = args.getString(ARG_GIFT_NAME);

        // Defaults to page 0 when the key is absent; initPager later resets any value outside 0..1
        // to 0.
        currentIndex = args.getInt(ARG_SUB_WEEK_INDEX, 0);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the selected page every time the screen comes back to the foreground, not only
        // the first time it is shown.
        refreshData();
    }

    @Override
    public String onSetTitleString() {
        // Plain string concatenation, so a missing gift name appears as the text "null" before the
        // suffix.
        return giftName + WEEK_STAR_TITLE_SUFFIX;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initTabs assigns contentPager, and initPager uses it straight away.
        initTabs();
        initPager();

    }

    @Override
    public void refreshData() {
        // pages is created in initPager, and its slots are filled lazily by the adapter, so the
        // selected slot can still be null here; the check skips the refresh until that page
        // exists.
        if (pages[selectedTab] != null) {
            pages[selectedTab].refreshData();
        }
    }

    /**
     * A tab index is also its page position and the type handed to that page.
     */
    public static final int TAB_FIRST = 0;
    public static final int TAB_SECOND = 1;
    private final int tabCount = 2;
    private TextView[] tabViews = new TextView[2];
    private int selectedTab = TAB_FIRST;
    private View.OnClickListener tabClickListener = null;


    private void initPager() {
        // Only positions 0 and 1 exist; for example, an argument of 2 or -1 opens the first page.
        if (currentIndex < 0 || currentIndex > 1) {
            currentIndex = 0;
        }
        // A limit equal to the page count keeps the off-screen page alive instead of destroying it
        // while the user swipes.
        contentPager.setOffscreenPageLimit(tabCount);
        pages = new WeekStarGiftDetailListSingleFragment[tabCount];
        pagerAdapter = new RRFragmentAdapter(activity) {
            @Override
            public BaseFragment getFragment(int position) {
                // Caches each page the first time it is requested, so refreshData reaches the same
                // instance the pager shows.
                if (pages[position] == null) {
                    pages[position] = WeekStarGiftDetailListSingleFragment.newInstance(position, giftId);
                }
                return pages[position];
            }

            @Override
            public int getCount() {
                return tabCount;
            }
        };
        contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Routes a swipe through the tab's click handler, so the tab colours and
                // selectedTab follow the pager.
                if (tabViews[i] != null) {
                    tabViews[i].performClick();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        contentPager.setAdapter(pagerAdapter);
        // Passing false jumps to the starting page without the slide animation.
        contentPager.setCurrentItem(currentIndex, false);
    }

    private void initTabs() {
        contentPager = (ViewPager) rootView.findViewById(R.id.discover_popularity_layout_contentpager);

        tabViews[TAB_FIRST] = (TextView) rootView.findViewById(R.id.discover_rank_header_textview1);
        tabViews[TAB_FIRST].setTag(TAB_FIRST);
        tabViews[TAB_SECOND] = (TextView) rootView.findViewById(R.id.discover_rank_header_textview2);
        tabViews[TAB_SECOND].setTag(TAB_SECOND);

        tabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tag holds the boxed tab index set in initTabs.
                int id = (Integer) view.getTag();
                switch (id) {
                    case TAB_FIRST:
                        // Clicking the tab that is already selected does nothing; otherwise the
                        // old tab turns grey, the pager moves, and the new tab turns blue.
                        if (id != selectedTab) {
                            tabViews[selectedTab].setTextColor(Color.rgb(160, 160, 160));
                            contentPager.setCurrentItem(id);
                            selectedTab = id;
                            tabViews[selectedTab].setTextColor(Color.rgb(0x35, 0xa2, 0xe7));
                        }
                        break;
                    case TAB_SECOND:
                        if (id != selectedTab) {
                            tabViews[selectedTab].setTextColor(Color.rgb(160, 160, 160));
                            contentPager.setCurrentItem(id);
                            selectedTab = id;
                            tabViews[selectedTab].setTextColor(Color.rgb(0x35, 0xa2, 0xe7));
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        tabViews[TAB_FIRST].setOnClickListener(tabClickListener);
        tabViews[TAB_SECOND].setOnClickListener(tabClickListener);

        // Highlights selectedTab, which is still TAB_FIRST at this point; it changes only when a
        // tab click or a pager selection runs the handler.
        tabViews[selectedTab].setTextColor(Color.rgb(0x35, 0xa2, 0xe7));
    }


}
