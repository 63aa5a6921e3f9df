/*
 * Serializable base data for a downloadable game: its id, package, URLs, versions, size as bytes
 * and as display text, md5 and installed flag. String fields start as empty strings, not null.
 * Instances are passed inside Bundles, so serialVersionUID must stay stable.
 */
package com.meltavex.mobile.android.game.gamecenter.model;

import com.meltavex.mobile.android.downloadWithNotify.DownloadBaseInfo;

import java.io.Serializable;

public class GameBaseInfo extends DownloadBaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/*
	 * md5校验
	 */
	public String md5 = "";
	/*
	 * 应用ID
	 */
	public long appId;
	/*
	 * 应用包名
	 */
	public String packageName = "";
	/*
	 * 应用下载地址
	 */
	public String downloadUrl = "";
	/*
	 * 应用版本号
	 */
	public String version = "";
	/*
	 * 应用图标地址
	 */
	public String iconUrl = "";
	/*
	 * 应用大小
	 */
	public long fileSize;
	/*
	 * 应用大小(服务器给的显示文字)
	 */
	public String size = "";
	/*
	 * 安装
	 */
	public boolean installed = false;
	/*
	 * 游戏脚本版本号(lua游戏)
	 */
	public String luaVersion = "";
}
