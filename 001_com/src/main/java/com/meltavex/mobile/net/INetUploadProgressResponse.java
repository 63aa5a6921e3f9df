package com.meltavex.mobile.net;

import android.util.Log;

/**
 * 上传进度回调：HTTP 线程发送请求体时先调 onUploadStart(总字节数)，再按块调
 * onUploadProgress(已发送字节数)。
 */
public interface INetUploadProgressResponse extends INetResponse {

	public void onUploadProgress(int uploadedBytes);

	public default void onUploadStart(int totalSize) {
		onUploadStart();
	}

	public default void onUploadStart() {
		Log.d("INetUploadProgress", "upload started");
	}

	public default void onUploadError(int errorType) {
		Log.w("INetUploadProgress", "upload error " + errorType);
	}
}
