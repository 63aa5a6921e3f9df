package com.meltavex.mobile.net;

public interface INetProgressResponse extends INetResponse {
	public void onProgress();
}
