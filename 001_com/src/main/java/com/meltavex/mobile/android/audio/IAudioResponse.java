/*
 * Two-method callback that carries no result or error details.
 */
package com.meltavex.mobile.android.audio;

public interface IAudioResponse {
	/**
	 * 请求接口成功
	 */
    void onSuccess();
    /**
     * 请求接口失败
     */
    void onFailure();
}
