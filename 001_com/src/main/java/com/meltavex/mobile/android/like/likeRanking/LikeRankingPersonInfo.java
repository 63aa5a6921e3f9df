/*
 * Plain record for one ranked person, read by the list adapter; relationStatus starts as NO_WATCH
 * and relationship selects the row's view type.
 */
package com.meltavex.mobile.android.like.likeRanking;

import com.meltavex.mobile.android.relation.RelationStatus;

public class LikeRankingPersonInfo {
	public int rank;
	public long id;
	public String headUrl;
	public long timestamp;
	public String name;
	public String authDescription;
	public String subDescription;
	public long likeCount;
	public boolean isVip;
	public boolean isSpecial;
	public boolean isFollowed;
	public int relationship;
	public RelationStatus relationStatus = RelationStatus.NO_WATCH;
}
