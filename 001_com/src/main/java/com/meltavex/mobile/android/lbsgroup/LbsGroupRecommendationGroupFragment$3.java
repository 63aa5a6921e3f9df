/*
 * Runnable posted by updateEmptyState that shows the empty view with the empty icon when the
 * adapter holds no groups and hides it otherwise.
 */
package com.meltavex.mobile.android.lbsgroup;

import com.meltavex.mobile.android.R;

class LbsGroupRecommendationGroupFragment$3 implements Runnable {
	private LbsGroupRecommendationGroupFragment fragment;
	LbsGroupRecommendationGroupFragment$3(LbsGroupRecommendationGroupFragment fragment) {
		this.fragment = fragment;
	}
    @Override
    public void run() {
        if (fragment.adapter.getCount() <= 0) {
        	fragment.emptyView.show(R.drawable.common_ic_btn_empty, "");
        } else {
            fragment.emptyView.hide();
        }
    }


}
