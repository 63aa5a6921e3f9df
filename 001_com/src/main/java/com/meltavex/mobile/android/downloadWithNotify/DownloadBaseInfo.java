package com.meltavex.mobile.android.downloadWithNotify;

import java.io.Serializable;

public class DownloadBaseInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Fields start as empty strings, not null, and enabled defaults to true.
	 */
	public String url = "";
	public String filePath = "";
	public String fileName = "";
	public boolean enabled = true;

}
