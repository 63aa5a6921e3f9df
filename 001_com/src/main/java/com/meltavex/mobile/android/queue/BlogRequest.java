/*
 * Holds one photo sub-request's cache path and the blog item index it fills.
 */
package com.meltavex.mobile.android.queue;

/**
 * 日志上传队列中的单个请求（照片或文字）
 */
public class BlogRequest extends BaseRequest {
	public String localPath;// 存储在本地的图片路径	
	public int itemIndex;
	private int uploadIndex;
	private int retryCount;
}
