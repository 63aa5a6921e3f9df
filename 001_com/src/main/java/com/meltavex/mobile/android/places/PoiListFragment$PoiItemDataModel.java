package com.meltavex.mobile.android.places;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * One place of the POI list. The keys are the ones PoiListAdapter writes back as "poiData", so a
 * place handed back that way parses again. A parsed place is shown (selected) until a filter
 * clears it.
 */
public class PoiListFragment$PoiItemDataModel {
	/** The id as sent; null when the place has none. */
	public String poiId;
	/** The id for display and lookups; "" when the place has none. */
	public String pid;
	public String name;
	public String address;
	public long distance;
	public long latitude;
	public long longitude;
	public long activityId;
	public boolean selected = true;

	public static PoiListFragment$PoiItemDataModel parse(JsonObject json) {
		PoiListFragment$PoiItemDataModel model = new PoiListFragment$PoiItemDataModel();
		if (json == null) {
			model.pid = "";
			model.name = "";
			return model;
		}
		model.poiId = json.getString("pid");
		model.pid = model.poiId == null ? "" : model.poiId;
		String name = json.getString("poi_name");
		model.name = name == null ? "" : name;
		model.address = json.getString("address");
		model.distance = json.getNum("distance");
		model.latitude = json.optNum("lat", 255000000L);
		model.longitude = json.optNum("lon", 255000000L);
		model.activityId = json.getNum("activity_id");
		return model;
	}
}
