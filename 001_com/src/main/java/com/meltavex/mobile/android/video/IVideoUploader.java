/*
 * Contract that FileUploader loads at runtime and calls. One upload overload ends with an int
 * type, the other takes a boolean before the listener, and close takes a context plus a string
 * identifier.
 */
package com.meltavex.mobile.android.video;

import android.content.Context;

import com.meltavex.mobile.android.video.FileUploader.UploadListener;

/**
 * 上传视频是通过加载插件实现的
 */
public interface IVideoUploader {
	public void upload(Context context, String uid, String absolute_token, String request_sign, String catalog, String des,String filePath, UploadListener l, int type);
	public void upload(Context context, String uid, String absolute_token, String request_sign, String catalog, String des,String filePath, boolean isCompress, UploadListener l);
	public void close(Context context, String filePath);
}
