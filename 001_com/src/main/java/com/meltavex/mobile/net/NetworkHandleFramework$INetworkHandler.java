package com.meltavex.mobile.net;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 一次请求结果的处理者，由 NetworkHandleFramework.handleResponse 调用。
 */
public interface NetworkHandleFramework$INetworkHandler {
	/**
	 * 处理一次请求的回调
	 * @param object 请求的结果
	 */
    public void onSuccess(JsonObject object);

    /**
     * 请求出错时的处理
     */
    public void onError(int errorCode, String errorMsg);

    /**
     * 请求收到结果并处理之后被调用
     */
    public void onFinish();
}
