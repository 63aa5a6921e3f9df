/*
 * Groups the state of one page of online-star entries: the star list, a page number, a type code
 * and loading and more-data flags. It declares fields only.
 */
package com.meltavex.mobile.android.discover;

import java.util.ArrayList;
import java.util.List;

public class DiscoverOnlineStarPageData {
	private boolean isFirstLoad;
	private int type;
	private List<DiscoverOnlineStarInfo> stars = new ArrayList<DiscoverOnlineStarInfo>();
	private boolean hasMore;
	private boolean loaded;
	private int pageNumber;

}
