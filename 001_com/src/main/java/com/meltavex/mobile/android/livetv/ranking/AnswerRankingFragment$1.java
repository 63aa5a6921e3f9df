/*
 * Page adapter for the ranking pager that reads its pages straight from the owning fragment's
 * fragments list. Both the page count and each page come from that list at the moment the pager
 * asks.
 */
package com.meltavex.mobile.android.livetv.ranking;

import android.view.View;

import com.meltavex.mobile.android.newsfeed.NewsfeedContentFragment$NewsFeedFragmentListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;

class AnswerRankingFragment$1 extends RRFragmentAdapter {

    private AnswerRankingFragment fragment;
    
    AnswerRankingFragment$1(AnswerRankingFragment fragment, BaseActivity activity, NewsfeedContentFragment$NewsFeedFragmentListener newFeedFragmentListener, View parent) {
        super(activity, null, null);
        this.fragment = fragment;
    }
    
    @Override
    public int getCount() {
        // The list must already be filled when this adapter is set on the pager, as
        // AnswerRankingFragment.onViewCreated does.
        return fragment.fragments.size();
    }

    @Override
    public BaseFragment getItem(int position) {
        return fragment.fragments.get(position);
    }
}
