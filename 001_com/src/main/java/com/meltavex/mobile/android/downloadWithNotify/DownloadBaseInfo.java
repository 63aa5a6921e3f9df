/*
 * Serializable record of one download: source url, target path, file name, display name and an
 * enabled flag.
 */
package com.meltavex.mobile.android.downloadWithNotify;

import java.io.Serializable;

public class DownloadBaseInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public String url = "";
	public String filePath = "";
	public String fileName = "";
	/** 下载项的名称(游戏名等)，显示和按名存放时用 */
	public String name = "";
	public boolean enabled = true;

}
