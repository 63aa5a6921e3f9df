package com.meltavex.mobile.android.soundUGCPublisher;

public interface NetMessageUpdata {
	
	/**
	 * object is the target stored in the task's Http_RequestData.
	 */
	void onResult(Http_ResponseData httpResponseData, NetTask task, Object object);
}
