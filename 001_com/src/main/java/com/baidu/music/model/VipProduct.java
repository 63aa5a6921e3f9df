/*
 * Parses a VIP product response whose shape depends on the error code the base object already
 * holds when parse runs. With code 50000, a product array under result is parsed into
 * FirmProductList items; otherwise result is kept as a plain string.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;
import com.baidu.utils.CollectionUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * vip产品解析
 * 
 */
public class VipProduct extends BaseObject {

	private List<FirmProductList> mItems;

	private String mResult;

	private void setItems(List<FirmProductList> items) {
		mItems = items;
	}

	@Override
	public long calculateMemSize() {
		// Null or empty items give 0, which is always the case after the string branch was taken.
		if (CollectionUtil.isEmpty(mItems)) {
			return 0L;
		}

		long size = 0;
		for (FirmProductList item : mItems) {
			if (item != null) {
				size = size + item.calculateMemSize();
			}
		}
		return size;
	}

	public List<FirmProductList> getItems() {
		return mItems;
	}

	public String getResult() {
		return mResult;
	}

	@Override
	protected void parse(JSONObject object) {
		if (getErrorCode() == 50000) {
			try {
				// A missing or non-object result throws JSONException, which is printed, and the
				// items stay unset.
				JSONObject resultObject = object.getJSONObject("result");
				JSONArray productJson = resultObject.optJSONArray("product");

				JSONHelper<FirmProductList> helper = new JSONHelper<FirmProductList>();
				List<FirmProductList> products = helper.parseJSONArray(
						productJson, new FirmProductList());
				this.setItems(products);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			try {
				// A missing result is caught the same way, and mResult stays unchanged.
				mResult = object.getString("result");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

}
