package com.meltavex.mobile.android.backup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 网络可用时检查新版本; 检查结果(是否有新版本、下载地址)留给 isUpdate / getUpdateUrl
 */
public class ConnectivityChangeReceiver extends BroadcastReceiver {

	private static volatile boolean hasUpdate = false;

	private static volatile String updateUrl;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Methods.isNetworkAvailable(context)) {
			checkUpdate(context);
		}
	}

	/**
	 * 向服务器查询新版本: type 0 为没有新版本, 1/2 为有(可选/推荐升级)
	 */
	public static void checkUpdate(Context context) {
		ServiceProvider.checkUpdate(0, new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue obj) {
				if (obj instanceof JsonObject) {
					JsonObject result = (JsonObject) obj;
					if (Methods.noError(req, result, false)) {
						hasUpdate = (int) result.getNum("type") != 0;
						updateUrl = result.getString("url");
					}
				}
			}
		}, "", false);
	}

	/** 上次检查是否发现了新版本 */
	public static boolean isUpdate() {
		return hasUpdate;
	}

	/** 上次检查得到的新版本下载地址, 没有时为 null */
	public static String getUpdateUrl() {
		return updateUrl;
	}
}
