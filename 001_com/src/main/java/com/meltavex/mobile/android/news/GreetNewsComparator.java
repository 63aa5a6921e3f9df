/*
 * Orders NewsItem objects by time ascending, oldest first, which is the reverse of the greet list
 * comparators.
 */
package com.meltavex.mobile.android.news;

import java.util.Comparator;

public class GreetNewsComparator implements Comparator {

	private static int compareTime(NewsItem newsItem1, NewsItem newsItem2) {
		if (newsItem1.time > newsItem2.time) {
			return 1;
		} else if (newsItem1.time < newsItem2.time) {
			return -1;
		} else {
			return 0;
		}
	}

	public int compare(Object object1, Object object2) {
		NewsItem newsItem1 = (NewsItem) object1;
		NewsItem newsItem2 = (NewsItem) object2;

		// For times 100 and 200, the result is -1, so the 100 item sorts first; equal times return
		// 0 and keep their relative order in a stable sort.
		if (newsItem1.time > newsItem2.time) {
			return 1;
		} else if (newsItem1.time < newsItem2.time) {
			return -1;
		} else {
			return 0;
		}
	}
}
