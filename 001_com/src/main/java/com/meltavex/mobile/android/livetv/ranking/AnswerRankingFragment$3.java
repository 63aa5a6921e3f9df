/*
 * Clicking the left tab moves the owning fragment's pager to page 0, which restyles the tabs if
 * the page changes.
 */
package com.meltavex.mobile.android.livetv.ranking;

import android.view.View;

class AnswerRankingFragment$3 implements View.OnClickListener {
    
    AnswerRankingFragment$3(AnswerRankingFragment fragment){
        this.fragment = fragment;
    }

    private AnswerRankingFragment fragment;

    @Override
    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(0);
    }
}
