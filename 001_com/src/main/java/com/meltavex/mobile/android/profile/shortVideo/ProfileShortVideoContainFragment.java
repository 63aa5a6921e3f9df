/*
 * A profile screen with two pages of short videos, published and liked, in a NoScrollViewpager
 * under two tab buttons. initViews finds the views and registers the listeners, then setupPager
 * builds the two page fragments and a pager adapter over mFragmentList. Tab clicks move the pager,
 * the page listener records the selected index in mCurrent, and updateTabColors colours the tabs
 * from mCurrent. Lifecycle callbacks are passed on to the adapter once it exists.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.mobile.android.view.NoScrollViewpager;

import java.util.ArrayList;
import java.util.List;

public class ProfileShortVideoContainFragment extends BaseFragment implements View.OnClickListener {

    private NoScrollViewpager mViewPager;
    private BaseActivity activity;
    private ImageView backButton;
    private LinearLayout publishTab;
    private LinearLayout likeTab;
    private TextView publishTabText;
    private TextView likeTabText;
    private RRFragmentAdapter adapter;
    private ProfilePublishShortVideoFragment publishFragment;
    private ProfileShortVideoLikeFragment likeFragment;
    /**
     * Pages in pager order: the published page at 0 and the liked page at 1, matching
     * likePageIndex.
     */
    List<BaseFragment> mFragmentList = new ArrayList<BaseFragment>();
    /**
     * Index of the selected page, written only by onPageSelected and read when colouring the tabs
     * and rebuilding the pager.
     */
    int mCurrent = 0;
    private View mContentView;
    private int pageIndex = 0;
    TextView hintView;
    /**
     * Pager position of the liked page, used both to move there and to recognise it in mCurrent.
     */
    int likePageIndex = 1;

    private LinearLayout tabContainer;

    /*
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                getActivity().popFragment();
                break;
            case R.id.upload_tab:
                // ViewPager reports the change to onPageSelected during this call, so mCurrent is
                // already updated when the tabs are recoloured.
                mViewPager.setCurrentItem(0);
                updateTabColors();
                break;
            case R.id.like_tab:
                mViewPager.setCurrentItem(likePageIndex);
                updateTabColors();
                break;
            default:
                break;
        }
    }

    /**
     * 设置点击效果
     */
    private void updateTabColors() {
        // The tab whose index equals mCurrent takes the editing colour and the other takes the
        // title bar colour; any other value of mCurrent leaves both colours unchanged.
        if (mCurrent == 0) {
            publishTabText.setTextColor(getActivity().getResources()
                    .getColor(R.color.inputbox_text_editing_color));
            likeTabText.setTextColor(getActivity().getResources()
                    .getColor(R.color.title_bar_text));
        } else if (mCurrent == likePageIndex) {
            likeTabText.setTextColor(getActivity().getResources()
                    .getColor(R.color.inputbox_text_editing_color));
            publishTabText.setTextColor(getActivity().getResources()
                    .getColor(R.color.title_bar_text));
        }
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        activity = getActivity();
        // Inflated with no parent, so the layout is not attached here and the returned view is
        // handed back to the caller.
        mContentView = inflater.inflate(R.layout.profile_shortvideo_contain_fragment,null);
        titleBarEnable = false;
        initViews();
        return mContentView;
    }


    private void initViews() {

        backButton = (ImageView) mContentView.findViewById(R.id.btn_back);
        hintView = (TextView) mContentView.findViewById(R.id.hint);
        tabContainer = (LinearLayout) mContentView.findViewById(R.id.tabs_container);
        publishTab = (LinearLayout) mContentView.findViewById(R.id.upload_tab);
        likeTab = (LinearLayout) mContentView.findViewById(R.id.like_tab);
        publishTabText = (TextView) mContentView.findViewById(R.id.upload_text);
        likeTabText = (TextView) mContentView.findViewById(R.id.like_text);
        publishTab.setOnClickListener(this);
        likeTab.setOnClickListener(this);
        mViewPager = (NoScrollViewpager) mContentView.findViewById(R.id.container);
        publishTab.setOnClickListener(this);
        likeTab.setOnClickListener(this);
        // mCurrent is still 0 on first creation, so the published tab starts highlighted.
        updateTabColors();
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reselecting the current page changes nothing.
                if (position == mCurrent) {
                    return;
                }
                mCurrent = position;
                if (mCurrent == likePageIndex) {
                    // Leaving the published page hides the hint; this listener does not show it
                    // again, though the published fragment keeps a reference to it.
                    hintView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        backButton.setOnClickListener(this);

        // Runs after the page listener is registered, so the setCurrentItem inside setupPager
        // reaches that listener.
        setupPager();
    }

    private void setupPager() {
        // Cleared first so that calling this again replaces the two pages instead of adding
        // copies.
        mFragmentList.clear();
        // The published page gets the pager and the hint view, so it can act on both.
        publishFragment = new ProfilePublishShortVideoFragment(mViewPager, hintView);
        likeFragment = new ProfileShortVideoLikeFragment();
        mFragmentList.add(publishFragment);
        mFragmentList.add(likeFragment);
        // A limit equal to the page count (2) keeps both pages alive whichever one is shown.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        adapter = new RRFragmentAdapter(getActivity(), null, null) {

            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public BaseFragment getItem(int position) {
                // Each page's own title bar is turned off before it is handed to the pager, as the
                // container turned off its own.
                mFragmentList.get(position).titleBarEnable = false;
                return mFragmentList.get(position);
            }
        };
        mViewPager.setAdapter(adapter);
        // Restores the saved page without animation; on first setup this is page 0.
        mViewPager.setCurrentItem(mCurrent, false);
    }


    @Override
    public void onPause() {
        super.onPause();
        // The adapter is null until setupPager has run, hence the check in each lifecycle
        // callback.
        if (adapter != null)
            adapter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null)
            adapter.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (adapter != null)
            adapter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null)
            adapter.onStop();
    }
}
