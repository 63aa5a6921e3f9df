package com.meltavex.mobile.android.places;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Told the outcome of a BaseLocationActivity.checkLocation call.
 */
public interface LocateListener {
	/** location: the collected location data; code: the service's result code */
	void onLocateSuccess(JsonObject location, int code);

	void onLocateFailed(int code);
}
