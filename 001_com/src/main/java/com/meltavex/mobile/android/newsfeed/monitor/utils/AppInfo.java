/*
 * Collects device, app and network attributes into static fields when the singleton is first
 * built, then turns them into report parameters. getInstance creates the single instance, and its
 * constructor runs collectDeviceInfo, which calls isRooted, getMetaData and loadPackageInfo and
 * queries DeviceInfoUtils. getQueryString picks one of two parameter sets by request type and
 * URL-encodes it. getUuidMap and the getters hand out single values to other code, such as the
 * request signer. Every value except tid is fixed at collection time; tid is fetched from
 * DeviceInfoUtils on each call.
 */
package com.meltavex.mobile.android.newsfeed.monitor.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.meltavex.mobile.android.base.RenrenApplication;

import java.io.File;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class AppInfo {
	private static final int ROOT_UNKNOWN = -1;
	private static final int ROOT_NO = 0;
	private static final int ROOT_YES = 1;
	/**
	 * Sent unchanged as sdk_type and sdk_ver in both parameter sets; sdkVersion also feeds the
	 * signing key through getSdkVersion.
	 */
	private static final String sdkType = "2";
	private static final String sdkVersion = "1.0.9";
	/**
	 * Root check cache: it stays ROOT_UNKNOWN until isRooted first runs, then holds ROOT_YES or
	 * ROOT_NO for the rest of the process.
	 */
	private static int rootState = ROOT_UNKNOWN;
	private static AppInfo instance = null;

	/**
	 * These fields are static but written only by collectDeviceInfo, so they keep their defaults
	 * until getInstance has been called once.
	 */
	private static String appName;
	private static String landscape;
	private static String bundleId;
	private static String jailbroken;
	private static String channel;
	private static String country;
	private static String netOperator;
	private static String osVersion;
	private static String terminalType;
	private static String accessPoint;
	private static String userAgent;
	private static String uuid1;
	private static String uuid2;
	private static String uuid3;
	private static String timeZone;
	private static float density = 1.5f;
	private static int screenWidth;
	private static int screenHeight;

	private AppInfo() {
		collectDeviceInfo();
	}

	/**
	 * RenrenApplication.getContext() must already return a usable Context, because its resources
	 * and package manager are dereferenced here and in the helpers.
	 */
	private void collectDeviceInfo() {
		osVersion = Build.VERSION.RELEASE;
		accessPoint = DeviceInfoUtils.getNetworkType();
		userAgent = Build.BRAND;
		// Spaces are removed from brand and model; for example, a model " Model X 2 " becomes
		// "ModelX2" after trim and replace.
		userAgent = userAgent.replace(" ", "");
		terminalType = Build.MODEL;
		terminalType = terminalType.trim();
		terminalType = terminalType.replace(" ", "");
		netOperator = DeviceInfoUtils.getNetworkOperator();
		landscape = DeviceInfoUtils.isLandscape() ? "true" : "false";
		DisplayMetrics dm = RenrenApplication.getContext().getResources()
				.getDisplayMetrics();
		float d = dm.density;
		// A zero or negative density would break the divisions below, so 1.5 is used instead.
		// Sizes are stored in density-independent pixels: 1080x1920 px at density 3.0 gives scrn_w
		// 360 and scrn_h 640.
		density = d > 0 ? d : 1.5f;
		screenHeight = (int) (dm.heightPixels / density);
		screenWidth = (int) (dm.widthPixels / density);
		country = Locale.getDefault().getCountry();
		timeZone = TimeZone.getDefault().getID();
		jailbroken = isRooted() ? "true" : "false";
		// A null or empty lookup result falls back to channel "0".
		channel = getMetaData("cid");
		if (TextUtils.isEmpty(channel)) {
			channel = "0";
		}
		loadPackageInfo();
		uuid1 = DeviceInfoUtils.getDeviceId();
		uuid2 = DeviceInfoUtils.getDeviceIdMd5();
		uuid3 = DeviceInfoUtils.getLocalUuid();
	}

	// Looks for an "su" binary in the usual locations; the result is cached.
	private static boolean isRooted() {
		if (rootState == ROOT_YES) {
			return true;
		} else if (rootState == ROOT_NO) {
			return false;
		}
		// Checks stop at the first directory that holds su. Any exception from the file checks is
		// swallowed and treated as not rooted.
		String binPath[] = { "/system/bin/", "/system/xbin/", "/system/sbin/",
				"/sbin/", "/vendor/bin/" };
		try {
			for (int i = 0; i < binPath.length; i++) {
				File file = new File(binPath[i] + "su");
				if (file.exists()) {
					rootState = ROOT_YES;
					return true;
				}
			}
		} catch (Exception e) {

		}
		rootState = ROOT_NO;
		return false;
	}

	public static AppInfo getInstance() {
		// The lock ensures that concurrent first calls build only one instance, so device
		// collection runs once per process.
		synchronized (AppInfo.class) {
			if (instance == null) {
				instance = new AppInfo();
			}
		}
		return instance;
	}

	private void loadPackageInfo() {
		PackageManager pm = RenrenApplication.getContext().getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(RenrenApplication.getContext()
					.getPackageName(), 0);
			if (info != null) {
				bundleId = info.packageName;
				appName = pm.getApplicationLabel(info.applicationInfo)
						.toString();
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		// Placeholders replace an empty package name or label, including when the lookup threw or
		// returned null.
		if (TextUtils.isEmpty(bundleId)) {
			bundleId = "unknownbndlid";
		}
		if (TextUtils.isEmpty(appName)) {
			appName = "unknownappname";
		}
	}

	private String getMetaData(String key) {
		Context context = RenrenApplication.getContext();

		Bundle bundle = null;
		String value = null;
		try {

			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);

			if (appInfo != null) {
				bundle = appInfo.metaData;
				if (bundle != null) {
					Object obj = bundle.get(key);
					// Non-string meta-data values, such as integers, are converted to their text
					// form.
					value = String.valueOf(obj);
				}

			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Compact set used for request type 3001: the full set without landscape, density, app_name
	 * and channel.
	 */
	private HashMap<String, String> buildCompactParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("scrn_h", String.valueOf(screenHeight));
		map.put("timezone", timeZone);
		map.put("sdk_type", sdkType);
		map.put("ter_type", terminalType);
		map.put("tid", DeviceInfoUtils.getTerminalId());
		map.put("sdk_ver", sdkVersion);
		map.put("bndl_id", bundleId);
		map.put("os", osVersion);
		map.put("nation", country);
		map.put("uuid3", uuid3);
		map.put("esc_prison", jailbroken);
		map.put("uuid2", uuid2);
		map.put("scrn_w", String.valueOf(screenWidth));
		map.put("acc_point", accessPoint);
		map.put("net_oper", netOperator);
		map.put("uuid1", uuid1);
		map.put("user_agt", userAgent);
		return map;
	}

	private HashMap<String, String> buildFullParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("landscape", landscape);
		map.put("sdk_type", sdkType);
		map.put("scrn_w", String.valueOf(screenWidth));
		map.put("scrn_h", String.valueOf(screenHeight));
		map.put("user_agt", userAgent);
		map.put("os", osVersion);
		map.put("sdk_ver", sdkVersion);
		map.put("net_oper", netOperator);
		map.put("esc_prison", jailbroken);
		// Formats density with exactly two decimals, so 1.5 becomes "1.50" and 3.0 becomes "3.00".
		String densityStr = new DecimalFormat("###.00").format(density);

		if (TextUtils.isEmpty(densityStr)) {
			densityStr = "1.50";
		}

		map.put("density", densityStr);
		map.put("acc_point", accessPoint);
		map.put("ter_type", terminalType);
		map.put("uuid1", uuid1);
		map.put("uuid2", uuid2);
		map.put("uuid3", uuid3);
		map.put("app_name", appName);
		map.put("bndl_id", bundleId);
		map.put("tid", DeviceInfoUtils.getTerminalId());
		map.put("nation", country);
		map.put("timezone", timeZone);
		map.put("channel", channel);
		return map;
	}

	public String getBundleId() {
		return bundleId;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getUuid1() {
		return uuid1;
	}

	public String getUuid2() {
		return uuid2;
	}

	public String getUuid3() {
		return uuid3;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public String getQueryString(int requestType) {
		StringBuilder sb = new StringBuilder();
		HashMap<String, String> paramMap;
		// 3002 selects the full set and 3001 the compact set; any other type yields an empty
		// string without encoding anything.
		if (requestType == 3002) {
			paramMap = buildFullParams();
		} else if (requestType == 3001) {
			paramMap = buildCompactParams();
		} else {
			return "";
		}

		// HashMap order is unspecified, so parameter order can vary. Each pair is followed by '&',
		// as in "os=13&nation=US&", which leaves a trailing separator.
		for (Map.Entry<String, String> entry : paramMap.entrySet()) {
			sb.append(String.format("%s=%s&", entry.getKey(), URLEncoder
					.encode(entry.getValue())));
		}
		return sb.toString();
	}

	/**
	 * Fresh map holding the three device identifiers plus the current terminal id.
	 */
	public HashMap<String, String> getUuidMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uuid1", uuid1);
		map.put("uuid2", uuid2);
		map.put("uuid3", uuid3);
		map.put("tid", DeviceInfoUtils.getTerminalId());
		return map;
	}
}
