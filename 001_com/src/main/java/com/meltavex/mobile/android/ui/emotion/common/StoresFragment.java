/*
 * Shows three child pages in a DiscoverViewPager, with a TitleBarTabPageIndicator placed in the
 * host title bar as the tab strip. onCreate reads the starting tab from the "index" argument.
 * onCreateView inflates the root, finds the pager and registers a theme-change receiver.
 * onViewCreated then builds the pages, the adapter and the indicator-to-pager link. tabIndicator
 * is only assigned in getMiddleView here, so onViewCreated and refreshTitleBar rely on the title
 * bar having asked for the middle view first. Tab taps are logged through OpLog, and the chosen
 * position is kept so theme refreshes redraw the same tab.
 */
package com.meltavex.mobile.android.ui.emotion.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.setting.ThemeMarketFragment;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.mobile.android.ui.newui.ITitleBar;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.view.DiscoverViewPager;
import com.meltavex.mobile.android.viewpagerIndicator.ITabPageOnSelectable;
import com.meltavex.mobile.android.viewpagerIndicator.TitleBarTabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class StoresFragment extends BaseFragment implements ITitleBar, ITabPageOnSelectable {

    private List<BigEmotionPkg> pkgList;
    private EmptyErrorView emptyErrorView;
    private ListView listView;
    Context mContext;
    private DiscoverViewPager viewPager;
    private View rootView;
    private RRFragmentAdapter pagerAdapter;
    private BaseFragment currentFragment;
    private LayoutInflater inflater;
    private TitleBarTabPageIndicator tabIndicator,middleTabIndicator;
    private ImageView leftImageView;
    private TextView rightTextView;
    /**
     * List position is tab position: 0 is LikePkgListFragment, 1 BigEmotionStoreFragment, 2
     * ThemeMarketFragment, matching the order of tabTitles. The pager adapter reads straight from
     * this list.
     */
    ArrayList<BaseFragment> mFragments =  new ArrayList<>(3);
    private String[] tabTitles = new String[]{"点赞", "表情", "皮肤"};

    /**
     * Must be 0 to 2, because onViewCreated passes it to mFragments.get and to setCurrentItem.
     */
    private int startIndex = 0;
    /**
     * Registered in onCreateView and unregistered in onDestroy. Each "action_theme_change_finish"
     * broadcast re-registers the title bar views and redraws the tabs.
     */
    private BroadcastReceiver themeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshTitleBar();
        }

    };

    /**
     * Runs on every resume and after each theme change. It passes currentIndex to refreshTabs so
     * the redraw keeps the selected tab.
     */
    final void refreshTitleBar() {
        tabIndicator.refreshTabs(currentIndex);
        registerTitleBarView(this.leftImageView, 2131231170, 2131233434);
        registerTitleBarView(this.rightTextView);
    }
    
    private void initView(){
        viewPager = (DiscoverViewPager) rootView.findViewById(R.id.viewpager);
    }
    
    private void initView(View view){
        tabIndicator =(TitleBarTabPageIndicator)view.findViewById(R.id.tab_indicator);
        tabIndicator.setDrawIndicatorRound(true);
        tabIndicator.setTabInfo(tabTitles, 0, this);
    }

    /**
     * Changed only by onTabSelected; it starts at 0 even when startIndex is not 0.
     */
    private int currentIndex = 0;

    /**
     * Sends one OpLog event with its own action code for each of positions 0, 1 and 2. Any other
     * position logs nothing but is still stored.
     */
    @Override
    public final void onTabSelected(int pos) {
        if(pos == 0){//点赞
            OpLog.createBuilder("Hj").setAction("Da").submit();
        }else if(pos == 1){//表情
            OpLog.createBuilder("Hj").setAction("Ba").submit();
        }else if(pos == 2){//皮肤
            OpLog.createBuilder("Hj").setAction("Ca").submit();
        }
        currentIndex = pos;
    }

    @Override
    public View getLeftView(Context context, ViewGroup container) {
        // The left view is built once and then reused. Its click pops this fragment through the
        // host activity.
        if (this.leftImageView == null) {
            this.leftImageView = TitleBarUtils.createLeftImageView(context);
            this.leftImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StoresFragment.this.getActivity().popFragment();
                }
            });
        }
        // Registration runs on every call, even when the cached view is returned.
        this.registerTitleBarView(this.leftImageView, 2131231170, 2131233434);
        return this.leftImageView;
    }

    @Override
    public View getMiddleView(Context context, ViewGroup container) {
        // The indicator is inflated once and then returned on every later call, so tabIndicator
        // keeps pointing at the same view. It starts with tab 0 selected and this fragment as its
        // selection listener.
        if (middleTabIndicator == null) {
            middleTabIndicator = (TitleBarTabPageIndicator) this.inflater.inflate(2131428529, null);
            tabIndicator =(TitleBarTabPageIndicator)middleTabIndicator.findViewById(R.id.tab_indicator);
            tabIndicator.setDrawIndicatorRound(true);
            tabIndicator.setTabInfo(tabTitles,0,this);
        }
        return middleTabIndicator;
    }

    @Override
    public View getRightView(Context context, ViewGroup container) {
        // Unlike the left view, a new right view replaces rightTextView on every call.
        rightTextView = TitleBarUtils.createRightTextView(context, "我的");
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Opens MyLikeEmotionSkinFragment in TerminalIAcitvity, using the mContext
            	// captured in onCreate.
            	TerminalIAcitvity.show(mContext, MyLikeEmotionSkinFragment.class, null);
            }
        });
        this.registerTitleBarView(rightTextView);
        return rightTextView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (this.args != null) {
            // Only "index" is read from the arguments; when args is null, startIndex stays 0.
            this.startIndex = this.args.getInt("index", 0);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
            this.inflater = inflater;
            rootView = inflater.inflate(2131427588, container, false);
            viewPager = (DiscoverViewPager) rootView.findViewById(R.id.viewpager);
        // Registered on the activity, so the onDestroy unregister must also go through
        // getActivity().
        IntentFilter themeChangeFilter = new IntentFilter("action_theme_change_finish");
        getActivity().registerReceiver(themeChangeReceiver, themeChangeFilter);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (themeChangeReceiver != null) {
            getActivity().unregisterReceiver(themeChangeReceiver);
        }
    }
    @Override
    public void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume lets a theme change made on another page take effect here.
        this.refreshTitleBar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // The order of the add calls below fixes which page each tab title labels.
        BigEmotionStoreFragment bFragment = new BigEmotionStoreFragment();
        ThemeMarketFragment tFragment = new ThemeMarketFragment();
        LikePkgListFragment chatFragment = new LikePkgListFragment();
        mFragments.add(chatFragment);
        mFragments.add(bFragment);
        mFragments.add(tFragment);
        
        currentFragment = mFragments.get(startIndex);
        viewPager.setOffscreenPageLimit(3);

        // The adapter serves mFragments directly. getItem sets titleBarEnable to false on each
        // child it hands out.
        pagerAdapter = new RRFragmentAdapter(getActivity(), null, null) {

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public BaseFragment getItem(int position) {
                mFragments.get(position).titleBarEnable = false;
                return mFragments.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // This throws if getMiddleView has not yet assigned tabIndicator.
        this.tabIndicator.setViewPager(viewPager);
        // Opens on the page chosen in onCreate, e.g. an "index" of 2 opens ThemeMarketFragment.
        this.viewPager.setCurrentItem(startIndex);
    }
}
