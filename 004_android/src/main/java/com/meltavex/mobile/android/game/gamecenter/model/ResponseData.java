/*
 * Callbacks a fragment implements to receive refresh, empty and parsed-response events.
 * ListViewResponseImp binds the fragment when it is an instance of this type.
 */
package com.meltavex.mobile.android.game.gamecenter.model;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;

public interface ResponseData {

	/**
	 * 当请求成功后的下拉刷新的动作
	 */
	void onRefresh();

	/**
	 * 无数据时候应该进行的操作
	 *
	 */
	void onEmptyState(ResponseImp.ResponseEmptyType type);

	/**
	 * 当网络请求成功后进行的操作
	 */
	void onResponse(INetRequest request, JsonObject object, Object data);

}
