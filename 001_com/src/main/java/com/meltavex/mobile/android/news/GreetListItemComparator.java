/*
 * Orders GreetListItem objects newest first by time, the same order as GreetListItem.compareTo.
 */
package com.meltavex.mobile.android.news;

import java.util.Comparator;

public class GreetListItemComparator implements Comparator 
{

	private static int compareTime(GreetListItem newsItem1, GreetListItem newsItem2) {

		long time1 = newsItem1.time;
		long time2 = newsItem2.time;

		// The swapped arguments give descending order: for time1=100 and time2=200, the result is
		// positive, so item2 comes first.
		return Long.compare(time2, time1);
	}

	public int compare(Object object1, Object object2) {

		GreetListItem newsItem1 = (GreetListItem)object1;
		GreetListItem newsItem2 = (GreetListItem)object2;

		return compareTime(newsItem1, newsItem2);
	}
}
