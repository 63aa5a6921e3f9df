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
    public default void onError(int errorCode, String errorMsg) {
        // error_code < 0 是网络错误(见 Methods.isNetworkError), 其余是服务器返回的错误
        if (errorCode < 0) {
            onNetworkError();
        } else {
            onServerError(errorCode, errorMsg);
        }
    }

    /**
     * 请求收到结果并处理之后被调用
     */
    public default void onFinish() {
    }

    /** 开始处理一次应答 */
    public default void onStart() {
    }

    /** 网络错误(onError 的默认实现转来) */
    public default void onNetworkError() {
    }

    /** 服务器返回的错误(onError 的默认实现转来) */
    public default void onServerError(int errorCode, String errorMsg) {
    }
}
