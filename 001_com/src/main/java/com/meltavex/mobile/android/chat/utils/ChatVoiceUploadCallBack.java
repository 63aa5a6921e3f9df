package com.meltavex.mobile.android.chat.utils;

/**
 * ChatVoice语音上传接口
 *
 */
public interface ChatVoiceUploadCallBack {
	/**
	 * 上传开始
	 */
	public void onUploadStart();
	/**
	 * 上传成功
	 */
	public void onUploadSuccess();
	/**
	 * 上传失败
	 */
	public void onUploadFailed();
	
}
