package com.meltavex.mobile.android.soundUGCPublisher;

/**
 * What NetTask hands its listener: the result code (see NetTask.notifyResult), the body read for
 * the request (bytes or a stream, as the request asked) and the id of the request.
 */
public class Http_ResponseData {

	public int resultCode;

	public Object data;

	public long requestId;
}
