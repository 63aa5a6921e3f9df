/*
 * Holds one grid entry: the thumbnail url, the full image id used as the download url, a save
 * path, and the in-use, on-disk and downloading flags. The adapter and the download runnables read
 * and change these flags.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.Md5;

import java.io.File;

//推荐背景的数据结构
class RecommendBgItem {

	private String thumbUrl;
	String bgId;
	private String savePath;
	private boolean inUse;
	boolean isDefault;
	boolean isExist;
	boolean downloading;

	/**
	 * savePath is fixed here as backgroundDir/MD5(user id + bgId).jpg, which matches the names
	 * LoadBackgroundsRequest checks with fileExists.
	 */
	public RecommendBgItem(String thumbUrl, String bgId, boolean isExist, boolean inUse, boolean isDefault) {
		this.thumbUrl = thumbUrl;
		this.bgId = bgId;
		this.isExist = isExist;
		this.inUse = inUse;
		this.savePath = ChatBackgroundFragment.backgroundDir + File.separator
				+ Md5.toMD5(Variables.user_id + this.bgId) + ".jpg";
		this.isDefault = isDefault;
		this.downloading = false;
	}

	public final String getThumbUrl() {
		return thumbUrl;
	}

	public final String getBgId() {
		return bgId;
	}

	public final String getSavePath() {
		return savePath;
	}

	public final boolean isInUse() {
		return inUse;
	}

	public final boolean isExistLocally() {
		return isExist;
	}

	public final boolean isDownloading() {
		return downloading;
	}

	public final void setInUse(boolean isInUse) {
		inUse = isInUse;
		
	}

	public final void markExistLocally(boolean existLocally) {
		isExist = true;
		
	}

	public final void setDownloading(boolean isDownloading) {
		downloading = isDownloading;
		
	}
}
