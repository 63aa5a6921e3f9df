/*
 * ORM entity for the nearby_poi table, one row per unique poi_id. The distance is a primitive
 * double that defaults to 0.0, while the group count is a nullable Integer.
 */
package com.meltavex.mobile.android.network.talk.db.module;

import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;

@Table("nearby_poi")
public class NearbyPoi extends Model {
	@Column(value = "poi_id", notNull = true, unique = true)
	public String poiId;
	@Column(value = "poi_name")
	public String poiName;
	@Column(value = "poi_distance")
	public double poiDistance;
	
	@Column(value = "poi_group_count")
	public Integer poiGroupCount;

	@Override
	public NearbyPoi clone() {
		// Shallow copy, used by NearbyPoiGroupRelation.clone; null after a printed stack trace on
		// failure.
		try {
			return (NearbyPoi) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public String toString() {
		return "NearbyGroup{" + "poiId='" + poiId + '\'' + ", poiName='" + poiName
				+ '\'' + ", poiDistance=" + poiDistance + '}';
	}
}
