/*
 * Callbacks for the stages of one voice message download: start, error, success and failure.
 */
package com.meltavex.mobile.android.chat.utils;

public interface ChatVoiceDownLoadCallBack {

	
	public void onDownloadStart();
	
	public void onDownloadError();
	
	public void onDownloadSuccess();
	
	public void onDownloadFailed();
}
