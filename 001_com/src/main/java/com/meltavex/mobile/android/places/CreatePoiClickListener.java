package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * "创建" of C_CreatePoi: sends the new place; the created place goes back as the activity's
 * result (pid, poi_name, address, lat_gps, lon_gps, d).
 */
class CreatePoiClickListener implements View.OnClickListener {
	private final C_CreatePoi activity;

	CreatePoiClickListener(C_CreatePoi activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		String name = activity.nameEdit.getText().toString().trim();
		String address = activity.addressEdit.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			Methods.showToast("请输入地点名称", false);
			return;
		}
		activity.progressDialog.show();
		INetResponse response = new INetResponse() {
			public void response(INetRequest request, final JsonObject value) {
				final CreatePoiFragment$AddPoiResult result = value != null && Methods.isSuccess(value, true)
						? CreatePoiFragment$AddPoiResult.parse(value) : null;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						activity.progressDialog.dismiss();
						if (result == null) {
							return;
						}
						Intent intent = new Intent();
						intent.putExtra("lat_gps", result.latitudeGps);
						intent.putExtra("lon_gps", result.longitudeGps);
						intent.putExtra("poi_name", result.poiName);
						intent.putExtra("address", result.address);
						intent.putExtra("pid", result.pid);
						intent.putExtra("d", result.needDeflect);
						Methods.showToast("创建成功", true);
						activity.setResult(Activity.RESULT_OK, intent);
						activity.finish();
					}
				});
			}
		};
		ServiceProvider.addPoi(activity.latGps, activity.lonGps, activity.deflectFlag, null, name,
				address, activity.selectedType, response, activity, false, false);
	}
}
