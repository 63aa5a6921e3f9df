/*
 * Clicking the right tab moves the owning fragment's pager to page 1, which restyles the tabs if
 * the page changes.
 */
package com.meltavex.mobile.android.livetv.ranking;

import android.view.View;

class AnswerRankingFragment$4 implements View.OnClickListener {
    
    AnswerRankingFragment$4(AnswerRankingFragment fragment){
        this.fragment = fragment;
    }

    private AnswerRankingFragment fragment;

    @Override
    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(1);
    }
}
