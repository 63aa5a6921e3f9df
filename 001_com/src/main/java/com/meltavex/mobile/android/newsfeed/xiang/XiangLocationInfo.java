/*
 * Location attached to a model, serialized through JSONModel. The poi id, latitude and longitude
 * are left out when 0, and the two strings when null. Coordinates are held as whole numbers in
 * long fields.
 */
package com.meltavex.mobile.android.newsfeed.xiang;

public class XiangLocationInfo extends JSONModel {
	@JsonKey("pid_by_poi")
	public String mPidByPoi;
	@JsonKey("name_by_poi")
	public String mNameByPoi;
	@JsonDefaultValue(0)
	@JsonKey("id_by_poi")
	public long mIdByPoi;
	@JsonKey("latitude")
	@JsonDefaultValue(0)
	public long mLatitude;
	
	@JsonKey("longitude")
	@JsonDefaultValue(0)
	public long mLongitude;

	public XiangLocationInfo() {
	}

	public XiangLocationInfo(long idByPoi, String pidByPoi, long latitude, long longitude, String nameByPoi) {
		this.mIdByPoi = idByPoi;
		this.mPidByPoi = pidByPoi;
		this.mLatitude = latitude;
		this.mLongitude = longitude;
		this.mNameByPoi = nameByPoi;
	}
}
