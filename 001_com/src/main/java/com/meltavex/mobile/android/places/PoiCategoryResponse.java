package com.meltavex.mobile.android.places;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Category list of C_CreatePoi. The first category becomes the default; with no categories the
 * type label shows an error and cannot open the dialog.
 */
class PoiCategoryResponse implements INetResponse {
	private final C_CreatePoi activity;

	PoiCategoryResponse(C_CreatePoi activity) {
		this.activity = activity;
	}

	public void response(INetRequest request, JsonObject value) {
		if (value != null && Methods.isSuccess(value, false)) {
			JsonArray list = value.getJsonArray("category_list");
			if (list != null && list.size() > 0) {
				JsonObject[] items = new JsonObject[list.size()];
				list.copyInto(items);
				for (JsonObject item : items) {
					activity.categories.add(new PoiCategory(item.getNum("id"), item.getString("name")));
				}
				activity.defaultType = activity.categories.get(0).name;
			}
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (activity.categories.size() > 0) {
					activity.typeText.setText("选择地点分类");
					activity.typeText.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							activity.showDialog(0);
						}
					});
				} else {
					activity.typeText.setText("读取地点分类失败");
				}
			}
		});
	}
}
