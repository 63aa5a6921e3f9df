/*
 * Hosts two answer-ranking lists in a ViewPager under a pair of tab views, with the title bar
 * turned off. onViewCreated finds the views, creates two AnswerRankingListFragment instances and
 * puts them in the fragments list. Only then does it set the adapter that reads that list. Page
 * changes restyle the tabs, and tab clicks move the pager to page 0 or 1. The pager, tab and list
 * fields are package-visible so the helper classes can reach them.
 */
package com.meltavex.mobile.android.livetv.ranking;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题活动的排行榜
 */
public class AnswerRankingFragment extends BaseFragment {
    private View rootView;
    ViewPager viewPager;
    TextView leftTabView;
    TextView rightTabView;
    private BaseActivity activity;
    private AnswerRankingListFragment firstListFragment;
    private AnswerRankingListFragment secondListFragment;
    List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Set in onCreate, which runs before the view is created.
        titleBarEnable = false;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.livetv_answer_ranking_fragment, container);
        return rootView;
    }


    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        leftTabView = (TextView) rootView.findViewById(R.id.livetv_answer_multiple_titlebag);
        rightTabView = (TextView) rootView.findViewById(R.id.livetv_answer_single_titlebag);
        viewPager = (ViewPager) rootView.findViewById(R.id.answer_ranking_content_viewpager);
        firstListFragment = new AnswerRankingListFragment();
        secondListFragment = new AnswerRankingListFragment();
        // Clearing first keeps the list at exactly two pages if the view is created again for the
        // same fragment instance.
        fragments.clear();
        fragments.add(firstListFragment);
        fragments.add(secondListFragment);
        viewPager.setAdapter(new AnswerRankingFragment$1(this, activity, null, null));
        // 缓存全部页面，切换时不销毁重建
        viewPager.setOffscreenPageLimit(fragments.size());
        // The page listener is added after this call, so the starting tab styling comes from the
        // layout, not from onPageSelected.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new AnswerRankingFragment$2(this));
        leftTabView.setOnClickListener(new AnswerRankingFragment$3(this));
        rightTabView.setOnClickListener(new AnswerRankingFragment$4(this));
    }
}
