/*
 * Mutable data holder with public fields for one user entry (id, level, rank, score, name, avatar,
 * display texts, flags) and a GROUPTYPE tag. Most strings default to empty, userName and remark to
 * null, and consumeLevel starts as a new ConsumeLevelModel.
 */
package com.meltavex.mobile.android.profile.guard;

import com.meltavex.mobile.android.userinfomodel.ConsumeLevelModel;

public class BaseGuardDataInfo {

	public enum GROUPTYPE {
		GROUPFANS,GROUPKNIGHT,GROUPTITILE
	}
	
	public long userId;
	public int level;
	public int rank;
	public int score;
	public String avatarUrl="";
	public String userName;
	public GROUPTYPE groupType;
	public boolean isMuted = false;
	public boolean isTop = false;
	public String title = "";
	public String subtitle = "";
	public String description = "";
	public String extraInfo   = "";
	public ConsumeLevelModel consumeLevel = new ConsumeLevelModel();
	public String remark;
}
