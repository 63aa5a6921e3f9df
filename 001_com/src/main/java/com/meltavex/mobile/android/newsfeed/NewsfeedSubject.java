/*
 * Source for one feed id that registers observers and pushes data maps to them.
 */
package com.meltavex.mobile.android.newsfeed;

import java.util.Map;

public interface NewsfeedSubject {

	long getFeedId();

	void attach(NewsfeedObserver observer);

	void notifyObservers(Map data);

}
