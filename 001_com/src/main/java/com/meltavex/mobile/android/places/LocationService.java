/*
 * Bound service that gathers location clues into one shared JSON object: cell tower data, Wi-Fi
 * scan and connection details, GPS fixes and network-provider fixes. requestLocation queues the
 * caller's handler, resets the cache and flags, collects cell and Wi-Fi data at once, starts GPS
 * updates and schedules timeout and fallback tasks on locationHandler. dispatchResult maps
 * resultFlags and gpsStatus to a message code, and notifyHandlers delivers a code to every waiting
 * handler once resultReady is set. Most state is static, shared by every instance until clearCache
 * resets it.
 */
package com.meltavex.mobile.android.places;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationService extends Service {
	private LocationBinder binder;
	/**
	 * Shared by every caller; requestLocation replaces it at the start of each request, so
	 * getCachedLocation returns only the latest request's fields.
	 */
	private static JSONObject cachedLocation = new JSONObject();
	/**
	 * RESULT_FIELD_FLAG_* bits naming the sources the current request uses.
	 */
	private int providerMask = 0;
	/**
	 * When true, the first notifyHandlers call that delivers also removes the listeners and
	 * pending tasks.
	 */
	private boolean oneShot;
	/**
	 * locationFixed is set by dispatchResult once any result flag is set; lastFixTime is the
	 * wall-clock time of the last GPS or network fix. clearCache resets both.
	 */
	static boolean locationFixed = false;
	static long lastFixTime = 0;
	/**
	 * Each history keeps at most the three newest fixes, oldest first.
	 */
	private static ArrayList gpsHistory = new ArrayList();
	private static ArrayList networkHistory = new ArrayList();
	/**
	 * Handlers waiting for a result, in request order; requestLocation keeps at most one per
	 * request key.
	 */
	static ArrayList pendingHandlers = new ArrayList();

	/**
	 * The manager and listeners are static and shared across instances; gpsRequesting and
	 * networkRequesting track whether each listener is registered, so updates are requested once.
	 */
	static LocationManager locationManager;
	private static LocationListener gpsListener;
	static LocationListener networkListener;
	private TelephonyManager telephonyManager;
	private WifiManager wifiManager;
	private boolean wifiConnected;

	private List scanResults;

	private SharedPreferences preferences;

	/**
	 * Resets every static field, dropping waiting handlers without a message. Registered listeners
	 * stay in place, but the requesting flags are cleared, so the next request calls
	 * requestLocationUpdates again.
	 */
	public static void clearCache() {

		Methods.logInfo(null, "===clear location=" + cachedLocation);
		cachedLocation = new JSONObject();
		lastFixTime = 0;
		locationFixed = false;
		gpsHistory.clear();
		networkHistory.clear();
		pendingHandlers.clear();
		gpsRequesting = false;
		networkRequesting = false;
		Methods.logInfo(null, "===clear location=" + cachedLocation);

	}

	/**
	 * notifyHandlers does nothing until resultReady is true, which onRequestTimeout sets; hasFix
	 * records that a GPS or network fix arrived.
	 */
	boolean resultReady = false;
	boolean hasFix = false;

	/**
	 * Sends the same code to each waiting handler and removes it, emptying the queue; handlers
	 * added later wait for the next delivery.
	 */
	private void notifyHandlers(int what) {
		if (resultReady) {
			if (oneShot) {
				// In one-shot mode updates stop before the handlers are notified.
				stopLocationUpdates();
			}
			while (pendingHandlers.size() > 0) {
				Handler h = (Handler) pendingHandlers.get(0);
				h.sendEmptyMessage(what);
				pendingHandlers.remove(0);
			}
		}
	}

	LocationHandler locationHandler = new LocationHandler(this);
	private long requestStartTime;

	/**
	 * Returns false when the manager is missing, the provider is not listed, or the check throws.
	 */
	private synchronized boolean isProviderEnabled(String providerName) {

		boolean isProviderFound = false;
		if (locationManager == null) {
			return false;
		}
		try {
			List<String> providers = locationManager.getAllProviders();
			isProviderFound = providers != null && providers.contains(providerName) ? locationManager
					.isProviderEnabled(providerName) : false;

		} catch (Exception ex) {

		}
		return isProviderFound;
	}

	/**
	 * Collects which sources produced data in the current request; dispatchResult also tests bits
	 * 0x10 and 0x80. Cleared per request.
	 */
	int resultFlags = 0;

	/**
	 * Returns false only if the put throws; a null cache is skipped yet still reports true.
	 */
	synchronized private boolean putLocationField(String key, Object value) {
		try {
			if (cachedLocation != null) {
				cachedLocation.put(key, value);
			}
			return true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Status bits tested by dispatchResult (1, 2, 0x10, 0x40); reset per request.
	 */
	int gpsStatus = 0;

	/**
	 * Adding a fourth fix drops the oldest, then the whole history is rewritten into gps_location
	 * as an array, oldest first.
	 */
	boolean addGpsLocation(JSONObject gpsLocation) {
		try {
			if (gpsHistory.size() >= 3) {
				gpsHistory.remove(0);
			}
			gpsHistory.add(gpsLocation);
			JSONArray gpsFixList = new JSONArray();
			for (Iterator i = gpsHistory.iterator(); i.hasNext();) {
				JSONObject obj = (JSONObject) i.next();
				gpsFixList.put(obj);
			}
			putLocationField("gps_location", gpsFixList);
			return true;

		} catch (Exception e) {
		}
		return false;
	}

	public static JSONObject getCachedLocation() {
		return cachedLocation;
	}

	/**
	 * Run on locationHandler: gpsTimeoutTask after the caller's timeout, networkTimeoutTask after
	 * 2 seconds and networkFallbackTask after 5 seconds.
	 */
	Runnable gpsTimeoutTask = new GpsTimeoutTask(this);

	Runnable networkTimeoutTask = new NetworkTimeoutTask(this);

	Runnable networkFallbackTask = new NetworkFallbackTask(this);

	private static boolean gpsRequesting = false;

	static boolean networkRequesting = false;

	/**
	 * Same three-entry history as addGpsLocation, stored under network_location.
	 */
	final boolean addNetworkLocation(JSONObject networkLocation) {
		try {
			// network location history
			if (networkHistory.size() >= 3) {
				networkHistory.remove(0);
			}
			networkHistory.add(networkLocation);
			JSONArray networkFixList = new JSONArray();
			for (Iterator i = networkHistory.iterator(); i.hasNext();) {
				JSONObject obj = (JSONObject) i.next();
				networkFixList.put(obj);
			}
			putLocationField("network_location", networkFixList);
			return true;

		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Collects the serving cell and up to ten neighboring cells.
	 */
	private void collectCellInfo() {
		boolean foundGsm = false;
		boolean foundCdma = false;
		// Without a TelephonyManager the cell step reports -1 at once.
		if (telephonyManager == null) {
			locationHandler.sendEmptyMessage(-1);
			return;
		}
		CellLocation cellLocation = telephonyManager.getCellLocation();
		if (cellLocation != null) {
			// Any non-null cell location counts as found, even when it is neither GSM nor a CDMA
			// form that can be parsed.
			foundGsm = true;
			if (cellLocation instanceof GsmCellLocation) {
				JSONObject cellInfo = new JSONObject();
				GsmCellLocation gsmCellLocation = (GsmCellLocation) telephonyManager
						.getCellLocation();
				String cid = System.currentTimeMillis() + "";

				try {
					String imei = telephonyManager.getDeviceId();
					String imsi = telephonyManager.getSubscriberId();
					String carrier = "";

					// The operator code is read only with a ready SIM; otherwise carrier stays
					// empty.
					if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
						carrier = telephonyManager.getSimOperator();
					}

					cellInfo.put("imei", imei == null ? "" : imei);
					cellInfo.put("imsi", imsi == null ? "" : imsi);
					cellInfo.put("radio_type", "gsm");
					cellInfo.put("carrier", carrier == null ? "" : carrier);
					cellInfo.put("cell_id",
							String.valueOf(gsmCellLocation.getCid()));
					// The location area code is added only when Methods.fitApiLevel(5) holds.
					if (Methods.fitApiLevel(5)) {
						cellInfo.put("location_area_code",
								String.valueOf(gsmCellLocation.getLac()));
					}
					cellInfo.put("time",
							String.valueOf(System.currentTimeMillis()));

					// mcc and mnc come from the resource configuration, not from the SIM.
					Configuration configuration = getResources()
							.getConfiguration();
					if (configuration != null) {
						cellInfo.put("home_mobile_conutry_code",
								String.valueOf(configuration.mcc));
						cellInfo.put("home_mobile_network_code",
								String.valueOf(configuration.mnc));
					}

					putLocationField("cell_tower_connected_info", cellInfo);
					putLocationField("mobile_code", 1);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else if (Integer.parseInt(Build.VERSION.SDK) >= 5) {
				JSONObject cellInfo = CdmaCellInfoParser.parse(telephonyManager);
				if (cellInfo != null) {
					Configuration configuration = getResources()
							.getConfiguration();
					if (configuration != null) {
						try {
							cellInfo.put("home_mobile_conutry_code",
									String.valueOf(configuration.mcc));
							cellInfo.put("home_mobile_network_code",
									String.valueOf(configuration.mnc));

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					putLocationField("cdma_cell_tower_connected_info", cellInfo);
					putLocationField("mobile_code", 2);

				}
			}

		}

		/*** neighbors cells **/
		List<NeighboringCellInfo> neighbouringCells = telephonyManager
				.getNeighboringCellInfo();
		if (neighbouringCells != null) {

			int numberOfCells = neighbouringCells.size();
			// At most the first ten neighbors are sent: 14 reported cells give 10 entries, with
			// null entries skipped.
			if (numberOfCells > 10) {
				numberOfCells = 10;
			}
			if (numberOfCells > 0) {
				JSONArray neighborInfos = new JSONArray();

				try {
					for (int i = 0; i < numberOfCells; i++) {
						NeighboringCellInfo cell = neighbouringCells.get(i);
						if (cell != null) {
							JSONObject info = new JSONObject();
							info.put("cell_id", String.valueOf(cell.getCid()));

							if (Methods.fitApiLevel(5)) {
								info.put("location_area_code",
										String.valueOf(Methods
												.fitApiLevel(5) ? cell.getLac()
												: 0));
							}
							info
									.put("signal_strength", String
											.valueOf(cell.getRssi()));
							neighborInfos.put(info);
						}
					}

					JSONObject cellInfo = new JSONObject();
					cellInfo.put("time",
							String.valueOf(System.currentTimeMillis()));

					cellInfo.put("cell_tower_list", neighborInfos);
					putLocationField("cell_tower_neighbors_info", cellInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			// A non-null neighbor list counts as found even when it is empty.
			foundCdma = true;
		}
		// Message 1 reports cell success and -1 failure.
		if (foundGsm || foundCdma) {
			locationHandler.sendEmptyMessage(1);
		} else {
			locationHandler.sendEmptyMessage(-1);
		}

	}

	/**
	 * Caps scan results at ten like the cell neighbors.
	 */
	private void collectWifiInfo() {
		boolean foundWifi = false;
		scanResults = wifiManager.getScanResults();
		if (scanResults != null) {
			int numberOfWifi = scanResults.size();
			if (numberOfWifi > 10) {
				numberOfWifi = 10;
			}
			if (numberOfWifi > 0) {
				JSONObject wifiConnectionInfo = new JSONObject();
				JSONArray neighborInfos = new JSONArray();
				try {
					wifiConnectionInfo.put("time", String
							.valueOf(System.currentTimeMillis()));

					JSONObject info = null;

					for (int i = 0; i < numberOfWifi; i++) {
						ScanResult scanResult = (ScanResult) scanResults.get(i);
						info = new JSONObject();
						try {
							// String.valueOf turns a null SSID or BSSID into the text "null".
							info.put("wifi_ssid", String.valueOf(scanResult.SSID));
							info.put("wifi_bssid", String.valueOf(scanResult.BSSID));
							info.put("signal_strength", String.valueOf(scanResult.level));
						} catch (JSONException e) {

							e.printStackTrace();
						}

						neighborInfos.put(info);

						wifiConnectionInfo.put("wifi_tower_list", neighborInfos);
					}
					putLocationField("wifi_tower_neighbors_info",
							wifiConnectionInfo);

				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
			// A non-null scan list counts as found even if empty.
			foundWifi = true;
		}
		// A present connection (wifiConnected) alone also reports 2; only with neither is -2 sent.
		if (wifiConnected || foundWifi) {
			locationHandler.sendEmptyMessage(2);
		} else {
			locationHandler.sendEmptyMessage(-2);
		}

	}

	// Maps the collected result and failure flags to the message sent to waiting handlers.
	void dispatchResult() {
		int what = 0;
		StringBuffer status = new StringBuffer();
		if ((resultFlags & RESULT_FIELD_FLAG_GPS) == RESULT_FIELD_FLAG_GPS) {
			status.append("GPS 成功");
		} else {
			status.append("GPS 失败");
		}
		if ((resultFlags & RESULT_FIELD_FLAG_CELL) == RESULT_FIELD_FLAG_CELL) {
			status.append("gsm 成功");
		} else {
			status.append("gsm 失败");
		}
		if ((resultFlags & RESULT_FIELD_FLAG_WIFI) == RESULT_FIELD_FLAG_WIFI) {
			status.append("wifi 成功");
		} else {
			status.append("wifi 失败");
		}
		if ((resultFlags & RESULT_FIELD_FLAG_NETWORK) == RESULT_FIELD_FLAG_NETWORK) {
			status.append("network 成功");
		} else {
			status.append("network 失败");
		}
		if ((resultFlags & 0x80) == 128) {
			status.append("use cache");
		}
		// With any result flag set, the code is 6 if bit 0x10 is set, otherwise 4 after the
		// timeout or 1 before it; flags 0x14 give 6, and flags 4 after the timeout give 4.
		if (resultFlags != 0) {
			what = (resultFlags & 0x10) == 16 ? 6 : resultReady ? 4 : 1;
			locationFixed = true;
			// Only GPS or network results count as a fix; cell or Wi-Fi alone set locationFixed
			// but not hasFix.
			if ((resultFlags & RESULT_FIELD_FLAG_NETWORK) == RESULT_FIELD_FLAG_NETWORK
					|| (resultFlags & RESULT_FIELD_FLAG_GPS) == RESULT_FIELD_FLAG_GPS) {
				hasFix = true;
				lastFixTime = System.currentTimeMillis();
			}
			if (resultReady) {
				locationHandler.removeCallbacks(gpsTimeoutTask);
			}
		} else {
			// With no flags, gpsStatus picks the code and later checks override earlier ones:
			// gpsStatus 0x41 before the timeout first gives 2, then bit 1 makes it 1. With no
			// match the code stays 0.
			if ((gpsStatus & 0x40) == 64) {
				what = resultReady ? 5 : 2;
			} else if ((gpsStatus & 0x10) == 16 && resultReady) {
				what = 3;
			}
			if ((gpsStatus & 1) == 1) {
				what = resultReady ? 4 : 1;
			}
			if ((gpsStatus & 2) == 2) {
				what = resultReady ? 4 : 1;
			}
		}
		// Nothing is sent unless resultReady is already true.
		notifyHandlers(what);
	}

	/**
	 * Marks the request finished. With a fix, every waiting handler gets 1 and is removed; without
	 * one, each handler gets 7 once, guarded by its notified mark, and stays queued.
	 */
	void onRequestTimeout() {
		resultReady = true;
		if (hasFix) {
			notifyHandlers(1);
		} else {
			for (int i = 0; i < pendingHandlers.size(); i++) {
				LocationRequestHandler handler = (LocationRequestHandler) pendingHandlers
						.get(i);
				if (!handler.isNotified()) {
					handler.sendEmptyMessage(7);
				}
				handler.markNotified();
			}
		}
		// Cancels networkTimeoutTask so it does not fire after this.
		locationHandler.removeCallbacks(networkTimeoutTask);
	}

	/**
	 * Needs both an available active connection and an enabled network provider, else it reports
	 * -8. Updates use zero time and distance limits and are requested once, until
	 * stopLocationUpdates or clearCache clears networkRequesting.
	 */
	void requestNetworkUpdates() {
		NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()) {
			if (isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				if (networkListener == null) {
					networkListener = new NetworkLocationListener(this);
				}
				Methods.logInfo(null, "===========request net  update==" + networkRequesting);
				if (!networkRequesting) {
					locationManager.requestLocationUpdates(
							LocationManager.NETWORK_PROVIDER, 0, 0, networkListener);
					networkRequesting = true;
				}
			} else {
				locationHandler.sendEmptyMessage(-8);
			}
		} else {
			locationHandler.sendEmptyMessage(-8);
		}
	}

	/**
	 * Bit values shared by providerMask and resultFlags.
	 */
	final static int RESULT_FIELD_FLAG_NETWORK = 8;
	final static int RESULT_FIELD_FLAG_GPS = 4;
	final static int RESULT_FIELD_FLAG_WIFI = 2;
	final static int RESULT_FIELD_FLAG_CELL = 1;

	/**
	 * Replaces any pending handler with the same request key, so a repeated request from one
	 * caller gets one reply; replyHandler must be a LocationRequestHandler for the cast to work.
	 */
	public final synchronized void requestLocation(Handler replyHandler,
			int timeout, boolean isGpsFirst, boolean oneShot) {
		if (replyHandler != null) {
			String handlerId = ((LocationRequestHandler) replyHandler)
					.getRequestKey();
			for (int i = 0; i < pendingHandlers.size(); i++) {
				com.meltavex.mobile.android.places.LocationRequestHandler h = (com.meltavex.mobile.android.places.LocationRequestHandler) pendingHandlers
						.get(i);
				if (h.getRequestKey().equals(handlerId)) {
					pendingHandlers.remove(i);
					// Stepping back keeps the index on the element that slid into the removed
					// slot.
					i--;
				}
			}
			pendingHandlers.add(replyHandler);
		}

		this.oneShot = oneShot;
		// Starting a request discards everything cached by earlier requests.
		cachedLocation = new JSONObject();
		String sgps = isGpsFirst ? "0" : "1";

		requestStartTime = System.currentTimeMillis();
		resultReady = false;

		// Earlier deadlines are removed so only this request's tasks fire.
		locationHandler.removeCallbacks(gpsTimeoutTask);
		locationHandler.removeCallbacks(networkTimeoutTask);
		// The timeout is in seconds: 30 becomes 30000 ms after the current uptime.
		long fixTime = timeout * (1 * 1000);
		locationHandler.postAtTime(gpsTimeoutTask, SystemClock.uptimeMillis()
				+ fixTime);
		locationHandler.postAtTime(networkTimeoutTask, SystemClock
				.uptimeMillis()
				+ (2 * 1000));
		String osType = Build.MODEL + ";" + Build.VERSION.SDK + ";"
				+ Build.VERSION.RELEASE;
		putLocationField("os_type", osType);
		gpsStatus = 0;
		resultFlags = 0;
		this.providerMask = 0;
		// GPS joins the mask only when isGpsFirst is true; the network, Wi-Fi and cell bits are
		// set on every call.
		if ("0".equals(sgps)) {
			this.providerMask |= 4;
		}

		if ("0".equals("0")) {
			this.providerMask |= RESULT_FIELD_FLAG_NETWORK;
		}
		if ("0".equals("0")) {
			this.providerMask |= RESULT_FIELD_FLAG_WIFI;
		}
		if ("0".equals("0")) {
			this.providerMask |= RESULT_FIELD_FLAG_CELL;
		}
		// Cell data is collected synchronously before GPS starts.
		if ((providerMask & RESULT_FIELD_FLAG_CELL) == RESULT_FIELD_FLAG_CELL) {
			collectCellInfo();
		}
		if ((providerMask & RESULT_FIELD_FLAG_GPS) == RESULT_FIELD_FLAG_GPS) {
			if (isProviderEnabled(LocationManager.GPS_PROVIDER)) {

				if (gpsListener == null) {
					gpsListener = new GpsLocationListener(this);
				}
				Methods.logInfo(null, "====request gps update===" + gpsRequesting);
				if (!gpsRequesting) {
					// GPS updates use no minimum time and a 10 m minimum distance.
					locationManager.requestLocationUpdates(
							LocationManager.GPS_PROVIDER, 0, 10, gpsListener);
					gpsRequesting = true;
				}

			} else {
				// -4 tells locationHandler that the GPS provider is not enabled.
				locationHandler.sendEmptyMessage(-4);
			}

		}

		if ((providerMask & RESULT_FIELD_FLAG_WIFI) == RESULT_FIELD_FLAG_WIFI) {
			if (wifiManager == null) {
				locationHandler.sendEmptyMessage(-2);
			} else {
				boolean connected;
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				connected = false;
				JSONObject wifiConnectionInfo = new JSONObject();
				// Any non-null WifiInfo counts as connected, whatever its state; the connection
				// object is stored even when empty.
				if (wifiInfo != null) {
					try {
						connected = true;
						wifiConnectionInfo.put("mac_address",
								wifiInfo.getMacAddress());
						wifiConnectionInfo.put("wifi_ssid", wifiInfo.getSSID());
						wifiConnectionInfo
								.put("wifi_bssid", wifiInfo.getBSSID());
						wifiConnectionInfo.put("wifi_ip_address",
								String.valueOf(wifiInfo.getIpAddress()));
						wifiConnectionInfo.put("time",
								String.valueOf(System.currentTimeMillis()));

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				putLocationField("wifi_tower_connected_info",
						wifiConnectionInfo);
				this.wifiConnected = connected;
				// collectWifiInfo reads wifiConnected, so it must be set first.
				collectWifiInfo();
			}
		}

		if ((providerMask & RESULT_FIELD_FLAG_NETWORK) == RESULT_FIELD_FLAG_NETWORK) {
			// delay 5 seconds
			locationHandler.postAtTime(networkFallbackTask,
					SystemClock.uptimeMillis() + (5 * 1000));
		}
		if (providerMask == 0) {
			locationHandler.sendEmptyMessage(64);
		}
	}

	public void onCreate() {
		super.onCreate();
		// locationManager is static, so each new instance overwrites it.
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
		wifiManager = ((WifiManager) getSystemService(Context.WIFI_SERVICE));
		binder = new LocationBinder(this);
	}

	public void onDestroy() {
		super.onDestroy();
	}

	public IBinder onBind(Intent intent) {
		// Preferences are loaded on each bind; every bind returns the binder made in onCreate.
		preferences = PreferenceManager
				.getDefaultSharedPreferences(LocationService.this);
		return binder;
	}

	public void onRebind(final Intent intent) {
		super.onRebind(intent);
	}

	public void onStart(final Intent intent, final int startId) {
		super.onStart(intent, startId);
	}

	public boolean onUnbind(final Intent intent) {
		// Unbinding stops updates and pending tasks but keeps cached data and waiting handlers.
		stopLocationUpdates();
		return super.onUnbind(intent);
	}

	private void stopLocationUpdates() {
		// Removes all three tasks and unregisters both listeners, clearing the requesting flags so
		// the next request registers again; an exception partway leaves the remaining steps
		// undone.
		try {

			locationHandler.removeCallbacks(gpsTimeoutTask);
			locationHandler.removeCallbacks(networkTimeoutTask);
			locationHandler.removeCallbacks(networkFallbackTask);
			if (locationManager != null) {
				if (networkListener != null) {
					locationManager.removeUpdates(networkListener);
					networkRequesting = false;
					networkListener = null;
				}
				if (gpsListener != null) {
					locationManager.removeUpdates(gpsListener);
					gpsRequesting = false;
					gpsListener = null;
				}
			}
		} catch (Exception ex) {
			// ignore error
		}

	}

}
