/*
 * A broadcast receiver with an empty onReceive. It also holds a network callback that records the
 * current time as the resident heart time in SettingManager when the response is a JSON object
 * containing message_count.
 */
package com.meltavex.mobile.android.news;

import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.mobile.net.INetRequest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

public class ResidentHeartReceiver extends BroadcastReceiver {
	private final String TAG = "ResidentHeartReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
	}
	private INetResponse response = new INetResponse() { @Override public void response(INetRequest request, JsonValue result, Throwable error) {
		// Only the presence of message_count counts as success. Its value and the error argument
		// are not inspected, and any other result changes nothing.
		if (result != null && result instanceof JsonObject) {
			JsonObject object = (JsonObject) result;
			if (object.containsKey("message_count")) {

				Methods.logInfo(TAG, "调用成功");
				SettingManager.getInstance().setResidentHeartTime(
						System.currentTimeMillis());
			}
		}

	} };
	
}
