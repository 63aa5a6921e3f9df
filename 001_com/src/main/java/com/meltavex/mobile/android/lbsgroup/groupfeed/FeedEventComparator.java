/*
 * Orders NewsfeedEvents by publish time, newest first.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;

import java.util.Comparator;

class FeedEventComparator implements Comparator {
	private NewGroupTabFacade_Feed facade;

	FeedEventComparator(NewGroupTabFacade_Feed facade) {
		this.facade = facade;
	}

	// Newest events first
	@Override
	public int compare(Object object1, Object object2) {
		NewsfeedEvent e1 = (NewsfeedEvent) object1;
		NewsfeedEvent e2 = (NewsfeedEvent) object2;
		// Compares the raw millisecond values rather than subtracting them, so large gaps cannot
		// overflow an int; times 100 and 200 return 1, which puts 200 first.
		if (e1.getPublishTime().getTime() < e2.getPublishTime().getTime()) {
			return 1;
		} else if (e1.getPublishTime().getTime() > e2.getPublishTime().getTime()) {
			return -1;
		} else {
			return 0;
		}
	}
}
