/*
 * Keeps the two ranking tabs' look in step with the pager. When a page is selected, the tab for
 * that page gets its selected drawable and #333333 text. The other tab's background is cleared
 * with resource 0 and its text set to #80ffffff.
 */
package com.meltavex.mobile.android.livetv.ranking;

import android.graphics.Color;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;

class AnswerRankingFragment$2 implements ViewPager.OnPageChangeListener {
    
    AnswerRankingFragment$2(AnswerRankingFragment fragment){
        this.fragment = fragment;
    }

    private AnswerRankingFragment fragment;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any position other than 0 styles the right tab as selected, so a third page would also
        // highlight the right tab.
        if (position == 0) {
            fragment.leftTabView.setBackgroundResource(R.drawable.livetv_anwser_question_btn_selected);
            fragment.rightTabView.setBackgroundResource(0);
            fragment.leftTabView.setTextColor(Color.parseColor("#333333"));
            fragment.rightTabView.setTextColor(Color.parseColor("#80ffffff"));
        } else {
            fragment.leftTabView.setBackgroundResource(0);
            fragment.rightTabView.setBackgroundResource(R.drawable.livetv_bg_btn_selected);
            fragment.leftTabView.setTextColor(Color.parseColor("#80ffffff"));
            fragment.rightTabView.setTextColor(Color.parseColor("#333333"));
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
