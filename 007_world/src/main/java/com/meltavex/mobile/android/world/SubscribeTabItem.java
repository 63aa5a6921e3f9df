/*
 * Plain data holder for one subscription tab; its pageIndex starts at 1, not 0.
 */
package com.meltavex.mobile.android.world;

public class SubscribeTabItem {

	public long id;
	public int pageIndex = 1;// 默认从1开始
	public String name;
	public int position;
	public boolean enabled;
	public long timestamp;
	public long startTime;
	public long endTime;

}
