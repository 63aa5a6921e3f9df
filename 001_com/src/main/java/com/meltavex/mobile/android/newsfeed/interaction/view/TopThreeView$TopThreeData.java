/*
 * Plain holder for one ranked user: id, avatar URL, name, count, and a consume-level model created
 * with each instance.
 */
package com.meltavex.mobile.android.newsfeed.interaction.view;

import com.meltavex.mobile.android.userinfomodel.ConsumeLevelModel;

public class TopThreeView$TopThreeData {
	public long uid;
	public String headUrl;
	public String name;
	public int count;
	public ConsumeLevelModel consumeLevelModel = new ConsumeLevelModel();
}
