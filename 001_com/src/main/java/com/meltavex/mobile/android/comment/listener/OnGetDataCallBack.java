/*
 * Delivers a fetch result: typed data on success, or a JSON object on error.
 */
package com.meltavex.mobile.android.comment.listener;

import com.meltavex.mobile.utils.json.JsonObject;

public interface OnGetDataCallBack<T> {

	public void onSuccess(T data);

	public void onError(JsonObject error);

}
