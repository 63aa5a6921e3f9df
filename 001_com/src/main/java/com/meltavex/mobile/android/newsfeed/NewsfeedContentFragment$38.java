/*
 * Click handler that records an operation log entry with codes Al and Aa and then pushes the
 * like-ranking screen. The log entry is committed before the navigation step starts.
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;

import com.meltavex.mobile.android.like.likeRanking.LikeRankingFragment;
import com.meltavex.mobile.android.statisticsLog.OpLog;

class NewsfeedContentFragment$38 implements View.OnClickListener {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$38(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    @Override
    public void onClick(View view) {
        OpLog.create("Al").setAction("Aa").commit();
        this.fragment.getActivity().pushFragment(LikeRankingFragment.class, null, null);
    }
}
