/*
 * Hosts the live section's tab strip and the paged content under it, keeping a horizontal tab list
 * and a ViewPager in step through the shared selectedTab index. onCreateView builds the views and
 * then asks the server for tags. The two fixed tabs plus any returned tags become tagItems, and
 * setupTabs builds one page per tag and attaches both adapters. If there is no reply within 1.5 s,
 * or the reply is an error or an empty list, only the fixed tabs are shown. Lifecycle calls reach
 * the pages through the pager adapter, and youth mode blocks swiping, the other tabs and both
 * header buttons.
 */
package com.meltavex.mobile.android.live.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.obvadex.net.listeners.CommonResponseListener;
import com.obvadex.renren.android.lib.base.utils.L;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.obvadex.renren.android.lib.net.utils.ResponseUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.data.LiveTopTagListBean;
import com.meltavex.mobile.android.data.TagInfo;
import com.meltavex.mobile.android.discover.DiscoverOnlineStarFragment;
import com.meltavex.mobile.android.discover.DiscoverRelationshipFragment;
import com.meltavex.mobile.android.friends.at.view.AbsHListView;
import com.meltavex.mobile.android.friends.at.view.AdapterView;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.live.LiveAggregatePageFragment;
import com.meltavex.mobile.android.live.lbs.LBSLiveAggregatePageFragment;
import com.meltavex.mobile.android.live.tag.LiveTagItem;
import com.meltavex.mobile.android.live.tag.LiveTagPageFragment;
import com.meltavex.mobile.android.live.util.LiveNetUtils;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.DiscoverViewPager;
import com.meltavex.mobile.android.view.SelectorImageView;

import java.util.ArrayList;
import java.util.List;

public class LiveContainerFragment extends BaseFragment {
    /**
     * Holds one page per entry of tagItems, in the same order, and is rebuilt in setupTabs, so a
     * tab index is also a page index.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private ArrayList<LiveTagItem> tagItems = new ArrayList<>();
    private TabAdapter tabAdapter;
    private BaseFragment currentFragment;
    private Paint textPaint;
    /**
     * Holds the index of the shown tab, which the pager, the tab list and TabAdapter's highlight
     * all share; onCreateView seeds it from the launch args.
     */
    private int selectedTab = 0;
    /**
     * Above this many tabs, each tab is sized to its text and the strip scrolls; at or below it,
     * TabAdapter.getView gives the tabs equal shares of the strip width.
     */
    private static final int scrollTabThreshold = 5;
    private View rootView;
    private BaseActivity activity;
    private SelectorImageView searchButton;
    private SelectorImageView rankButton;
    private HListView tabListView;
    /**
     * Cached from tagItems.size() in setupTabs so TabAdapter can pick a layout; it stays 0 until
     * the tabs are built.
     */
    private int tabCount;


    private View dividerLine;
    private ViewPager viewPager;
    private RRFragmentAdapter pagerAdapter;

    private Bundle initialArgs;
    private LiveAggregatePageFragment aggregatePageFragment;
    private LiveTagPageFragment tagPageFragment;
    private LBSLiveAggregatePageFragment lbsPageFragment;
    private PopupWindow popupWindow;
    /**
     * Routes the two header buttons; each target checks youth mode before it opens anything.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.search_btn:
                    openRelationship();
                    break;
                case R.id.rank_btn:
                    openRank();
                    break;
            }
        }
    };

    /**
     * Appends the two fixed tabs, ids 1 and 2, which setupTabs maps to the aggregate page and the
     * LBS page; callers clear tagItems first so these stay at indexes 0 and 1.
     */
    private void initTagItems() {
        LiveTagItem item1 = new LiveTagItem();
        item1.title = "直播";
        item1.id = 1;
        LiveTagItem item2 = new LiveTagItem();
        item2.title = "附近";
        item2.id = 2;
        tagItems.add(item1);
        tagItems.add(item2);
    }

    /**
     * Fallback for a timeout, an error, an empty list or a failure; setupTabs goes through
     * runOnUiThread so the views are touched on the main thread, whichever callback calls this.
     */
    private void loadDefaultTags() {
        tagItems.clear();
        initTagItems();
        activity.runOnUiThread(() -> setupTabs());
    }

    private void bindClickListeners() {
        searchButton.setOnClickListener(clickListener);
        rankButton.setOnClickListener(clickListener);
    }

    /**
     * Registered in onCreateView and unregistered in onDestroy; the login broadcast shows the
     * search button even when initViews hid it because of the setting.
     */
    private BroadcastReceiver loginSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            searchButton.setVisibility(View.VISIBLE);
        }
    };

    /**
     * These flags settle the race between the response and the 1.5 s timeout: whichever comes
     * first wins, and a success that arrives after the timeout is dropped, so the default tabs are
     * not rebuilt.
     */
    private boolean dataLoaded = false;
    private boolean timedOut = false;
    private final Runnable timeoutRunnable = () -> onRequestTimeout();

    private void requestTopTags() {
        // Arms the timeout before the request goes out; onDestroy removes it so it cannot fire
        // after the view is gone.
        RenrenApplication.getApplicationHandler().postDelayed(timeoutRunnable, 1500);
        L.d("接口开始时间", System.currentTimeMillis() + "");
        LiveNetUtils.requestLiveTopTagList(0, 20, new CommonResponseListener<LiveTopTagListBean>() {
            @Override
            public void onSuccess(LiveTopTagListBean successOb, String htmlBody) {
                L.d("接口结束时间2", System.currentTimeMillis() + "");
                // Set before the timeout check, so a timeout that fires later does nothing.
                dataLoaded = true;
                if (timedOut) {
                    return;
                }
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    if (ListUtils.isEmpty(successOb.getTagInfoList())) {
                        // if call success but List is empty,use default TagItem
                        loadDefaultTags();
                    } else {
                        // Rebuilt from scratch so the fixed tabs come first and the server tags
                        // follow; three server tags give five tabs, and a null from fromTagInfo is
                        // skipped.
                        tagItems.clear();
                        initTagItems();
                        // if call success and List is not empty
                        for (TagInfo tagInfo : successOb.getTagInfoList()) {
                            LiveTagItem tagItem = LiveTagItem.fromTagInfo(tagInfo);
                            if (tagItem != null) {
                                tagItems.add(tagItem);
                            }
                        }
                        setupTabs();
                    }
                } else {
                    // if call failed,use default TagItem
                    loadDefaultTags();
                }
            }

            @Override
            public void onFailure(Object object) {
                L.d("接口结束时间2", System.currentTimeMillis() + "");
                // A failure falls back to the fixed tabs.
                loadDefaultTags();
            }
        });
    }

    /**
     * Needs an attached activity and returns early without one. Each tag maps to exactly one
     * fragment, so fragments and tabTitles end up the same size as tagItems, and index i means the
     * same tab in all of them.
     */
    private void setupTabs() {
        if (getActivity() == null) {
            return;
        }
        fragments.clear();
        tabCount = tagItems.size();
        String[] tabTitles = new String[tabCount];

        for (int i = 0; i < tabCount; i++) {
            if (tagItems.get(i).id == 1) {
                aggregatePageFragment = new LiveAggregatePageFragment();
                fragments.add(aggregatePageFragment);
            } else if(tagItems.get(i).id == 2){
                // if Tag id == 2, use LBSLiveAggregatePageFragment
                lbsPageFragment = new LBSLiveAggregatePageFragment();
                fragments.add(lbsPageFragment);
            }else if(tagItems.get(i).id == 167){
                // if Tag id == 167,use VoiceLivePartyContentFragment
                VoiceLivePartyContentFragment livePartyAggregatePageFragment = new VoiceLivePartyContentFragment();
                fragments.add(livePartyAggregatePageFragment);
            }else {
                // else use original LiveTagPageFragment
                tagPageFragment = new LiveTagPageFragment(tagItems.get(i).id, i);
                fragments.add(tagPageFragment);
            }
            tabTitles[i] = tagItems.get(i).title;
        }

        // The adapter clears titleBarEnable on each page before handing it out, just as
        // onCreateView does for the container itself.
        pagerAdapter = new RRFragmentAdapter(getActivity(), null) {
            @Override
            public BaseFragment getFragment(int position) {
                fragments.get(position).titleBarEnable = false;
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };

        // Keeps every page alive off screen, so switching tabs never recreates a page.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        tabListView.setAdapter(tabAdapter);
        tabListView.requestLayout();
        // selectedTab comes from the launch args; an index past the built tabs falls back to the
        // first tab.
        if (selectedTab >= fragments.size()) {
            selectedTab = 0;
        }
        // Switches without animation, so a launch tab such as index 3 is shown at once.
        viewPager.setCurrentItem(selectedTab,false);
        currentFragment = fragments.get(selectedTab);
    }


    /**
     * Looks up and wires the header views. It runs before the tags load, so pagerAdapter is still
     * null here and the pager gets its real adapter only in setupTabs.
     */
    private void initViews() {
        searchButton = (SelectorImageView) rootView.findViewById(R.id.search_btn);
        rankButton = (SelectorImageView) rootView.findViewById(R.id.rank_btn);
        dividerLine = rootView.findViewById(R.id.divide_line);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager_container);
        // The layout's pager must be a DiscoverViewPager or this cast throws; youth mode turns
        // swiping off.
        if (SettingManager.getInstance().isYouthMode()) {
            ((DiscoverViewPager) viewPager).setNoScroll(true);
        } else {
            ((DiscoverViewPager) viewPager).setNoScroll(false);
        }
        tabListView = (HListView) rootView.findViewById(R.id.tab_hsv);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabListView.getLayoutParams();
        // The strip spans the screen width minus 105dp; with 3 to 5 tabs, TabAdapter divides this
        // same width among them.
        layoutParams.width = Variables.screenWidthForPortrait - Methods.dipToPixels(105);
        tabListView.setLayoutParams(layoutParams);

        if (SettingManager.getInstance().isSearchEntryEnabled()) {
            searchButton.setVisibility(View.VISIBLE);

        } else {
            searchButton.setVisibility(View.GONE);
        }
        bindClickListeners();
        tabListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In youth mode only the first tab opens; tapping any other tab shows a toast and
                // leaves the pager where it is.
                if(position!=0 && SettingManager.getInstance().isYouthMode()) {
                    Toast.makeText(view.getContext(),"当前为青少年模式，其他界面暂不能访问！",Toast.LENGTH_SHORT).show();
                    return;
                }
                // jump without animation when the target tab is far away
                if(Math.abs(selectedTab-position)>2 ){
                    viewPager.setCurrentItem(position,false);
                }else{
                    viewPager.setCurrentItem(position);
                }
            }
        });
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Ignores reselection of the tab that is already current.
                if (position == selectedTab) return;
                selectedTab = position;
                currentFragment = fragments.get(position);
                // Scrolls the strip so the tab sits near mid-screen, offset by half the screen
                // width minus 17dp minus the title width measured with textPaint at 17 px. On a
                // 1080 px screen at density 3 with a 34 px title, that is 540 - 51 - 34 = 455 px
                // from the left.
                int offset = (int) (Variables.screenWidthForPortrait / 2 - DisplayUtil.dpToPx(17) - textPaint.measureText(tagItems.get(position).title));
                tabListView.smoothScrollToPositionFromLeft(position, offset, 300);
                // Redraws the tabs so only the new selection gets the highlight color and the
                // indicator.
                tabAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Runs on the application handler 1.5 s after the request and acts only if no success has
     * arrived; it sets timedOut so that a late success is ignored.
     */
    private void onRequestTimeout() {
        if (!dataLoaded) {
            timedOut = true;
            loadDefaultTags();
        }
    }

    /**
     * Opens the online-star page unless youth mode is on.
     */
    private void openRank() {
        if (SettingManager.getInstance().isYouthMode()) {
            Toast.makeText(view.getContext(),"当前为青少年模式，其他界面暂不能访问！",Toast.LENGTH_SHORT).show();
            return;
        }
        TerminalIAcitvity.show(getActivity(), DiscoverOnlineStarFragment.class, null);
    }

    /**
     * Opens the relationship page unless youth mode is on.
     */
    private void openRelationship() {
        if (SettingManager.getInstance().isYouthMode()) {
            Toast.makeText(view.getContext(),"当前为青少年模式，其他界面暂不能访问！",Toast.LENGTH_SHORT).show();
            return;
        }
        TerminalIAcitvity.show(getActivity(), DiscoverRelationshipFragment.class, null);
    }

    /**
     * Order matters here: tabAdapter and textPaint must exist before initViews wires the listeners
     * that use them, and selectedTab must be read from the args before requestTopTags can build
     * the tabs.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        rootView = inflater.inflate(R.layout.live_container_layout, null);
        tabAdapter = new TabAdapter();
        textPaint = new Paint();
        textPaint.setTextSize(17);
        titleBarEnable = false;
        initialArgs = args;

        if (initialArgs != null) {
            // Any int is accepted here; setupTabs resets an index past the last tab to 0.
            selectedTab = initialArgs.getInt("extra_show_tab_type_top", 0);
        }

        initViews(); // init view and GUI component
        requestTopTags(); // call server interface

        // login success broadcast shows the search button
        IntentFilter filter = new IntentFilter("planB_login_success_open_detail");
        activity.registerReceiver(loginSuccessReceiver, filter);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending timeout so loadDefaultTags cannot run after destruction; the
        // receivers are then unregistered.
        RenrenApplication.getApplicationHandler().removeCallbacks(timeoutRunnable);
        if (loginSuccessReceiver != null) {
            activity.unregisterReceiver(loginSuccessReceiver);
        }
        getActivity().unregisterReceiver(youngModeReceiver);
    }

    /**
     * The lifecycle overrides forward pause, resume, start and stop to the pages through
     * pagerAdapter, which stays null until setupTabs runs.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (pagerAdapter != null) {
            pagerAdapter.dispatchPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pagerAdapter != null) {
            pagerAdapter.dispatchResume();
        }
        // Listens for the youth-mode change broadcast so swiping can follow the setting while the
        // page is shown.
        getActivity().registerReceiver(youngModeReceiver,new IntentFilter("renren.mobile.android.live.update.youngmodel_change"));
    }



    @Override
    public void onStart() {
        super.onStart();
        if (pagerAdapter != null) {
            pagerAdapter.dispatchStart();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (pagerAdapter != null) {
            pagerAdapter.dispatchStop();
        }

    }

    @Override
    public boolean createNew(Bundle bundle) {
        return false;
    }

    @Override
    public void refreshData() {
        // Forwards to the page that is currently shown.
        if (currentFragment != null) {
            currentFragment.refreshData();
        }
    }

    /**
     * Reads the setting again instead of the intent's data, then turns pager swiping on or off to
     * match.
     */
    BroadcastReceiver youngModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean youngMode = SettingManager.getInstance().isYouthMode();
            if (youngMode) {
                ((DiscoverViewPager) viewPager).setNoScroll(true);
            } else {
                ((DiscoverViewPager) viewPager).setNoScroll(false);
            }
        }
    };

    /**
     * Builds each tab view fresh, without reusing convertView: a title above a small indicator,
     * and both read selectedTab to decide their selected look.
     */
    private class TabAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return tagItems.size();
        }

        @Override
        public Object getItem(int pos) {
            return tagItems.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LinearLayout ll = new LinearLayout(activity);
            ll.setOrientation(LinearLayout.VERTICAL);
            TextView tv = new TextView(activity);
            tv.setId(position);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            // Only the selected tab gets the highlight color; all the others are light gray.
            int textColor = position == selectedTab ? R.color.newsfeed_tag_select_color : R.color.light_gray;
            tv.setTextColor(getResources().getColor(textColor));
            tv.setGravity(Gravity.CENTER);
            tv.setText(tagItems.get(position).title);
            View view = new View(activity);

            view.setBackgroundColor(getResources().getColor(R.color.newsfeed_tag_select_color));
            LinearLayout.LayoutParams layoutParams;
            // Picks one of three layouts by tab count. More than 5 tabs are sized to their text,
            // with wider outer padding on the first and last tab. Exactly 2 are sized to their
            // text with fixed padding. Otherwise each tab gets an equal share of the strip, for
            // example (1080 - 315) / 3 = 255 px at density 3.
            if (tabCount > scrollTabThreshold) {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dpToPx(45));
                if (position == 0) {
                    tv.setPadding(DisplayUtil.dpToPx(15), 0, DisplayUtil.dpToPx(10), 0);
                } else if (position == tabCount - 1) {
                    tv.setPadding(DisplayUtil.dpToPx(15), 0, DisplayUtil.dpToPx(20), 0);
                } else {
                    tv.setPadding(DisplayUtil.dpToPx(10), 0, DisplayUtil.dpToPx(10), 0);
                }
                ll.addView(tv, layoutParams);
            } else if(tabCount == 2){
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dpToPx(45));
                tv.setPadding(DisplayUtil.dpToPx(15), 0, DisplayUtil.dpToPx(10), 0);
                ll.addView(tv, layoutParams);
            }else {
                layoutParams = new LinearLayout.LayoutParams((Variables.screenWidthForPortrait - Methods.dipToPixels(105)) / tabCount, DisplayUtil.dpToPx(45));
                ll.addView(tv, layoutParams);
            }

            // add divide line below TextView

            layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(15), DisplayUtil.dpToPx(4));
            // The indicator is 15x4 dp and centered under the title; INVISIBLE rather than GONE
            // keeps every tab the same height.
            layoutParams.gravity = Gravity.CENTER;
            ll.addView(view, layoutParams);
            view.setVisibility(selectedTab == position ? View.VISIBLE : View.INVISIBLE);
            ll.setLayoutParams(new AbsHListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return ll;
        }


    }

}
