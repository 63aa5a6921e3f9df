/*
 * Holds a vendor product description and its Product items parsed from JSON; on a non-OK code it
 * keeps only the raw "result" string. Its size is estimated from the four string lengths plus each
 * non-null product's estimate.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;
import com.baidu.utils.CollectionUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取厂商产品列表信息
 */
public class FirmProductList extends BaseObject{
	/**
	 * product_list_comm
	 * 普通用户
	 * product_list_gold
	 * 黄金用户
	 */
	public final String VIP_COMMON = "comm";
	public final String VIP_GOLD = "gold";
	/**
	 * 产品信息名称
	 */
	private String mName;
	/**
	 * 产品标识
	 */
	private String mType;
	/**
	 * 产品说明
	 */
	private String mDesc;
	/**
	 * 返回状态
	 */
	private String mResult;
	/**
	 * Product
	 */
	private List<Product> mItems;
	@Override
	public long calculateMemSize() {
		long size =0;
		size += mName == null ? 0 : mName.length();
		size += mDesc == null ? 0 : mDesc.length();
		size += mType == null ? 0 :  mType.length();
		size += mResult == null ? 0 : mResult.length();
		if (CollectionUtil.isEmpty(mItems)) {
			return size;
		} else {
			for (Product item : mItems) {
				if (item != null) {
					size += item.calculateMemSize();
				}
			}
		}
		return size;
	}
	/**
	 * 获取products
	 */
	public List<Product> getItems(){
		return mItems;
	}
	/**
	 *设置Items 
	 */
	private void setItems(List<Product> items) {
		mItems = items;
	}
	public String getName() {
		return mName;
	}

	public String getType() {
		return mType;
	}

	public String getDesc() {
		return mDesc;
	}

	public String getResult() {
		return mResult;
	}
	
	@Override
	protected void parse(JSONObject json) {
		// The code was set by BaseObject.parse(String) before this runs, so this branch follows
		// the server's "error_code".
		if (getErrorCode() == OK) {
			try {
				// Nested form: "result" and then "product" must both be objects. getJSONObject
				// throws otherwise, before any field is read, and the catch below prints the trace
				// and leaves the fields unassigned.
				if (json.has("result")) {
					json = json.getJSONObject("result");
					JSONObject productJson = json.getJSONObject("product");
					mName = productJson.optString("name");
					mType = productJson.optString("type");
					mDesc = productJson.optString("desc");
					JSONArray array = productJson.optJSONArray("detail");
					setItems(new JSONHelper<Product>().parseJSONArray(array, new Product()));
				} else {
					// Flat form: the same keys are read directly from the top-level object.
					mName = json.optString("name");
					mType = json.optString("type");
					mDesc = json.optString("desc");
					JSONArray array = json.optJSONArray("detail");
					setItems(new JSONHelper<Product>().parseJSONArray(array, new Product()));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			// On a non-OK code only mResult is set; optString gives an empty string when "result"
			// is missing.
			mResult = json.optString("result");
		}

	}
}
