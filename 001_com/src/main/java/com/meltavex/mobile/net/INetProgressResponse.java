package com.meltavex.mobile.net;

public interface INetProgressResponse extends INetResponse {
	public void onProgress();

	/**
	 * Asked with the reply's Content-Length before the body is read; true leaves the body unread.
	 */
	public boolean exceedsLimit(long contentLength);

	public void onContentLength(long contentLength);
}
