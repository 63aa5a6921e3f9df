package com.meltavex.mobile.net;

/**
 * 下载进度回调：长度、是否超限、进度百分比。
 */
public interface INetDownloadProgressResponse extends INetProgressResponse {

	public void onProgress(int percent);

	public void onDownloadStart();

	public void onDownloadFinish();

	public void setContentLength(long contentLength);

	public boolean isSizeExceeded(long contentLength);

	public long getDownloadedLength();

	public long getContentLength();

	@Override
	public default boolean exceedsLimit(long contentLength) {
		return isSizeExceeded(contentLength);
	}

	@Override
	public default void onContentLength(long contentLength) {
		setContentLength(contentLength);
	}

	/**
	 * Reports the downloaded share of the announced length, 0 while it is unknown.
	 */
	@Override
	public default void onProgress() {
		long total = getContentLength();
		onProgress(total > 0 ? (int) (getDownloadedLength() * 100 / total) : 0);
	}
}
