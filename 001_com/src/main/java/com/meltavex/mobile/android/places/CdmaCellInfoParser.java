package com.meltavex.mobile.android.places;

import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the serving CDMA base station. Returns null when the phone is not on a CDMA cell.
 */
class CdmaCellInfoParser {

	static JSONObject parse(TelephonyManager telephonyManager) {
		if (telephonyManager == null) {
			return null;
		}
		CellLocation location = telephonyManager.getCellLocation();
		if (!(location instanceof CdmaCellLocation)) {
			return null;
		}
		CdmaCellLocation cdma = (CdmaCellLocation) location;
		JSONObject cellInfo = new JSONObject();
		try {
			String imei = telephonyManager.getDeviceId();
			String imsi = telephonyManager.getSubscriberId();
			String carrier = "";
			if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
				carrier = telephonyManager.getSimOperator();
			}
			cellInfo.put("imei", imei == null ? "" : imei);
			cellInfo.put("imsi", imsi == null ? "" : imsi);
			cellInfo.put("radio_type", "cdma");
			cellInfo.put("carrier", carrier == null ? "" : carrier);
			cellInfo.put("base_station_id", String.valueOf(cdma.getBaseStationId()));
			cellInfo.put("system_id", String.valueOf(cdma.getSystemId()));
			cellInfo.put("network_id", String.valueOf(cdma.getNetworkId()));
			cellInfo.put("base_station_latitude", String.valueOf(cdma.getBaseStationLatitude()));
			cellInfo.put("base_station_longitude", String.valueOf(cdma.getBaseStationLongitude()));
			cellInfo.put("time", String.valueOf(System.currentTimeMillis()));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return cellInfo;
	}
}
