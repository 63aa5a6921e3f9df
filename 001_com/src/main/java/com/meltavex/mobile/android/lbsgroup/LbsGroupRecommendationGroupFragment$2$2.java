/*
 * Posted after every network response, whatever its outcome, to end the list's pull-to-refresh
 * state.
 */
package com.meltavex.mobile.android.lbsgroup;

class LbsGroupRecommendationGroupFragment$2$2 implements Runnable {
	private LbsGroupRecommendationGroupFragment$2 parent;
	LbsGroupRecommendationGroupFragment$2$2(LbsGroupRecommendationGroupFragment$2 parent) {
		this.parent = parent;
	}
    @Override
    public void run() {
        parent.fragment.listView.refreshComplete();
    }
}
