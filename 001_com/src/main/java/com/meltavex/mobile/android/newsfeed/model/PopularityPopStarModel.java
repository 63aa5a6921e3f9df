/*
 * Serializable data holder for one ranked user entry, combining profile text and URLs, ranking and
 * popularity counts, a time window and UI state flags; every instance field is public and the
 * class declares no methods.
 */
package com.meltavex.mobile.android.newsfeed.model;

import java.io.Serializable;

public class PopularityPopStarModel implements Serializable {
	private static int TYPE_ONE = 1;
	private static int TYPE_TWO = 2;
	private static int TYPE_THREE = 3;
	public long endTime;
	public long startTime;
	public long userId;
	public String name;
	public String nickname;
	public String headUrl;
	public String description;
	public int rank;
	public long lastUpdate;
	public boolean followed;
	public int type;
	public String picUrl;
	public boolean selected;// 是否选中
	public String actionUrl;
	public long cursor;
	public int fansCount;
	public int sortOrder;
	public boolean hidden;
	public boolean visible;//是否可见
	public int popularity;
	public boolean liked;
	public boolean isPopular;
	public boolean isRedHost;
	public int giftPeopleCount;
}
