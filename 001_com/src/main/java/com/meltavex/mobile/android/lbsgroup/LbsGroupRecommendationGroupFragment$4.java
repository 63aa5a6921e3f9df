/*
 * Runnable that parseGroups posts so the parsed list reaches the adapter through runOnUiThread;
 * setGroups copies it and refreshes the list.
 */
package com.meltavex.mobile.android.lbsgroup;

import java.util.List;

class LbsGroupRecommendationGroupFragment$4 implements Runnable {
	private LbsGroupRecommendationGroupFragment fragment;
	private List groups;
    LbsGroupRecommendationGroupFragment$4(LbsGroupRecommendationGroupFragment fragment, List groups) {
    	this.fragment = fragment;
    	this.groups = groups;
    }

    @Override
    public void run() {
    	fragment.adapter.setGroups(groups);
    }
}
