/*
 * Receives NetTask results: onResult forwards by default to handleNetResponse, which does nothing,
 * so an implementer may override either one.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

public interface NetMessageUpdata {
	
	default void onResult(Http_ResponseData httpResponseData, NetTask task, Object object) {
		handleNetResponse(httpResponseData, task, object);
	}

	/** 同 onResult */
	default void handleNetResponse(Http_ResponseData httpResponseData, NetTask task, Object object) {
	}
}
