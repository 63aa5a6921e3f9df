/*
 * Click listener for one recommendation row: opens the group feed for the group at its captured
 * position, tagging the entry with the square-recommend statistics values.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.view.View;

import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment;

class LbsGroupRecommendationGroupFragment$LbsGroupRecommendationAdapter$1 implements
        View.OnClickListener {
    final private LbsGroupRecommendationGroupFragment$LbsGroupRecommendationAdapter adapter;
    final private int position;
    LbsGroupRecommendationGroupFragment$LbsGroupRecommendationAdapter$1(LbsGroupRecommendationGroupFragment$LbsGroupRecommendationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // getView makes a new listener on each bind, so the captured position matches the row's
        // current binding even when the view is recycled.
        final LbsGroupFeedFragment.ParamsBuilder params = new LbsGroupFeedFragment.ParamsBuilder(adapter.getGroup(position).groupId);
        params.setEnterGroupProfile(StatisticsEnum.EnterGroupProfile.SQUARE_RECOMMEND_GROUP);
        params.setClickTypeApplyToGroup(StatisticsEnum.ClickTypeApplyToGroup.square);
        LbsGroupFeedFragment.show(adapter.fragment.getActivity(), params);
    }
}
