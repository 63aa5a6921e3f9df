/*
 * Shows three pages of one user's social lists in a ViewPager under a three-tab title bar:
 * follows, fans, and then either the user's groups (viewing oneself) or a relation list (viewing
 * someone else). onCreate reads the ProfileModel, the start tab and the self flag from args.
 * onCreateView keeps the inflater, which getMiddleView then uses to inflate the title bar.
 * onViewCreated finds the pager and the tabs, fills mFragmentList and builds the adapter over it.
 * The fragments, the titles array and the tab indexes share one order, 0, 1, 2, so a tab index is
 * also a list position.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.view.BaseTitlebarThreeTabLayout;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.viewpagerIndicator.ITabPageOnSelectable;

import java.util.ArrayList;
import java.util.List;

public class FocusAndFansFragment extends BaseFragment implements
        ITabPageOnSelectable {

    /**
     * Package-private so the pager adapter can read it; onViewCreated fills it with three pages:
     * index 0 follow, 1 fans, 2 group or relation.
     */
    List<BaseFragment> mFragmentList = new ArrayList<BaseFragment>();

    private ViewPager mViewPager;

    /**
     * Tab labels by the same index as mFragmentList; initView sets all three before setTabInfo
     * reads the array.
     */
    private String[] titles = new String[3];

    private BaseTitlebarThreeTabLayout tabLayout;

    private int mCurrentIndex = 0;

    private PageContentFragment followFragment;

    private PageContentFragment fansFragment;

    // 我的页面的分组
    private MyGroupListFragment groupListFragment;

    private MyRelationListFragment relationListFragment;

    private View middleView;

    /*
     * 是否是我。
     */
    private boolean isSelf;
    /*
     * 是否有新的粉丝
     */
    private boolean hasNewFans;
    /*
     * 默认选择Tab的index。
     */
    private int initialTabIndex;
    /*
     * 用户基本的信息model
     */
    private ProfileModel model;

    private RRFragmentAdapter pagerAdapter;

    private LayoutInflater inflater;

    private View rootView;

    /**
     * Adds the follow, fans and third pages in that order, each with a fresh Bundle so no keys
     * carry over from one page to the next.
     */
    private void initFragments() {

        Bundle bundle = new Bundle();

        bundle.putInt("from", 1);
        bundle.putLong("userId", model.uid);

        // For another user the count comes from otherFollowCount and the profile-flow flag is set;
        // for oneself the count comes from followCount.
        if (!isSelf) {
            bundle.putInt("mFansCount", model.otherFollowCount);
            bundle.putBoolean("isFromProfileFlow", true);
        }else{
            bundle.putInt("mFansCount", model.followCount);
        }
        followFragment = new PageContentFragment();
        followFragment.args = bundle;
        mFragmentList.add(followFragment);

        // For another user the fans page reads otherFansCount and gets isformFans; for oneself it
        // reads fansCount. Both are stored under mFansCount, the same key the follow page uses.
        bundle = new Bundle();
        bundle.putInt("from", 2);
        int mFansCount;
        bundle.putSerializable("model", model);
        if (!isSelf) {
            bundle.putLong("userId", model.uid);
            bundle.putBoolean("isformFans", true);
            mFansCount = model.otherFansCount;
        } else {
            bundle.putLong("userId", model.uid);
            mFansCount = model.fansCount;
        }
        bundle.putInt("mFansCount", mFansCount);
        fansFragment = new PageContentFragment();
        fansFragment.args = bundle;
        mFragmentList.add(fansFragment);

        bundle = new Bundle();
        bundle.putLong("uid", model.uid);
        if (isSelf) {
            this.groupListFragment = new MyGroupListFragment();
            groupListFragment.args = bundle;
            mFragmentList.add(groupListFragment);
        } else {
            relationListFragment = new MyRelationListFragment();
            relationListFragment.args = bundle;
            // This key still reaches the relation page although args was assigned above, because
            // args refers to this same Bundle object.
            bundle.putString("from", "guanzhu");
            mFragmentList.add(relationListFragment);
        }
    }

    private void addFansFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("from", 2);
        bundle.putSerializable("model", model);
        int mFansCount;
        if (!isSelf) {
            bundle.putLong("userId", model.uid);
            bundle.putBoolean("isformFans", true);
            mFansCount = model.otherFansCount;
        } else {
            bundle.putLong("userId", model.uid);
            mFansCount = model.fansCount;
        }
        bundle.putInt("mFansCount", mFansCount);
        fansFragment = new PageContentFragment();
        fansFragment.args = bundle;
        mFragmentList.add(fansFragment);
    }

    private void addFollowFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("from", 1);
        bundle.putLong("userId", model.uid);
        if (!isSelf) {
            bundle.putInt("mFansCount", model.otherFollowCount);
            bundle.putBoolean("isFromProfileFlow", true);
        }else {
            bundle.putInt("mFansCount", model.followCount);
        }
        followFragment = new PageContentFragment();
        followFragment.args = bundle;
        mFragmentList.add(followFragment);
    }

    private void addGroupFragment() {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", model.uid);
        if (isSelf) {
            this.groupListFragment = new MyGroupListFragment();
            groupListFragment.args = bundle;
            mFragmentList.add(groupListFragment);
        } else {
            relationListFragment = new MyRelationListFragment();
            relationListFragment.args = bundle;
            bundle.putString("from", "guanzhu");
            mFragmentList.add(relationListFragment);
        }
    }

    private void updateGroupTitle() {
        titles[2] = "群组 ";
        tabLayout.requestLayout();
    }

    private void initView() {
        mViewPager = (ViewPager) rootView.findViewById(R.id.container);
        // middleView is only set in getMiddleView, so that method must have run before
        // onViewCreated, or this lookup throws a NullPointerException.
        tabLayout = (BaseTitlebarThreeTabLayout) middleView
                .findViewById(R.id.channel_header);
        updateTabTitle(false);
        updateTabTitle(true);
        updateGroupTitle();
        tabLayout.setTabInfo(titles, 2131428526, mCurrentIndex, this);
    }

    private void setData() {
        // The adapter reads mFragmentList directly, so initFragments must have run first; with an
        // empty list the pager would show no pages.
        pagerAdapter = new FocusAndFansFragment$1(this, getActivity(), null, null);
        mViewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(initialTabIndex);
        // Keeps up to two pages on each side of the current one, so all three pages stay created
        // whichever tab is shown.
        mViewPager.setOffscreenPageLimit(2);
    }

    /**
     * Only the label at index 1 (fans) or index 0 (follow) changes; requestLayout makes the tab
     * layout measure again for the new text.
     */
    public final void updateTabTitle(boolean isFans) {
        if (isFans) {
            titles[1] = "粉丝 ";
        } else {
            titles[0] = "关注 ";
        }
        tabLayout.requestLayout();
    }

    @Override
    public final void onTabSelected(int index) {
        // Indexes outside 0 to mFragmentList.size()-1 are ignored and leave mCurrentIndex
        // unchanged.
        if (index >= mFragmentList.size() || index < 0) {
            return;
        }
        mCurrentIndex = index;
        // Selecting the third tab, the group or relation page, logs an event.
        if (mCurrentIndex == 2) {
            OpLog.of("Hg").action("Aa").commit();
        }
    }

    @Override
    public View getMiddleView(Context context, ViewGroup container) {
        // Inflated once and cached, so later calls return the same view; inflater is set in
        // onCreateView, so that method must have run first.
        if (middleView == null) {
            middleView = inflater.inflate(R.layout.broadcast_title_bar2, null);
        }
        return middleView;
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // args must hold a ProfileModel under model; without one, the uid read below throws.
        model = (ProfileModel) args.getSerializable("model");
        hasNewFans = args.getBoolean("hasNewFans");
        initialTabIndex = args.getInt("tabIndex");
        // isSelf is true when the profile's uid equals Variables.user_id; it picks the counts, the
        // extras and the third page.
        isSelf = model.uid == Variables.user_id;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle bundle) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.three_number_for_broadcast, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView needs the views, initFragments fills the list, and setData
        // builds the adapter over that list.
        initView();
        initFragments();
        setData();
    }
}
