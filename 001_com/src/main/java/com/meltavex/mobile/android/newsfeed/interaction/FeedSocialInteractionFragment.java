/*
 * Shows the comments, likes or contribution list of one feed entry as pages in a ViewPager, with a
 * TabBarView above it. A static starter packs the feed item into a Bundle and opens
 * FeedSocialInteractionActivity with it. onCreate reads that Bundle, and onViewCreated builds the
 * pages and one tab holder per page. Each child page gets the same Bundle and a reference back to
 * this fragment. Pages push their counts through receiveCommunication, which rewrites the tab
 * titles. Tab clicks and page swipes both update the shared selectedTabIdx and log the selection.
 */
package com.meltavex.mobile.android.newsfeed.interaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.like.LikeDataImpl;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.statisticsLog.OpLogItem;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.fragment.IntercomponentCommunicatableFragment;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.mobile.utils.DateFormat;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FeedSocialInteractionFragment extends IntercomponentCommunicatableFragment {
    private static int TAB_UNSET = 0;
    private static int TAB_LIKE = 1;
    private static int TAB_SHARE = 2;
    private static int TAB_CONTRIBUTION = 3;

    private static String TAG = "FeedSocialInteractionFragment";

    protected TabBarView tabBar;
    protected ViewPager mViewPager;
    /**
     * Page order is the tab index that getTabTitle and receiveCommunication use: 0 is comments and
     * 1 is likes. For feed type 1113 the list holds only the contribution page, at index 0.
     */
    protected List<BaseFragment> mFragmentList;

    private ViewGroup rootView;

    private int tabCount;
    /**
     * Starts as the "initTabIdx" argument and is forced to 0 for feed type 1113. It is then
     * overwritten by tab clicks and page changes, so the delayed runnables in initViews restore
     * whatever value it holds when they run.
     */
    protected int selectedTabIdx;

    private long entryId;
    private int feedType;

    private RRFragmentAdapter pagerAdapter;
    private AbsTabViewHolder[] tabViewHolders;
    private FeedCommentInteractionFragment commentFragment;
    private FeedLikeInteractionFragment likeFragment;
    private FeedContributionInteractionFragment contributionFragment;

    /**
     * These counts stay 0 until a child page reports them. A count of 0 makes getTabTitle show the
     * bare title with no number.
     */
    private int commentCount;
    private int likeCount;
    private int shareCount;

    /**
     * This is an instance field, so setting index 0 to the contribution title for feed type 1113
     * only affects this fragment.
     */
    private int[] tabTitleIds = new int[]{
            R.string.feed_social_interaction_comment,
            R.string.interaction_like_title
    };

    public FeedSocialInteractionFragment() {

    }

    /** 同 start */
    public static void show(final Activity context, long entryId, NewsfeedItem newsfeedItem) {
        start(context, entryId, newsfeedItem);
    }

    public static void start(final Activity context, long entryId, NewsfeedItem newsfeedItem) {
        // Opens on the first tab, index 0.
        startWithTab(context, entryId, newsfeedItem, 0);
    }

    public static void startWithTab(final Activity context, long entryId, NewsfeedItem newsfeedItem, int tabIdx) {
        // The entry id and starting tab travel in the same Bundle as the feed data, and
        // readArguments reads them back in onCreate.
        Bundle args = buildArguments(new Bundle(), newsfeedItem);
        args.putLong("entryId", entryId);
        args.putInt("initTabIdx", tabIdx);

        FeedSocialInteractionActivity.start(context, FeedSocialInteractionFragment.class, args);
    }

    /**
     * Flattens the feed item into keys that the child pages receive as their own arguments.
     * "comment_log" is "prof" when the item comes from a profile or page, and "feed" otherwise.
     * Long.parseLong throws NumberFormatException when the group id is not a decimal number, which
     * aborts the launch.
     */
    private static Bundle buildArguments(Bundle args, NewsfeedItem newsfeedItem) {
        args.putLong("uid", newsfeedItem.getActorId());
        args.putString("user_name", newsfeedItem.getActorName());
        args.putString("head_url", newsfeedItem.getHeadUrl());
        args.putString("time", DateFormat.formatTime(newsfeedItem.getTime()));

        args.putString("page_url", newsfeedItem.getPageUrl());
        args.putLong("origin_page_id", newsfeedItem.getOriginPageId());
        args.putLong("source_id", newsfeedItem.getSourceId());

        args.putLong("lbs_id", newsfeedItem.getIdByPoi());
        args.putString("pid", newsfeedItem.getPidByPoi());
        args.putString("place_name", newsfeedItem.getNameByPoi());
        args.putString("address", newsfeedItem.getAddressByPoi());
        args.putLong("latitude", newsfeedItem.getLatitude());
        args.putLong("longitude", newsfeedItem.getLongitude());

        args.putString("comment_log", !newsfeedItem.isFromProfile() && !newsfeedItem.isFromPage() ? "feed" : "prof");
        args.putInt("feed_type", newsfeedItem.getType());
        args.putInt("fromType", BaseCommentFragment.FROM_FEED);
        args.putBoolean("from_message", false);

        args.putInt("share_count", newsfeedItem.getShareCount());
        LikeDataImpl like = newsfeedItem.getLikeData();
        // This changes the item's own like object before it is parcelled, so an owner id of 0 is
        // carried as the actor id.
        if (like != null && like.getOwnerId() == 0L) {
            like.setOwnerId(newsfeedItem.getActorId());
        }

        args.putParcelable("like", newsfeedItem.getLikeData());
        args.putBoolean("is_dialog", true);
        args.putBoolean("is_share_flag", newsfeedItem.isShareFlag());
        args.putInt("privacy", newsfeedItem.getPrivacy());
        args.putLong("group_id", Long.parseLong(newsfeedItem.getGroupId()));
        args.putLong("group_album_id", newsfeedItem.getGroupAlbumId());
        args.putLongArray("attached_photo_ids", newsfeedItem.getMediaIds());

        return args;
    }

    private void readArguments() {
        // With no arguments, entryId, selectedTabIdx and feedType all keep their default of 0.
        if (args != null) {
            entryId = args.getLong("entryId");
            selectedTabIdx = args.getInt("initTabIdx");
            feedType = args.getInt("feed_type");
        }
    }

    /**
     * Builds a fresh page list and adapter. The adapter reads mFragmentList on every call instead
     * of keeping a copy.
     */
    private void initTabs() {
        mFragmentList = new ArrayList<>();

        commentFragment = new FeedCommentInteractionFragment(args, this);
        likeFragment = new FeedLikeInteractionFragment(args, this);

        mFragmentList.add(commentFragment);
        mFragmentList.add(likeFragment);
        // Both default pages are built and then dropped, leaving only the contribution page. In
        // that case tabCount becomes 1 and the first tab is selected.
        if (feedType == 1113) {
            mFragmentList.remove(likeFragment);
            mFragmentList.remove(commentFragment);
            contributionFragment = new FeedContributionInteractionFragment(args, this);
            mFragmentList.add(contributionFragment);
            tabTitleIds[0] = R.string.contribution_rank_title_new;
            selectedTabIdx = 0;
        }
        tabCount = mFragmentList.size();
        pagerAdapter = new RRFragmentAdapter(getActivity()) {
            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public BaseFragment getItem(int position) {
                return mFragmentList.get(position);
            }
        };
        mViewPager.setAdapter(pagerAdapter);

        // The ViewPager keeps up to two pages on each side of the current one alive, so with at
        // most two pages none of them is torn down.
        mViewPager.setOffscreenPageLimit(2);
    }

    // 已有adapter，不要重新创建
    private void initTabsWithoutAdapter() {
        // Appends to mFragmentList without clearing it, so the list must already exist when this
        // is called.
        commentFragment = new FeedCommentInteractionFragment(args, this);
        likeFragment = new FeedLikeInteractionFragment(args, this);

        mFragmentList.add(commentFragment);
        mFragmentList.add(likeFragment);
        if (feedType == 1113) {
            mFragmentList.remove(likeFragment);
            mFragmentList.remove(commentFragment);
            contributionFragment = new FeedContributionInteractionFragment(args, this);
            mFragmentList.add(contributionFragment);
            tabTitleIds[0] = R.string.contribution_rank_title_new;
            selectedTabIdx = 0;
        }
        tabCount = mFragmentList.size();
    }

    private void updateTabTitles() {
        // Rebuilds every tab's text from the current counts. tabViewHolders must already be filled
        // by initViews.
        for (int i = 0; i < tabViewHolders.length; ++i) {
            AbsTabViewHolder tab = tabViewHolders[i];
            String title = getTabTitle(i);
            tab.setText(title);
        }
    }

    private void initViews() {
        // When onCreateView got no inflater, rootView is null and no tabs, pages or listeners are
        // set up.
        if (rootView != null) {
            tabBar = (TabBarView) rootView.findViewById(R.id.tab_bar_view);
            mViewPager = (ViewPager) rootView.findViewById(R.id.interaction_viewpager);

            // 初始化tabs和adapter
            {
                mFragmentList = new ArrayList<>();

                commentFragment = new FeedCommentInteractionFragment(args, this);
                likeFragment = new FeedLikeInteractionFragment(args, this);

                mFragmentList.add(commentFragment);
                mFragmentList.add(likeFragment);
                if (feedType == 1113) {
                    mFragmentList.remove(likeFragment);
                    mFragmentList.remove(commentFragment);
                    contributionFragment = new FeedContributionInteractionFragment(args, this);
                    mFragmentList.add(contributionFragment);
                    tabTitleIds[0] = R.string.contribution_rank_title_new;
                    selectedTabIdx = 0;
                }
                tabCount = mFragmentList.size();
                pagerAdapter = new RRFragmentAdapter(getActivity()) {
                    @Override
                    public int getCount() {
                        return mFragmentList.size();
                    }

                    @Override
                    public BaseFragment getItem(int position) {
                        return mFragmentList.get(position);
                    }
                };
                mViewPager.setAdapter(pagerAdapter);

                mViewPager.setOffscreenPageLimit(2);
            }

            // The holder array is sized to tabCount only when it is first created.
            if (tabViewHolders == null) {
                tabViewHolders = new AbsTabViewHolder[tabCount];
            }
            for (int i = 0; i < tabCount; ++i) {
                // TabBarView.addTab marks the first holder added as selected and gives each holder
                // its position as its index.
                AbsTabViewHolder tab = new FeedSocialInteractionFragment.TabViewHolder(getActivity(), tabBar);

                tabViewHolders[i] = tab;
                tabBar.addTab(tab);
            }
            updateTabTitles();
            // The first tab is already selected by addTab, so only a nonzero start index needs
            // setting. The selection is logged even for index 0.
            if (selectedTabIdx > 0) {
                tabBar.setSelectedTabIdx(selectedTabIdx);
            }
            reportTabSelected(selectedTabIdx);


            tabBar.setOnTabClickListener(tabClickListener);
            // Set after the tabs are added, so TabBarView rebuilds its children with a divider
            // between each pair of tabs.
            tabBar.setDividerLayoutId(R.layout.layout_tab_divider);

            // 依次切到每一页，最后回到选中的页并开始监听翻页
            int delay = 15;
            // With two tabs, pages 0 and 1 are shown at 0 ms and 15 ms, and the final runnable at
            // 30 ms returns to selectedTabIdx. The page listener is attached only in that final
            // runnable, so these programmatic switches neither move the tab bar nor log a
            // selection.
            for (int i = 0; i < tabCount; ++i) {
                final int idx = i;
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewPager.setCurrentItem(idx, false);
                    }
                }, i * delay);
            }
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(selectedTabIdx, false);
                    mViewPager.addOnPageChangeListener(pageChangeListener);
                }
            }, tabCount * delay);
        }
    }

    /**
     * Indices 0, 1 and 2 map to three log subtypes, and any other index logs nothing. Case 2
     * submits at once and leaves builder null, so it is not submitted a second time below.
     */
    protected static void reportTabSelected(int tabIdx) {
        OpLog.Record builder = null;
        switch (tabIdx) {
            case 0:
                builder = OpLog.create("An").setSubType("Aa");
                break;
            case 1:
                builder = OpLog.create("An").setSubType("Ab");
                break;
            case 2:
                OpLog.create("An").setSubType("Ac").submit();
                break;
            default:
                break;
        }
        if (builder != null) {
            builder.submit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * TabBarView has already highlighted the clicked tab before calling this. The listener moves
     * the pager with animation and records the selection.
     */
    private TabBarView.OnTabClickListener tabClickListener = new TabBarView.OnTabClickListener() {
        @Override
        public void onTabClick(int index) {
            FeedSocialInteractionFragment.this.selectedTabIdx = index;
            FeedSocialInteractionFragment.this.mViewPager.setCurrentItem(index);
            reportTabSelected(selectedTabIdx);
        }
    };

    /**
     * Attached only once the delayed page visits in initViews have finished. A swipe then updates
     * selectedTabIdx, the tab highlight and the log.
     */
    protected ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            FeedSocialInteractionFragment.this.selectedTabIdx = position;
            tabBar.setSelectedTabIdx(position);

            reportTabSelected(selectedTabIdx);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Example: 12345 comments reaches the 10000 threshold, 12345 / 10000.0 formats as "1.2", and
     * the result is the title, "1.2" and the feed_status_count_postfix_wan suffix. 5000 comments
     * gives the title followed by "5000". Likes switch to this form only at 1000000, so 999999
     * likes is shown in full.
     */
    private String getTabTitle(int index) {
        int count = 0;
        switch (index) {
            case 0: {
                count = commentCount;
                break;
            }
            case 1: {
                count = likeCount;
                break;
            }
            case 2: {
                count = shareCount;
                break;
            }
            default:
                break;
        }

        String postfix = "";
        if (count > 0) {
            int threshold = Integer.MAX_VALUE;
            switch (index) {
                case 0:
                case 2:
                    threshold = 10000;
                    break;
                case 1:
                    threshold = 1000000;
                    break;
                default:
                    break;
            }

            // Both thresholds are at least 10000, so the divided value is never below 1 and the
            // "#.0" pattern always has an integer part.
            if (count >= threshold) {
                DecimalFormat formatter = new DecimalFormat("#.0");
                String formattedCount = formatter.format(count / 10000.0);
                postfix = String.format("%s %s %s",
                        getResources().getString(tabTitleIds[index]),
                        formattedCount,
                        getResources().getString(R.string.feed_status_count_postfix_wan)
                );


            } else {
                postfix = String.format("%s %d", getResources().getString(tabTitleIds[index]), count);
            }
        } else {
            postfix = getResources().getString(tabTitleIds[index]);
        }

        return postfix;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            // The window resizes for the soft keyboard and starts with it hidden. The theme is set
            // here, before onCreateView inflates the layout.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getActivity().setTheme(R.style.FeedSocialInteractionTheme);
        }
        // This must run before onViewCreated, because initViews depends on feedType and
        // selectedTabIdx.
        readArguments();
        titleBarEnable = false;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater != null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.feed_social_interaction, null);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Holds one tab's view. When selected it shows the indicator and uses dark text; otherwise it
     * hides the indicator and uses grey text.
     */
    public static class TabViewHolder extends AbsTabViewHolder {
        private View indicatorView;
        private TextView titleView;

        public TabViewHolder(Context context, TabBarView tabBarView) {
            super(context, tabBarView);
        }

        @Override
        protected final void onSelectionChanged() {
            ensureViews();

            if (indicatorView != null) {
                indicatorView.setVisibility(selected ? View.VISIBLE : View.GONE);
            }
            if (titleView != null) {
                if (selected) {
                    titleView.setTextColor(mContext.getResources().getColor(R.color.text_black_333333));
                } else {
                    titleView.setTextColor(mContext.getResources().getColor(R.color.grey));
                }
            }
        }

        @Override
        protected final void refresh() {
            super.refresh();
            if (!TextUtils.isEmpty(this.text)) {
                // need to reset text on refresh
                onTextChanged();
            }
        }

        @Override
        protected final void onTextChanged() {
            ensureViews();
            if (titleView != null) {
                titleView.setText(text);
            }
        }

        /**
         * Each view is looked up once and cached. While mView is null nothing is found, and
         * selection or text changes are silently skipped.
         */
        private void ensureViews() {
            if (mView != null) {
                if (indicatorView == null) {
                    indicatorView = mView.findViewById(R.id.indicator);
                }
                if (titleView == null) {
                    titleView = (TextView) mView.findViewById(R.id.title);
                }
            }
        }

        @Override
        protected final View createView() {
            // Inflated with attach false because TabBarView.addTab adds the view itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_ph_tab, tabBar, false);
            return view;
        }
    }

    /**
     * Child pages send a tab index and count as two Integers, with index 2 meaning shares. Keys or
     * values of any other type are ignored, and every tab title is rebuilt after a count is
     * stored.
     */
    @Override
    public final Bundle receiveCommunication(Object k, Object v) {
        if ((k instanceof Integer) && (v instanceof Integer)) {
            int tabIdx = (Integer) k;
            int count = (Integer) v;
            switch (tabIdx) {
                case 0: {
                    commentCount = count;
                    break;
                }
                case 1: {
                    likeCount = count;
                    break;
                }
                case 2: {
                    shareCount = count;
                    break;
                }
                default:
                    break;
            }
            updateTabTitles();
        }
        return null;
    }
}
