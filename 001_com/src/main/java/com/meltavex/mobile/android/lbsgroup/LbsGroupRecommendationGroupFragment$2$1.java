/*
 * Posted by the network callback on error code -97 or -99 to show the fragment's empty text as the
 * list's error hint.
 */
package com.meltavex.mobile.android.lbsgroup;

class LbsGroupRecommendationGroupFragment$2$1 implements Runnable {
	private LbsGroupRecommendationGroupFragment$2 parent;
	LbsGroupRecommendationGroupFragment$2$1(LbsGroupRecommendationGroupFragment$2 parent) {
		this.parent = parent;
	}
    @Override
    public void run() {
        parent.fragment.listView.showErrorHint(parent.fragment.getEmptyText());
    }
}
