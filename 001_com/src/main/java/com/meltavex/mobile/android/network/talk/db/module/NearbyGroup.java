/*
 * ORM entity for the nearby_group table, holding one row per unique, non-null groupid, with a
 * required group name. clone makes a shallow copy and returns null if cloning fails; toString
 * lists the fields for logging.
 */
package com.meltavex.mobile.android.network.talk.db.module;

import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;

@Table("nearby_group")
public class NearbyGroup extends Model {

	@Column(value = "groupid", notNull = true, unique = true)
	public String groupId;

	@Column(value = "group_name", notNull = true)
	public String groupName;

	@Column(value = "groupheadurl")
	public String groupHeadUrl;

	/**
	 * Integer rather than int, so an unknown member count stays null instead of 0.
	 */
	@Column(value = "groupmembercount")
	public Integer groupMemberCount;

	/**
	 * Also nullable.
	 */
	@Column(value = "maxmembercount")
	public Integer maxMemberCount;

	@Column(value = "group_extra")
	public String groupExtra;

	@Override
	public String toString() {
		return "NearbyGroup{" + "groupId='" + groupId + '\'' + ", groupName='"
				+ groupName + '\'' + ", groupheadurl=" + groupHeadUrl
				+ ", groupMemberCount=" + groupMemberCount
				+ ", maxMemberCount=" + maxMemberCount + ", groupExtra="
				+ groupExtra + '}';
	}

	@Override
	public NearbyGroup clone() {
		// NearbyPoiGroupRelation.clone relies on this to copy its group reference.
		try {
			return (NearbyGroup) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			// A null result reaches callers such as NearbyPoiGroupRelation.clone without any
			// exception.
			return null;
		}
	}
}
